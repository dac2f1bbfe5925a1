/*
 * Bottom input bar for an article: a text field plus send, tip and favorite buttons. A text
 * watcher switches the buttons: an empty field shows favorite and tip and hides send, and any text
 * shows only send. Every click is reported through the CallBack as a type constant and a content
 * string. Clicks are reported only after setCallBack has been called, and keyBord(false) clears
 * the field, which switches the bar back to favorite and tip.
 */
package cn.miritra.yctone.activity.index.study.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;

import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseUIUtils;

public class SendEditBottomView extends LinearLayout {
    private TextView tv_send, tv_gratuity, tv_collect;
    private EditText et;
    private LinearLayout ll;
    private CallBack mCallBack;
    private Context mContext;

    public interface CallBack {
        int STR_SEND = 1;
        int STR_GRATUITY = 2;
        int STR_COLLECT = 3;

        /**
         * @param type    CallBack.STR_SEND
         *                STR_GRATUITY
         *                STR_COLLECT
         * @param content STR_SEND 内容
         *                STR_GRATUITY 打赏
         *                STR_COLLECT 收藏
         */
        void onClick(int type, String content);
    }

    public SendEditBottomView(Context context) {
        // Delegates to the two-argument constructor, which inflates the layout and wires every
        // view.
        this(context, null);
        mContext = context;
    }

    public SendEditBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout is inflated without a parent and attached at the end of this constructor at
        // full width and wrapped height.
        View view = View.inflate(context, R.layout.a_studes_send, null);
        et = (EditText) view.findViewById(R.id.et);
        // The watcher uses tv_send, tv_collect and tv_gratuity, which are assigned further down;
        // it runs only on later text changes, by which time all three are set.
        et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Only a zero-length string counts as empty, so a field holding only spaces still
                // shows send.
                if (TextUtils.isEmpty(str) || "".equals(str)) {
                    tv_send.setVisibility(GONE);
                    tv_collect.setVisibility(VISIBLE);
                    tv_gratuity.setVisibility(VISIBLE);
                } else {
                    tv_send.setVisibility(VISIBLE);
                    tv_collect.setVisibility(GONE);
                    tv_gratuity.setVisibility(GONE);
                }
            }
        });
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        // Starts hidden to match the initially empty field.
        tv_send.setVisibility(GONE);
        tv_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The full field text is sent untrimmed; a click before setCallBack throws a
                    // NullPointerException, which the catch block prints, so nothing is reported.
                    mCallBack.onClick(CallBack.STR_SEND, et.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Running in finally makes the click tracking hook fire even when the callback
                    // throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        ll = (LinearLayout) view.findViewById(R.id.ll);

        tv_gratuity = (TextView) view.findViewById(R.id.tv_gratuity);
        tv_gratuity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Content is a fixed label, not user input; the collect button below works the
                    // same way.
                    mCallBack.onClick(CallBack.STR_GRATUITY, "打赏");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        tv_collect = (TextView) view.findViewById(R.id.tv_collect);
        tv_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mCallBack.onClick(CallBack.STR_COLLECT, "收藏");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }

    /**
     * Returns this for chaining, and does nothing if the field or context is missing.
     */
    public SendEditBottomView keyBord(boolean isOpen) {
        if (et != null && mContext != null) {
            if (isOpen) {
                KeyBoardUtils.openKeyBord(et, mContext);
            } else {
                // Clearing the text fires the watcher, which hides send and shows favorite and tip
                // again.
                et.setText("");
                KeyBoardUtils.closeKeyBord(et, mContext);
            }
        }
        return this;
    }

    public void setCollect(boolean isCollect) {
        if (tv_collect == null) {
            return;
        }
        // Swaps the top drawable between the favorited and not-favorited icons; it does not change
        // visibility.
        BaseUIUtils.setDrawableTop(tv_collect, isCollect ? R.drawable.ic_sc_yes : R.drawable.ic_sc_no);
    }

    public void setGratuityVisibility(boolean v) {
        if (tv_gratuity == null) {
            return;
        }
        // The text watcher resets this view to visible whenever the field becomes empty and hides
        // it whenever text is entered, so this setting holds only until the next text change.
        tv_gratuity.setVisibility(v ? VISIBLE : GONE);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
