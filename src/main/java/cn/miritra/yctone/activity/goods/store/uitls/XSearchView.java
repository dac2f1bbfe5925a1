/*
 * Search bar that works in one of two modes chosen by setOnClickListenEnabled. In one it is an
 * editable field that reports the typed keyword when the keyboard's search action fires; in the
 * other it is a non-focusable bar whose taps report an empty keyword. Both modes report through
 * the same XToolbarListen with code 1. The other setters return this so they can be chained. The
 * empty-key check and the keyboard auto-close setting are read at search time, so they may be set
 * before or after the mode.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import cn.miritra.yctone.R;

import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.base.views.XClearEditText;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class XSearchView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private boolean mJudgmentKey = false;
    private LinearLayout mView;
    private XClearEditText mEdt;
    private ImageView mImg;
    private XToolbar.XToolbarListen mXToolbarListen;
    private boolean mAutoCloseKeyBoard = true;

    public XSearchView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor inflates the bar. With the one-argument constructor the child fields
     * stay null and the null-checking setters return without effect.
     */
    public XSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = (LinearLayout) inflate(mContext, R.layout.x_search_title, null);
        mEdt = (XClearEditText) mView.findViewById(R.id.title_ll_ed_search);
        mImg = (ImageView) mView.findViewById(R.id.title_ll_img_search);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEdt() {
        return mEdt;
    }

    /**
     * The listener is stored in either mode. True attaches the search action handler; false makes
     * the field non-focusable and routes taps on it and on the bar to onClick.
     */
    public XSearchView setOnClickListenEnabled(boolean enabled, XToolbar.XToolbarListen XToolbar) {
        this.mXToolbarListen = XToolbar;
        if (mEdt != null && enabled) {
            mEdt.setFocusable(true);
            mEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the search action is consumed. Returning false for other actions leaves
                    // them to the default handling.
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            String key = mEdt.getText().toString().trim();
                            // With the check on, an empty or blank entry such as "   " (trimmed to
                            // "") shows a toast and stops there, without closing the keyboard or
                            // calling the listener.
                            if (mJudgmentKey && BaseStringUtils.isEmpty(key)) {
                                TSUtil.show("搜索关键字不能为空");
                                return true;
                            }
                            closeKeyBord();

                            if (mXToolbarListen != null) {
                                mXToolbarListen.onClickListen(key, mEdt, 1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else if (mView != null && mEdt != null) {
            mEdt.setFocusable(false);
            mView.setOnClickListener(this);
            mEdt.setOnClickListener(this);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        try {
            if (mXToolbarListen != null) {
                mXToolbarListen.onClickListen("", view, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }

    public XSearchView setViewGravity(int gravity) {
        if (mView == null) {
            return this;
        }
        mView.setGravity(gravity);
        return this;
    }

    public XSearchView setImageTint(int color) {
        if (mImg == null) {
            return this;
        }
        try {
            DrawableCompat.setTintList(mImg.getDrawable(), getResources().getColorStateList(R.color.c_66));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Above 0.5 the bar switches to the solid_f3 background; at 0.5 or below it uses the white
     * circle background.
     */
    public void onSetBackgroundColor(float currentPercent) {
        try {
            mView.setBackgroundResource(currentPercent > 0.5f ? R.drawable.solid_f3_corners_19 : R.drawable.bg_white_22_circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public XSearchView setEdtTextHint(String hint) {
        if (mEdt != null) {
            mEdt.setHint(hint + "");
        }
        return this;
    }

    public XSearchView judgmentKeyToNull(boolean judgmentKeyToNull) {
        this.mJudgmentKey = judgmentKeyToNull;
        return this;
    }

    public XSearchView autoCloseKeyBoard(boolean autoCloseKeyBoard) {
        mAutoCloseKeyBoard = autoCloseKeyBoard;
        return this;
    }

    /**
     * The keyboard opens right away when this is called, unlike the auto-close flag, which takes
     * effect only on the next search.
     */
    public XSearchView autoOpenKeyBoard(boolean autoOpenKeyBoard) {
        if (autoOpenKeyBoard) {
            // 打开软键盘
            KeyBoardUtils.openKeyBord(mEdt, mContext);
        }
        return this;
    }

    /**
     * Casts the context to Activity, so the view must sit in an Activity for the keyboard to
     * close. Calling autoCloseKeyBoard(false) skips this step.
     */
    private void closeKeyBord() {
        if (mAutoCloseKeyBoard) {
            // 关闭软键盘
            KeyBoardUtils.closeKeyBord((Activity) mContext);
        }
    }
}
