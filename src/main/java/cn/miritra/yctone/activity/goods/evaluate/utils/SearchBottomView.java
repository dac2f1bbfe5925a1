/*
 * Builds a bottom bar from an inflated layout holding an input field, a send button, a "useful"
 * toggle (a LinearLayoutImg) with a spacer view, and an optional extra button. Typing swaps the
 * right side: any text shows the send button and hides the toggle and spacer, while empty text
 * shows the toggle or the spacer depending on isOnPointGoodVisibility. The send button, the extra
 * button and the toggle report through the CallBack stored by setSearchBottomViewListen. The
 * stored ids and callback are read when each event fires, so they can be set after construction.
 * Exceptions from the callback are caught and dropped.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;

import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;

public class SearchBottomView extends LinearLayout {
    private CallBack mCallBack;
    private TextView tv_bt_2_zp, tv_bt_2_send;
    private View v_bt_2;
    private Context mContext;
    private LinearLayoutImg ll_bt_2;
    private EditText edt_bt_2_search;
    private boolean isOnPointGoodVisibility = true;
    private int id, commentItemId, position;
    private RecyclerView recyclerview;

    public SearchBottomView(Context context) {
        this(context, null);
        mContext = context;
    }

    public SearchBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        View view = View.inflate(mContext, R.layout.my_evaluate_success_my_bt_search, null);
        tv_bt_2_zp = (TextView) view.findViewById(R.id.tv_bt_2_zp);
        tv_bt_2_send = (TextView) view.findViewById(R.id.tv_bt_2_send);
        v_bt_2 = view.findViewById(R.id.v_bt_2);
        ll_bt_2 = (LinearLayoutImg) view.findViewById(R.id.ll_bt_2);
        // setTextString makes the label plain text, so taps leave it unchanged, and because it
        // runs before the listener is installed no floating text is created.
        ll_bt_2.setIsSelect(false).setTextString("有用");

        ll_bt_2.setLinearLayoutImgListener(new LinearLayoutImg.CallBack() {
            @Override
            public void onAnimationEnd(boolean isselect) throws Throwable {
                setOn(isselect);
            }

            private void setOn(final boolean isselect) {
                if (mCallBack != null)
                    try {
                        // Sends the fixed values 1000 and 1 along with the current commentItemId
                        // and the new toggle state.
                        mCallBack.onPointGood(1000, commentItemId, isselect, 1);
                    } catch (Throwable throwable) {
                    }
            }
        });
        edt_bt_2_search = (EditText) view.findViewById(R.id.edt_bt_2_search);

        edt_bt_2_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setT(s);
            }

            private void setT(CharSequence s) {
                String search_edt = s.toString();
                if (TextUtils.isEmpty(search_edt) || "".equals(search_edt)) {
                    tv_bt_2_send.setVisibility(GONE);
                    // With empty text the toggle and the spacer are exclusive, as in
                    // setOnPointGoodVisibility.
                    if (isOnPointGoodVisibility) {
                        ll_bt_2.setVisibility(VISIBLE);
                        v_bt_2.setVisibility(GONE);
                    } else {
                        ll_bt_2.setVisibility(GONE);
                        v_bt_2.setVisibility(VISIBLE);
                    }
                } else {
                    tv_bt_2_send.setVisibility(VISIBLE);
                    ll_bt_2.setVisibility(GONE);
                    v_bt_2.setVisibility(GONE);
                }
            }

        });

        tv_bt_2_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setO();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }

            private void setO() {
                if (mCallBack != null)
                    try {
                        keyBord(false);
                        // The keyboard is closed before the callback, which receives the id from
                        // setSearchBottomViewListen and the field's current text.
                        mCallBack.onSendSearchText(id, commentItemId, edt_bt_2_search.getText().toString());
                    } catch (Throwable throwable) {
                    }
            }
        });

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Scrolls one row past the given index, so position 3 scrolls to 4, after a 200 ms delay
     * posted on the input field.
     */
    public SearchBottomView recyclerViewScrollToPosition(RecyclerView recycleview, int position) {
        this.recyclerview = recycleview;
        this.position = position + 1;
        edt_bt_2_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fields are read when the delay ends, so two calls within 200 ms both scroll
                // to the later target.
                if (SearchBottomView.this.recyclerview != null)
                    SearchBottomView.this.recyclerview.scrollToPosition(SearchBottomView.this.position);
            }
        }, 200);
        return this;
    }

    /**
     * Sets visibility right away; typing later overrides it until the text is emptied again.
     */
    public SearchBottomView setOnPointGoodVisibility(boolean isOnPointGoodVisibility) {
        this.isOnPointGoodVisibility = isOnPointGoodVisibility;
        ll_bt_2.setVisibility(this.isOnPointGoodVisibility ? VISIBLE : GONE);
        v_bt_2.setVisibility(this.isOnPointGoodVisibility ? GONE : VISIBLE);
        return this;
    }

    public SearchBottomView setIsSelect(boolean isselect) {
        ll_bt_2.setIsSelect(isselect);
        return this;
    }

    public SearchBottomView setZuiPingShowAndSendHide(boolean isShow) {
        tv_bt_2_zp.setVisibility(isShow ? VISIBLE : GONE);
        // The listener is set only when shown; hiding later does not remove an earlier listener.
        if (isShow)
            tv_bt_2_zp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyBord(false);
                        // Sends -1000 in place of the stored id; the callback is not null-checked,
                        // so if it is missing the call throws inside the try and the throw is
                        // dropped.
                        mCallBack.onSendSearchText(-1000, commentItemId, edt_bt_2_search.getText().toString());
                    } catch (Throwable throwable) {
                    }
                    // Runs after the try because every Throwable is caught there.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            });
        return this;
    }

    public SearchBottomView setSearchHint(String hint) {
        try {
            edt_bt_2_search.setHint(hint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public SearchBottomView setClearSearchText(String text) {
        try {
            edt_bt_2_search.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * true clears the text, which through the watcher restores the toggle or spacer, and then
     * opens the keyboard; false only closes it.
     */
    public SearchBottomView keyBord(boolean is) {
        if (edt_bt_2_search != null && mContext != null) {
            if (is) {
                edt_bt_2_search.setText("");
                KeyBoardUtils.openKeyBord(edt_bt_2_search, mContext);
            } else {
                KeyBoardUtils.closeKeyBord(edt_bt_2_search, mContext);
            }
        }
        return this;
    }

    /**
     * Returns this so it can be chained after the other setters.
     */
    public SearchBottomView setSearchBottomViewListen(int id, int commentItemId, CallBack mCallBack) {
        this.id = id;
        this.commentItemId = commentItemId;
        this.mCallBack = mCallBack;
        return this;
    }

    public interface CallBack {
        public void onSendSearchText(int id, int commentItemId, String text) throws Throwable;

        public void onPointGood(int TYPE, int commentItemId, boolean isOnPointGood, int pingjia) throws Throwable;

    }

}
