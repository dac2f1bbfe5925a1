/*
 * A text label with optional up and down arrow icons that works as a sortable header: each
 * setChecked(true) call colours the text, flips the sort direction and reports it to an
 * OnSelectedListener, while setChecked(false) restores default colours and the starting direction.
 * XML attributes are read into fields by initAttr and then applied to the inflated child views by
 * initLayout, so that order must hold. The field state holds the direction, and isOneIcon decides
 * whether the two arrows are tinted separately or together.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.miritra.yctone.R;

/**
 * 选择文本和按钮的布局
 */

public class SelectTextLayout extends FrameLayout {


    /***
     * 没有图标
     */
    public static final int ICON_NULL = -1;

    /**
     * Sort direction states; NORMAL is only the resting state in one-icon mode, since two-icon
     * mode always rests at DOWN or UP.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_UP = 2;
    private static final int STATE_DOWN = 3;
    private int state = STATE_NORMAL;

    private String mText;
    private int mDefColor, mSelectedColor;
    private int mIconDefColor, mIconSelectColor;   // 图标的默认颜色 和 选中颜色
    private float mTextSize;
    private ImageView mIvArrowDown;
    private ImageView mIvArrowUp;
    private TextView mTextView;

    private boolean mIsSort;
    private boolean mReverseType;   // true 初始为降序状态, false 初始为升序状态
    private boolean mIsBold;
    private boolean isOneIcon = false;   // true一个icon, false 两个icon
    /**
     * Direction last reported to the listener: true after moving to STATE_DOWN, false after moving
     * to STATE_UP.
     */
    private boolean mIsReverse;
    private View mLLIv;
    private boolean mIsChecked = false;

    /**
     * initAttr must run before initLayout, because initLayout reads the fields that initAttr
     * fills.
     */
    public SelectTextLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        initLayout(context);
    }

    public SelectTextLayout(@NonNull Context context) {
        this(context, null);
    }

    public SelectTextLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int mIconDown;
    private int mIconUp;

    private void initAttr(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by raw index into the styleable array, so these indices must follow
        // the attribute order declared for SelectTextLayout.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectTextLayout);
        mText = ta.getString(9);
        mDefColor = ta.getColor(0, Color.parseColor("#333333"));
        mSelectedColor = ta.getColor(3, Color.parseColor("#ffdd2828"));

        mIconDefColor = ta.getColor(1, Color.parseColor("#5F646E"));
        mIconSelectColor = ta.getColor(2, Color.parseColor("#ffdd2828"));

        // The default of 14 is used when the attribute is absent; the result is applied later in
        // dip units.
        mTextSize = ta.getDimension(8, 14);

        mIsSort = ta.getBoolean(7, true);
        mReverseType = ta.getBoolean(6, true);
        mIsBold = ta.getBoolean(4, true);
        isOneIcon = ta.getBoolean(5, isOneIcon);

        // A missing icon attribute gives ICON_NULL, which hides that arrow in initLayout.
        mIconUp = ta.getResourceId(11, ICON_NULL);
        mIconDown = ta.getResourceId(10, ICON_NULL);
        ta.recycle();
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_select_text, this);
        mTextView = (TextView) findViewById(R.id.tv_text);
        if (mIsBold) {
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }



        mIvArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
        mIvArrowUp = (ImageView) findViewById(R.id.iv_arrow_up);

        mLLIv = findViewById(R.id.ll_iv);

        if (!mIsSort) {
            mLLIv.setVisibility(GONE);
        } else {
            if (mIconDown != ICON_NULL) {
                mIvArrowDown.setImageResource(mIconDown);
            } else {
                mIvArrowDown.setVisibility(View.GONE);
            }
            if (mIconUp != ICON_NULL) {
                mIvArrowUp.setImageResource(mIconUp);
            } else {
                mIvArrowUp.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(mText)) {
            mTextView.setText(mText);
        }

        mTextView.setTextColor(mDefColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
        // In two-icon mode the starting direction comes from mReverseType; in one-icon mode state
        // stays STATE_NORMAL.
        if (!isOneIcon) {
            if (mReverseType) {
                state = STATE_DOWN;
            } else {
                state = STATE_UP;
            }
        }
    }

    /**
     * Each call with true moves the direction on, so repeated calls alternate. In two-icon mode
     * with mReverseType true, state starts at DOWN, the first call moves it to UP and reports
     * false, and the second moves it to DOWN and reports true.
     */
    public void setChecked(boolean isChecked) {

        mIsChecked = isChecked;
        if (isChecked) {
            mTextView.setTextColor(mSelectedColor);

            // Only arrows that are still visible get tinted, so an arrow hidden for lack of an
            // icon resource is left alone.
            if (state == STATE_NORMAL || state == STATE_UP) {
                state = STATE_DOWN;
                mIsReverse = true;
                if (!isOneIcon) {
                    if (mIvArrowDown.getVisibility() == VISIBLE)
                        mIvArrowDown.setColorFilter(mIconSelectColor);
                    if (mIvArrowUp.getVisibility() == VISIBLE) {
                        mIvArrowUp.setColorFilter(mIconDefColor);
                    }
                }
            } else if (state == STATE_DOWN) {
                state = STATE_UP;
                mIsReverse = false;
                if (!isOneIcon) {
                    if (mIvArrowDown.getVisibility() == VISIBLE) {
                        mIvArrowDown.setColorFilter(mIconDefColor);
                    }
                    if (mIvArrowUp.getVisibility() == VISIBLE)
                        mIvArrowUp.setColorFilter(mIconSelectColor);
                }
            }

            // With one icon the arrows do not show direction, so every visible arrow takes the
            // selected colour.
            if (isOneIcon) {
                if (mIvArrowDown.getVisibility() == VISIBLE) {
                    mIvArrowDown.setColorFilter(mIconSelectColor);
                }
                if (mIvArrowUp.getVisibility() == VISIBLE) {
                    mIvArrowUp.setColorFilter(mIconSelectColor);
                }
            }

            // The listener fires on every checked call, not only when the checked state changes.
            if (mOnSelectedListener != null)
                mOnSelectedListener.onSelected(mIsReverse);
        } else {
            mTextView.setTextColor(mDefColor);
            // Unchecking resets the direction the same way initLayout does and does not call the
            // listener.
            state = STATE_NORMAL;

            if (!isOneIcon) {
                if (mReverseType) {
                    state = STATE_DOWN;
                } else {
                    state = STATE_UP;
                }
            }
            if (mIvArrowDown.getVisibility() == VISIBLE) {
                mIvArrowDown.setColorFilter(mIconDefColor);
            }
            if (mIvArrowUp.getVisibility() == VISIBLE) {
                mIvArrowUp.setColorFilter(mIconDefColor);
            }
        }
    }

    /**
     * Only the flag changes; state and tints stay as they are until the next setChecked call.
     */
    public void setOneIcon(boolean oneIcon) {
        isOneIcon = oneIcon;
    }

    /**
     * Replaces only the down arrow's image; its visibility stays as initLayout set it.
     */
    public void setDefIcon(int res) {
        mIvArrowDown.setImageResource(res);
    }

    public interface OnSelectedListener {
        void onSelected(boolean isReverse);
    }

    private OnSelectedListener mOnSelectedListener;

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

}
