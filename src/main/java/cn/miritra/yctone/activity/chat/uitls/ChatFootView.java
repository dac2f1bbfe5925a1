/*
 * Builds the chat input bar: a text box with a voice toggle, an emoji button and an add/send
 * button, above a switchable panel that holds one shared RecyclerView. A constructor inflates the
 * layout. initData then creates the grid managers and item lists, and setChatViewFootCallBack
 * hooks up keyboard and panel switching; both must run before the panel is first opened. Each
 * panel switch swaps the RecyclerView's layout manager and a lazily built adapter. Typed text,
 * picked add items and mode changes reach the host through ChatViewFootCallBack.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.comm.TextWatcherAdapter;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.track.aspect.ClickAspect;
import com.im.bean.ChatEmIconBean;
import com.im.utils.ChatSmileEmojiconDatas;
import com.im.utils.ChatSmileUtils;
import com.kpswitch.util.KPSwitchConflictUtil;
import com.kpswitch.util.KeyboardUtil;
import com.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.util.List;

public class ChatFootView extends FrameLayout implements View.OnClickListener {
    Context mContext;
    EditText m_et_msg;
    private ImageView m_iv_voice;
    private ImageView m_iv_Emo;
    private ImageView m_iv_add;
    ImageView iv_speech;
    private KPSwitchPanelLinearLayout mPanelRoot;
    private StaggeredGridLayoutManager mManagerEmo;
    RecyclerView mRecyclerView;
    private XQuickAdapter mXQuickAdapterEmo;
    private List<ChatEmIconBean> mListEmo;
    StaggeredGridLayoutManager mManagerAdd;
    List<ChatEmIconBean> mListAdd;
    XQuickAdapter mXQuickAdapterAdd;
    private ChatViewFootCallBack mChatViewFootCallBack;
    /**
     * Column counts for the two grids. With 4 columns, add items 0–3 form the first row, which is
     * why convert pads only those on top.
     */
    private static int SpanCountAdd = 4;
    private static int SpanCountEmo = 6;
    private Activity mActivity;

    public KPSwitchPanelLinearLayout getPanelRoot() {
        return mPanelRoot;
    }

    /**
     * Stores the activity and callback, then registers a keyboard-visibility listener and one
     * switch listener each for the add and emoji buttons. The stored activity is what the voice
     * button later passes to the permission request.
     */
    public void setChatViewFootCallBack(Activity activity, final ChatViewFootCallBack callBack) {
        mActivity = activity;
        mChatViewFootCallBack = callBack;

        // Whenever the soft keyboard appears, the host gets null text, the same signal used for
        // panel and voice-mode changes.
        KeyboardUtil.attach(activity, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    setAddCallBack(callBack, null);
                }
            }
        });
        // The library toggles between keyboard and panel when m_iv_add is tapped and reports
        // whether the panel is now showing. Voice mode is left on every switch. An opened panel
        // takes focus from the text box and shows the add grid; a closed one gives focus back to
        // the text box.
        KPSwitchConflictUtil.attach(mPanelRoot, m_iv_add, m_et_msg,
                new KPSwitchConflictUtil.SwitchClickListener() {

                    @Override
                    public void onClickSwitch(View switchView, boolean isPanelShowing) {
                        iv_speech.setVisibility(GONE);
                        m_et_msg.setVisibility(VISIBLE);
                        if (isPanelShowing) {
                            m_et_msg.clearFocus();
                            setAdd();
                            setAddCallBack(callBack, null);
                        } else {
                            m_et_msg.requestFocus();
                        }
                    }

                    // The adapter is built once and reused, so the grid shows the mListAdd that
                    // existed at first opening. The cast requires the view's context to be an
                    // AppCompatActivity.
                    private void setAdd() {
                        mRecyclerView.setLayoutManager(mManagerAdd);
                        if (mXQuickAdapterAdd == null) {
                            mXQuickAdapterAdd = new XQuickAdapter<ChatEmIconBean>((AppCompatActivity) mContext, mListAdd, R.layout.im_chat_btn_item_add) {

                                @Override
                                public void convert(QuickViewHolder helper, final ChatEmIconBean item, int position) {
                                    // Every cell gets 31dp of bottom padding, and positions 0–3
                                    // (the first row of four) also get 31dp on top, so the grid's
                                    // top margin matches the gap between rows.
                                    helper.getView().setPadding(0, position <= 3 ? UIUtil.dip2px(mContext, 31) : 0, 0, UIUtil.dip2px(mContext, 31));
                                    helper.setImageResource(R.id.m_iv_icon, item.getIcon());
                                    helper.setText(R.id.m_tv_name, item.getEmojiText());
                                    helper.getView().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // A tapped add item reports its text so the host
                                                // knows which action was chosen; the concatenation
                                                // makes this argument non-null, unlike the switch
                                                // events.
                                                setAddCallBack(callBack, item.getEmojiText() + "");

                                            } finally {
                                                ClickAspect.aspectOf().afterOnClick(v);
                                            }
                                        }
                                    });

                                }
                            };
                        }
                        mRecyclerView.setAdapter(mXQuickAdapterAdd);
                    }
                });

        // Focus always goes to the text box because picked emoji are inserted at its cursor; the
        // emoji grid is filled only when the panel has opened.
        KPSwitchConflictUtil.attach(mPanelRoot, m_iv_Emo, m_et_msg,
                new KPSwitchConflictUtil.SwitchClickListener() {

                    @Override
                    public void onClickSwitch(View switchView, boolean isPanelShowing) {
                        iv_speech.setVisibility(GONE);
                        m_et_msg.setVisibility(VISIBLE);
                        m_et_msg.requestFocus();
                        if (isPanelShowing) {
                            setEmo();
                            setAddCallBack(callBack, null);
                        }
                    }

                    private void setEmo() {
                        mRecyclerView.setLayoutManager(mManagerEmo);
                        if (mXQuickAdapterEmo == null) {
                            mXQuickAdapterEmo = new XQuickAdapter<ChatEmIconBean>((AppCompatActivity) mContext, mListEmo, R.layout.im_chat_btn_item_emo) {

                                @Override
                                public void convert(QuickViewHolder helper, final ChatEmIconBean item, int position) {
                                    helper.setImageResource(R.id.m_iv_emoj, item.getIcon());
                                    helper.getView().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // The entry whose icon is ee_36 acts as backspace: a
                                                // KEYCODE_DEL key-down event is dispatched to the
                                                // text box. Any other entry inserts the CharSequence
                                                // that ChatSmileUtils builds from its text.
                                                if (item.getIcon() == R.drawable.ee_36) {
                                                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL & KeyEvent.KEYCODE_ENDCALL);
                                                    m_et_msg.dispatchKeyEvent(event);
                                                } else {
                                                    onEmojiconInputEvent(ChatSmileUtils.getSmiledText(mContext, item.getEmojiText()));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                ClickAspect.aspectOf().afterOnClick(v);
                                            }
                                        }

                                        /**
                                         * 向输入框里添加表情
                                         */
                                        public void onEmojiconInputEvent(CharSequence emoji) {
                                            // 获取当前光标的位置
                                            int curPosition = m_et_msg.getSelectionStart();
                                            // 在当前光标的位置插入emoji
                                            m_et_msg.getText().insert(curPosition, emoji);
                                        }

                                    });

                                }
                            };
                        }
                        mRecyclerView.setAdapter(mXQuickAdapterEmo);
                    }
                });
    }

    /**
     * Does nothing without a callback. Exceptions from the host are printed and swallowed, so a
     * failing handler cannot break the listener that called it. Null text means a keyboard, panel
     * or voice-mode change; non-null text means an add item was picked.
     */
    final void setAddCallBack(ChatViewFootCallBack callBack, String text) {
        if (callBack != null) try {
            callBack.onAddCallBack(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless both arguments are given. Every touch on the press-to-talk button goes
     * to ChatVoiceView. Returning false leaves the event unconsumed, so the button's own touch
     * handling still runs.
     */
    public void setSpeechOnTouchChatViewVoice(final ChatVoiceView mChatViewVoice, final ChatVoiceView.IMChatVoiceRecorderCallback callback) {
        if (mChatViewVoice == null || callback == null || iv_speech == null) return;
        iv_speech.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChatViewVoice.onPressToSpeakBtnTouch(v, event, callback);
                return false;
            }
        });
    }

    /**
     * Each constructor stores the context and calls init, so the child views exist right after
     * construction.
     */
    public ChatFootView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChatFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ChatFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_btn, null, false);
        mPanelRoot = (KPSwitchPanelLinearLayout) rootView.findViewById(R.id.panel_root);
        // 输入框左边
        m_iv_voice = (ImageView) rootView.findViewById(R.id.m_iv_voice);
        m_iv_voice.setOnClickListener(this);
        iv_speech = (ImageView) rootView.findViewById(R.id.iv_speech);
        iv_speech.setOnClickListener(this);
        // 输入框右边
        m_iv_Emo = (ImageView) rootView.findViewById(R.id.iv_face_checked);
        m_iv_add = (ImageView) rootView.findViewById(R.id.m_iv_add);
        final ImageView m_iv_send = (ImageView) rootView.findViewById(R.id.m_iv_send);
        // Send starts hidden; the text watcher below shows it in place of the add button only
        // while the box holds non-blank text.
        m_iv_send.setVisibility(GONE);
        m_iv_send.setOnClickListener(this);
        m_et_msg = (EditText) rootView.findViewById(R.id.m_et_msg);

        m_et_msg.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Whitespace-only input counts as empty: for "  " the add button stays and send
                // stays hidden. Clearing the box after a send also lands here and brings the add
                // button back.
                if (s.length() > 0 && !BaseStringUtils.isEmpty(s.toString().trim())) {
                    m_iv_add.setVisibility(GONE);
                    m_iv_send.setVisibility(VISIBLE);
                } else {
                    m_iv_add.setVisibility(VISIBLE);
                    m_iv_send.setVisibility(GONE);
                }
            }
        });
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcy_view);

        this.addView(rootView);
    }


    /**
     * Must run before either panel opens, because the switch listeners use these managers and
     * lists. Status 1 builds the add grid from the first four entries of addNames; any other
     * status uses the first five. It returns this so it can be chained after construction.
     */
    public ChatFootView initData(int status) {

        mManagerAdd = new StaggeredGridLayoutManager(SpanCountAdd, StaggeredGridLayoutManager.VERTICAL);
        mManagerEmo = new StaggeredGridLayoutManager(SpanCountEmo, StaggeredGridLayoutManager.VERTICAL);

        if (status == 1) {
            String[] addNames = new String[]{ChatSmileEmojiconDatas.addNames[0], ChatSmileEmojiconDatas.addNames[1], ChatSmileEmojiconDatas.addNames[2], ChatSmileEmojiconDatas.addNames[3]};
            mListAdd = ChatSmileEmojiconDatas.getDataAdd(addNames);
        } else {
            String[] addNames = new String[]{ChatSmileEmojiconDatas.addNames[0], ChatSmileEmojiconDatas.addNames[1], ChatSmileEmojiconDatas.addNames[2], ChatSmileEmojiconDatas.addNames[3], ChatSmileEmojiconDatas.addNames[4]};
            mListAdd = ChatSmileEmojiconDatas.getDataAdd(addNames);
        }
        mListEmo = ChatSmileEmojiconDatas.getDataEmo();

        return this;
    }

    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {
                case R.id.m_iv_voice:
                    // The speech button's visibility is the mode flag. Hidden means text mode, so
                    // the tap enters voice mode, but only after the voice permission is granted.
                    if (iv_speech.getVisibility() == GONE) {
                        ChatFileUtils.setXPermission(mActivity, ChatFileUtils.mPermissionsVoice, new PermissionListenerAdapter() {
                            @Override
                            public void onSucceed() {
                                // Entering voice mode first closes the panel and keyboard, then
                                // swaps the text box for the press-to-talk button and tells the
                                // host with null text.
                                hidePanelAndKeyboard();

                                iv_speech.setVisibility(VISIBLE);
                                m_et_msg.setVisibility(GONE);
                                m_iv_voice.setImageResource(R.drawable.in_chat_yuyin);
                                setAddCallBack(mChatViewFootCallBack, null);
                            }
                        });


                    } else {
                        iv_speech.setVisibility(GONE);
                        m_et_msg.setVisibility(VISIBLE);
                        KPSwitchConflictUtil.showKeyboard(mPanelRoot, m_et_msg);
                        m_iv_voice.setImageResource(R.drawable.in_chat_yuyin_1);
                    }
                    break;
                case R.id.m_iv_send:
                    if (mChatViewFootCallBack != null && m_et_msg != null) {
                        // The trimmed text goes to the host. Clearing the box afterwards fires the
                        // text watcher, which swaps the add button back in.
                        mChatViewFootCallBack.onSendTextMessage(m_et_msg.getText().toString().trim());
                        m_et_msg.getText().clear();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Detaching the layout manager and removing the grid's children empties the panel before it
     * hides. The next panel switch sets a manager and adapter again.
     */
    public void hidePanelAndKeyboard() {
        if (mRecyclerView != null && mContext != null) {
            mRecyclerView.setLayoutManager(null);
            mRecyclerView.removeAllViews();
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        }

    }

    @Override
    public void onDetachedFromWindow() {

        // Drops the panel, lists and activity when the view leaves the window. If a step throws,
        // for example because initData never ran and mListAdd is null, the remaining steps are
        // skipped and only a log line is written.
        try {
            mRecyclerView.removeAllViews();
            mPanelRoot = null;
            mListAdd.clear();
            mListAdd = null;
            mListEmo.clear();
            mListEmo = null;
            mActivity = null;
        } catch (Exception e) {


            LG.e("ct-ChatViewFoot-onDetachedFromWindow---Exception-");
        }

        LG.e("ct-ChatViewFoot-onDetachedFromWindow");
        super.onDetachedFromWindow();

    }

    /**
     * onAddCallBack gets an add item's text, or null on panel, keyboard and voice-mode changes.
     * onSendTextMessage gets the trimmed box text. Exceptions from either are caught and printed
     * by this view.
     */
    public interface ChatViewFootCallBack {
        void onAddCallBack(String emo) throws Exception;

        void onSendTextMessage(String msg) throws Exception;

    }
}
