/*
 * Drives a one-to-one chat screen: it reads a serialized ChatBean from the launching intent, sets
 * up a pull-to-refresh message list, a footer input panel and a voice recorder, and hands every
 * send to one ChatHelper that reports back through onUpdateMessageUi. That callback posts its work
 * to the RecyclerView and, by its type code, replaces, appends, prepends or redraws the adapter's
 * messages. History paging keeps the oldest shown message id in mListFirstMsgId, which initNet
 * passes to the helper; resetting it to null loads from the newest message again. Event-bus
 * subscribers feed incoming messages, goods and orders into the same paths, and camera, gallery
 * and video results come back through onActivityResult.
 */
package cn.miritra.yctone.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.ChatGoodsBean;
import cn.miritra.yctone.activity.chat.bean.ChatOrderBean;
import cn.miritra.yctone.activity.chat.presenter.ChatHelper;
import cn.miritra.yctone.activity.chat.uitls.ChatAdapter;
import cn.miritra.yctone.activity.chat.uitls.ChatDialogFragment;
import cn.miritra.yctone.activity.chat.uitls.ChatFileUtils;
import cn.miritra.yctone.activity.chat.uitls.ChatFootView;
import cn.miritra.yctone.activity.chat.uitls.ChatNotifyManager;
import cn.miritra.yctone.activity.chat.uitls.ChatVoiceView;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.compress.SiliCompressor;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.im.utils.ChatSmileEmojiconDatas;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.LG;
import com.utils.TSUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//单聊界面
public class ChatActivity extends AppActivity
        implements ChatHelper.OnUpdateMessageListener
        , OnRefreshListener, View.OnTouchListener,
        ChatFootView.ChatViewFootCallBack, ChatVoiceView.IMChatVoiceRecorderCallback {
    /**
     * Intent extra key for the Serializable ChatBean; getIntent writes it and initDataIntent reads
     * it back.
     */
    public static final String ChatActivityIMChatBean = "ChatActivityIMChatBean";
    //刷新控件
    private AppRefreshLayout mAppRefreshLayout;
    //列表view
    private RecyclerView mRecyclerView;
    //适配器
    private ChatAdapter mChatAdapter;
    //聊天对象
    private ChatBean mChatBean;
    //发送信息 用于发送消息
    private ChatHelper mChatHelper;
    //用于保存禅房文件，然后提供请求相机拍照的图片路径
    private File mCameraFile;
    //底部功能view
    private ChatFootView mChatFootView;
    //获取数据库中第一条数据id
    private String mListFirstMsgId = null;
    /**
     * Lets onResume tell the first resume from later ones, so only a return to the screen can
     * trigger a reload.
     */
    private boolean isFirstOnResume = true;
    /**
     * Progress dialog for video processing, created on the first video result and reused after
     * that.
     */
    private NetDialogManager mDialog;

    public static void startActivity(Context mContext, ChatBean mChatBean) {
        // Does nothing when either argument is null, so callers need no null check of their own.
        if (mContext == null || mChatBean == null) {
            return;
        }
        mContext.startActivity(getIntent(mContext, mChatBean));
    }

    public static Intent getIntent(Context mContext, ChatBean mChatBean) {
        // Returns null on a null context or bean; startActivity checks the same condition first,
        // so it never hands null to Context.startActivity.
        if (mContext == null || mChatBean == null) {
            return null;
        }
        Intent mIntent = new Intent(mContext, ChatActivity.class);
        mIntent.putExtra(ChatActivityIMChatBean, mChatBean);
        return mIntent;
    }


    /**
     * 获取当前布局文件id
     */
    @Override
    public Object getContentLayout() {
        return R.layout.im_chat_activity;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reuses this screen for a new chat target. initDataIntent must run before initView
        // because initView reads the new bean's type. Views made earlier are kept but the adapter
        // is emptied, and mListFirstMsgId is reset so the helper loads the newest page instead of
        // continuing the previous chat's paging.
        super.onNewIntent(intent);
        //设置初始化数据
        initDataIntent(intent);
        //设置初始化View
        initView(mContentView);
        //清空重新设置
        mListFirstMsgId = null;
        //初始化网络数据
        initNet();
    }

    /**
     * 设置初始化titlebar
     */
    @Override
    public void initTitle(DefTitleBar titleBar) {
        //设置初始化数据
        initDataIntent(getIntent());
    }

    /**
     * 设置初始化数据
     */
    private void initDataIntent(Intent intent) {
        // A null intent leaves the current bean and title as they were.
        if (intent == null) {
            return;
        }
        try {
            // A missing extra gives null and finishes the screen; any exception raised anywhere in
            // this block is only logged.
            mChatBean = (ChatBean) intent.getSerializableExtra(ChatActivityIMChatBean);
            if (mChatBean == null) {
                finish();
            }
            //设置标题
            mTitleBar.setTitle(mChatBean.getToNickName());
            TextView rightTextView = mTitleBar.getRightTextView();
            // The phone icon and click handler are attached only when the target has a phone
            // number.
            if (mChatBean != null && !BaseStringUtils.isEmpty(mChatBean.getToChatTel())) {
                //设置小电话图标
                BaseStringUtils.setTextDrawable(getAppActivity(), R.drawable.im_chat_tel, rightTextView, 0);
                //设置打电话监听
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The number is checked again at click time because onNewIntent may
                            // have replaced mChatBean since the listener was attached.
                            if (mChatBean != null && !BaseStringUtils.isEmpty(mChatBean.getToChatTel())) {
                                PhoneUtils.call(getAppActivity(), mChatBean.getToChatTel());
                            }
                        } finally {
                            // The finally block reports the click to ClickAspect even if dialing
                            // throws.
                            ClickAspect.aspectOf().afterOnClick(view);
                        }

                    }
                });
            }

            // The helper is created once and survives onNewIntent, so all sends from this activity
            // go through one instance.
            if (mChatHelper == null) {
                mChatHelper = new ChatHelper();
            }

        } catch (Exception e) {
            LG.e("ChatActivity->>>>---setInitData->>>Exception");
        }
    }


    /**
     * 设置初始化View
     */
    @Override
    public void initView(View view) {
        // Views and listeners are looked up only on the first call because of the null checks.
        // Later calls from onNewIntent only retype and empty the adapter and re-run the footer's
        // initData.
        try {
            if (view != null) {
                view.getRootView().setBackgroundColor(getResources().getColor(R.color.white));
            }

            //设置刷新控件
            if (mAppRefreshLayout == null) {
                mAppRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
                //刷新配置
                mAppRefreshLayout
                        .setEnableRefresh(true)
                        .setEnableLoadMore(false)
                        .setOnRefreshListener(this);
            }
            //设置RecyclerView
            if (mRecyclerView == null) {
                mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                mRecyclerView.setOnTouchListener(this);
                LinearLayoutManager mLayoutManger = new LinearLayoutManager(this);
                // setStackFromEnd keeps a short list pinned to the bottom, so the newest messages
                // sit next to the input footer.
                mLayoutManger.setStackFromEnd(true);
                mRecyclerView.setLayoutManager(mLayoutManger);
            }

            if (mChatAdapter == null) {
                // The adapter and the footer both take the chat type, which is why mChatBean must
                // already be set when this runs.
                mChatAdapter = new ChatAdapter(this, mChatBean.getType());
            }
            mChatAdapter.setType(mChatBean.getType());
            // Clearing here drops messages from a previous chat target; the list is filled again
            // by initNet's callbacks.
            mChatAdapter.getData().clear();
            mRecyclerView.setAdapter(mChatAdapter);

            if (mChatFootView == null) {
                mChatFootView = (ChatFootView) findViewById(R.id.id_chat_foot_view);
                // The first initData is chained with the callback registration. The call after
                // this block repeats initData on every pass so a new target's type reaches an
                // existing footer.
                mChatFootView.initData(mChatBean.getType())
                        .setChatViewFootCallBack(this, this);

                // The voice view is bound with this activity as its recorder callback, so finished
                // recordings arrive in onVoiceRecordComplete.
                mChatFootView.setSpeechOnTouchChatViewVoice(
                        (ChatVoiceView) findViewById(R.id.id_chat_view_voice), this);
            }
            mChatFootView.initData(mChatBean.getType());

        } catch (Exception e) {
            LG.e("ChatActivity->>>>---setInitView->>>Exception");
        }
    }


    @Override
    public void initNet() {
        // loadMoreMsgFromDB uses mListFirstMsgId as its paging anchor: null means the newest page,
        // and a message id set by onRefresh means history before it. Both helper calls get the
        // bean as it stands and report back through onUpdateMessageUi.
        if (mChatHelper != null) {
            //获取本地缓存数据
            mChatHelper.loadMoreMsgFromDB(mChatBean, mListFirstMsgId, this);
            //发送商品或者订单
            mChatHelper.sendTextOrExtendTextMessage(mChatBean, mChatAdapter.getLast(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //挂机，切入切出已读处理
        if (!isFirstOnResume) {
            if (BaseSPUtils.getBoolean(ChatNotifyManager.isNewNotification)) {
                //清空重新设置
                mListFirstMsgId = null;
                //初始化网络数据
                initNet();
            }
        }
        //标识->不是第一次onresume了
        isFirstOnResume = false;
        //取消通知
        ChatNotifyManager.cancel(getApplicationContext());
    }


    /**
     * 录音完成
     */
    @Override
    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
        //发送语音消息
        if ((mChatHelper != null && !BaseStringUtils.isEmpty(voiceFilePath))) {
            // An empty file path sends nothing. Like every send here, it passes the adapter's last
            // message along to the helper.
            mChatHelper.sendVoiceMessage(mChatBean, voiceFilePath, voiceTimeLength,
                    mChatAdapter.getLast(), this);
        }
    }

    /**
     * 发送文本
     */
    @Override
    public void onSendTextMessage(String content) {
        //发送文本消息
        if ((mChatHelper != null && !BaseStringUtils.isEmpty(content))) {
            // Text uses the same helper call as goods and orders, with an empty tag given to
            // setToSendObject where those pass ChatBean.EXTEND_GOODS or EXTEND_ORDER.
            mChatHelper.sendTextOrExtendTextMessage(mChatBean.setToSendObject("", content),
                    mChatAdapter.getLast(), this);
        }
    }

    //FootView 点击事件回调
    @Override
    public void onAddCallBack(String mTagName) {
        //返回回来 跳到底部
        if (mTagName == null) {
            //移动到底部
            mRecyclerView.scrollToPosition(mChatAdapter.getData().size() - 1);
        } else if (ChatSmileEmojiconDatas.addNames[0].equals(mTagName)) {
            // A null tag only scrolls to the newest item. Otherwise the tag is compared with
            // addNames entries zero to four in turn, and a tag that matches none does nothing.
            ChatFileUtils.startActivitySystemImages(this);
        } else if (ChatSmileEmojiconDatas.addNames[1].equals(mTagName)) {
            // Camera and video launchers return the file they will write to. It is kept in
            // mCameraFile so onActivityResult can check it and send it.
            mCameraFile = ChatFileUtils.startActivitySystemCamera(this);
        } else if (ChatSmileEmojiconDatas.addNames[2].equals(mTagName)) {
            mCameraFile = ChatFileUtils.startActivitySystemVideo(this);
        } else if (ChatSmileEmojiconDatas.addNames[3].equals(mTagName)) {
            //如果是商家
            if (mChatBean.getType() == 1) {
                // Dialog mode depends on the chat type: type 1 opens mode 3 and other types open
                // mode 1. The fifth entry always opens mode 2.
                new ChatDialogFragment(this, 3)
                        .show();
            } else {
                //普通人直接发
                new ChatDialogFragment(this, 1)
                        .show();
            }
        } else if (ChatSmileEmojiconDatas.addNames[4].equals(mTagName)) {
            new ChatDialogFragment(this, 2)
                    .show();
        }
    }

    //更新列表
    @Override
    public void onUpdateMessageUi(final int type, final List<EMMessage> emMessageList) {
        try {
            //结束刷新
            mAppRefreshLayout.finishRefresh();
            // List changes are posted to the RecyclerView so they run on the main thread even when
            // the helper reports from another thread. type and the list are final so the Runnable
            // can capture them.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onUpdateMessageUi();
                    } catch (Exception e) {
                        LG.e("onUpdateMessageUi->>>>>>>>Exception");
                    }
                }

                private void onUpdateMessageUi() {
                    switch (type) {
                        // Type 0 clears and then falls through into type 2 with no break, so a
                        // full load replaces the list while type 2 appends. Both end by scrolling
                        // to the last item. With 20 shown, type 0 with 15 leaves 15, and type 2
                        // with 1 leaves 21.
                        case 0:
                            //清除缓存数据
                            mChatAdapter.clear();
                            //清除后继续添加数据
                        case 2:
                            //添加缓存数据
                            mChatAdapter.addAll(emMessageList);
                            //移动到底部
                            mRecyclerView.scrollToPosition(mChatAdapter.getData().size() - 1);
                            break;
                        // Type 1 prepends a history page. With 20 shown and 10 older returned, the
                        // old items move to positions 10 to 29 and the range 0 to 9 is announced
                        // as inserted. A null or empty page only shows a toast.
                        case 1:
                            if (emMessageList != null && emMessageList.size() > 0) {
                                //添加到头部用于加载历史消息
                                mChatAdapter.getData().addAll(0, emMessageList);
                                mChatAdapter.notifyItemRangeInserted(0, emMessageList.size());
                                //刷新第一项
                                mChatAdapter.notifyItemChanged(0);
                            } else {
                                TSUtil.show("暂无更多数据");
                            }
                            break;
                        // Type 3 uses nothing from emMessageList; it calls the adapter's
                        // notifyItemsData and scrolls to the last item.
                        case 3:
                            //刷新列表
                            mChatAdapter.notifyItemsData();
                            //移动到底部
                            mRecyclerView.scrollToPosition(mChatAdapter.getData().size() - 1);
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            LG.e("ChatActivity->>>onUpdateMessageUi->>>>>>>>Exception");
        }
    }


    /**
     * 加载更多的消息
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        try {
            // The oldest shown message becomes the paging anchor. With an empty list the anchor
            // keeps its previous value, which is null after a reset, so the newest page loads.
            EMMessage first = mChatAdapter.getFirst();
            if (first != null) {
                mListFirstMsgId = first.getMsgId();
            }
            initNet();
        } catch (Exception e) {
            LG.e("ChatActivity->>>onRefresh->>>>>>>>Exception");
        }
    }


    /**
     * 接收到新消息
     */
    @Subscribe
    public void onEventMainThread(EventBean mEventBean) {
        try {
            // Only event code 32 is handled. A message is taken when the target's lowercased chat
            // name equals either its recipient or its sender.
            if (mEventBean.mEvent == 32) {  /*当前聊天窗口有新消息*/
                EMMessage msg = (EMMessage) mEventBean.mData;
                if ((msg != null && (mChatBean.getToChatName().toLowerCase().equals(msg.getTo())
                        || mChatBean.getToChatName().toLowerCase().equals(msg.getFrom())))) {
                    List<EMMessage> emMsgList = new ArrayList<EMMessage>();
                    emMsgList.add(msg);
                    // read here, as a loaded page is (ChatHelper.loadMoreMsgFromDB): it leaves no unread count
                    EMClient.getInstance().chatManager().getConversation(mChatBean.getToChatName().toLowerCase()).markAllMessagesAsRead();
                    // 更新聊天界面
                    onUpdateMessageUi(2, emMsgList);
                }
            }
        } catch (Exception e) {
            LG.e("ChatActivity->>>onEventMainThread->>>>>>>>Exception");
        }

    }

    //发送商品
    @Subscribe
    public void onEventMainThread(ChatGoodsBean mChatGoodsBean) {
        // Goods arriving on the event bus are sent only when the helper exists; a null payload is
        // ignored.
        if (mChatGoodsBean != null) {
            if (mChatHelper != null) {
                mChatHelper.sendTextOrExtendTextMessage(mChatBean.setToSendObject(ChatBean.EXTEND_GOODS, mChatGoodsBean),
                        mChatAdapter.getLast(), this);
            }
        }
    }

    //发送订单
    @Subscribe
    public void onEventMainThread(ChatOrderBean mChatOrderBean) {
        // Same path as goods, with the order tag.
        if (mChatOrderBean != null) {
            if (mChatHelper != null) {
                mChatHelper.sendTextOrExtendTextMessage(mChatBean.setToSendObject(ChatBean.EXTEND_ORDER, mChatOrderBean),
                        mChatAdapter.getLast(), this);
            }
        }
    }

    /**
     * Activity返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent rawData) {
        // Only RESULT_OK is handled; any other result sends nothing and leaves mCameraFile as it
        // was.
        super.onActivityResult(requestCode, resultCode, rawData);
        //如果成功
        if (resultCode == RESULT_OK) {
            //拍照
            if (requestCode == 2) {
                // This result's intent is not read. The image is the file chosen before launch,
                // and it is sent only if it exists.
                if (mCameraFile != null && mCameraFile.exists()) {
                    mChatHelper.sendImageMessage(mChatBean, mCameraFile.getAbsolutePath(), mChatAdapter.getLast(), this);
                }
            }//选择图片文件
            else if (requestCode == 3) {
                if (rawData != null && rawData.getData() != null) {
                    // The returned Uri is turned into a file path by ChatFileUtils.getPicByUri; an
                    // empty path sends nothing.
                    String imagePath = ChatFileUtils.getPicByUri(this, rawData.getData());
                    if (!TextUtils.isEmpty(imagePath)) {
                        mChatHelper.sendImageMessage(mChatBean, imagePath, mChatAdapter.getLast(), this);
                    }
                }
            }//录制视频
            else if (requestCode == 1002) {
                if (mCameraFile != null && mCameraFile.exists()) {
                    if (mDialog == null) {
                        mDialog = new NetDialogManager(getAppActivity());
                        // Set not cancelable, so the dialog stays up while the background work
                        // runs.
                        mDialog.setCancelable(false);
                    }
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                    // Single.just(1) only carries the work onto a new thread. The emitted value is
                    // ignored, and subscribe gets no handlers because the function catches its own
                    // exceptions.
                    Single.just(1)
                            .subscribeOn(Schedulers.newThread())
                            .map(new Function<Integer, Object>() {
                                @Override
                                public Object apply(Integer integer) {
                                    try {
                                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                                        //设置媒体源
                                        media.setDataSource(mCameraFile.getAbsolutePath());
                                        //检查文件大小 大于9M压缩
                                        String videoPath = mCameraFile.getAbsolutePath();

                                        FileInputStream fis = new FileInputStream(mCameraFile);
                                        long size = fis.available();
                                        fis.close();

                                        // The threshold is 9 * 1024 * 1024 = 9,437,184 bytes. A
                                        // larger recording is compressed into a new copy file, and
                                        // videoPath switches to that copy.
                                        long size1 = 9 * 1024 * 1024;
                                        if (size > size1) {
                                            //视频压缩
                                            videoPath = SiliCompressor.with(getApplicationContext()).compressVideo(videoPath,
                                                    ChatFileUtils.createVideoFileCopy().getAbsolutePath());
                                        }
                                        fis = new FileInputStream(new File(videoPath));
                                        size = fis.available();
                                        fis.close();
                                        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes,
                                        // checked after any compression. A 12 MB recording is
                                        // compressed: if the result is 11 MB it is rejected, and
                                        // if it is 8 MB it is sent.
                                        if (size > 10 * 1024 * 1024) {
                                            mDialog.dismiss();
                                            TSUtil.show("视频大小不能大于10M!!!");
                                            return 1;
                                        }
                                        //创建视频缩略图
                                        File imgFile = ChatFileUtils.createImgFile();
                                        //生成视频缩略图
                                        StringUtils.compressBiamp(media.getFrameAtTime(), imgFile.getAbsolutePath(), 100);
                                        // The thumbnail is a frame from getFrameAtTime written to
                                        // a new image file at quality 100, and its path is sent
                                        // with the video.
                                        String imgPath = imgFile.getAbsolutePath();
                                        //发送视频
                                        String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                        // METADATA_KEY_DURATION gives the length as a string in
                                        // milliseconds, parsed to int here. A parse failure goes
                                        // to the catch, which shows the failure toast.
                                        mChatHelper.sendVideoMessage(mChatBean, videoPath, imgPath, Integer.parseInt(duration), mChatAdapter.getLast(), ChatActivity.this);
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                        TSUtil.show("视频发送失败");
                                        e.printStackTrace();
                                    }
                                    // The returned value is never read.
                                    return 1;
                                }
                            }).subscribe();
                }
            }
        }
    }

    /**
     * 触摸view,隐藏键盘面板
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mChatFootView != null) {
            // Any touch on the list hides the panel and keyboard.
            mChatFootView.hidePanelAndKeyboard();
        }
        // Returning false lets the RecyclerView still scroll and handle the touch.
        return false;
    }

    /**
     * 按下返回键，隐藏面板
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {  //确保每次只触发一次分发机制
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Back first closes a visible footer panel and consumes the event. Only when
                    // the panel root is GONE does the key go on to super.dispatchKeyEvent.
                    if (mChatFootView != null && mChatFootView.getPanelRoot().getVisibility() != View.GONE) {
                        mChatFootView.hidePanelAndKeyboard();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
