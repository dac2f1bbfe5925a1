/*
 * Quantity stepper: a minus image, an editable number and a plus image inside one horizontal
 * LinearLayout. The constructor inflates the child layout, reads styled attributes into fields,
 * then initViews applies them and wires the listeners. Button clicks change mAmount through
 * minusAmount/addAmount, and changeAmount clamps it to 0..mMaxAmount, enables or disables each
 * button and writes the number back. Typing updates mAmount through a text watcher without
 * clamping to the maximum.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TextWatcherAdapter;

import com.miritra.track.aspect.ClickAspect;

/**
 * 数量加减输入控件
 */
public class AmountLayout extends LinearLayout implements View.OnClickListener {
    private ImageView mIvMinus;
    private ImageView mIvAdd;
    private EditText mEtAmount;
    // 最大输入数量
    private long mMaxAmount = Long.MAX_VALUE;

    private int mMinusBgColor;
    private int mAddBgColor;
    private int mEditorBgColor;
    private int mEditorColor;
    private int mEditorSize;
    /**
     * Current quantity, changed both by the buttons and by the text watcher.
     */
    private long mAmount;
    private int mMinusWidth;
    private int mAddWidth;
    private int mBgColor;

    public AmountLayout(Context context) {
        this(context, null);
    }

    public AmountLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before initViews, because findViewById there only finds children
        // that are already inflated.
        setOrientation(HORIZONTAL);

        // 解析布局
        inflate(context, R.layout.layout_view_amount, this);

        // Attributes must be read before initViews, which applies these fields to the child views.
        obtainStyledAttributes(context, attrs);

        initViews();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs) {

        // Values are read by index into the AmountLayout styleable array; the indices must match
        // the order of that array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AmountLayout);

        mBgColor = typedArray.getColor(2, Color.WHITE);
        mMinusBgColor = typedArray.getColor(4, Color.TRANSPARENT);
        mAddBgColor = typedArray.getColor(1, Color.TRANSPARENT);

        mEditorBgColor = typedArray.getColor(3, Color.TRANSPARENT);
        mEditorColor = typedArray.getColor(7, Color.BLACK);
        // A plain integer, later applied as a dip text size.
        mEditorSize = typedArray.getInteger(8, 14);
        // Initial quantity; changeAmount at the end of initViews raises a negative value to 0.
        mAmount = typedArray.getInteger(6, 0);

        // getDimension returns pixels. A value of 0 leaves the child's layout width unchanged,
        // because the setters only apply positive widths.
        mMinusWidth = (int) typedArray.getDimension(5, 0);
        mAddWidth = (int) typedArray.getDimension(0, 0);

        typedArray.recycle();
    }

    private void initViews() {
        mIvMinus = (ImageView) findViewById(R.id.iv_minus);
        mIvAdd = (ImageView) findViewById(R.id.iv_add);
        mEtAmount = (EditText) findViewById(R.id.et_amount);

        setBackgroundColor(mBgColor);

        mIvMinus.setBackgroundColor(mMinusBgColor);
        mIvAdd.setBackgroundColor(mAddBgColor);

        mEtAmount.setBackgroundColor(mEditorBgColor);
        mEtAmount.setTextColor(mEditorColor);
        mEtAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mEditorSize);

        setMinWidth(mMinusWidth);
        setAddWidth(mAddWidth);

        mIvMinus.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);

        mEtAmount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty text counts as 0. Text that fails to parse, such as "-" or a number
                    // beyond int range, throws and is ignored, so mAmount keeps its previous
                    // value.
                    if (s.length() <= 0) {
                        mAmount = 0;
                        return;
                    }
                    int v = Integer.parseInt(s.toString());
                    if (v < 0) {
                        v = 0;
                    }
                    // The watcher does not call changeAmount, so the maximum and the button states
                    // are applied only on the next click.
                    mAmount = v;
                } catch (Throwable e) {
                    // ignore
                }
            }
        });

        // Brings the initial attribute value within range and shows it.
        changeAmount();
    }

    /**
     * 修改数量，处理各种异常状态
     */
    private void changeAmount() {
        // Example: a starting amount of -2 becomes 0 and disables minus; 5 enables both buttons
        // while it stays below mMaxAmount.
        if (mAmount <= 0) {
            mIvMinus.setEnabled(false);
            mAmount = 0;
        } else {
            mIvMinus.setEnabled(true);
        }
        if (mAmount >= mMaxAmount) {
            mIvAdd.setEnabled(false);
            mAmount = mMaxAmount;
        } else {
            mIvAdd.setEnabled(true);
        }
        // setText fires the text watcher, which parses the same value back into mAmount.
        mEtAmount.setText(mAmount + "");
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mIvMinus) {
                minusAmount();
            } else if (v == mIvAdd) {
                addAmount();
            }
        } finally {
            // Click tracking runs in finally so it fires whichever branch ran.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void minusAmount() {
        // Guard against going below 0 when a click arrives on a disabled-looking button or after
        // typed input.
        if (mAmount <= 0) {
            return;
        }
        mAmount -= 1;
        changeAmount();
    }

    private void addAmount() {
        if (mAmount >= mMaxAmount) {
            return;
        }
        mAmount += 1;
        changeAmount();
    }

    /**
     * Can be a typed value above mMaxAmount, because typing skips changeAmount.
     */
    public long getAmount() {
        return mAmount;
    }

    public void setBgColor(int color) {
        this.mBgColor = color;
        setBackgroundColor(color);
    }

    public void setMinusBgColor(int color) {
        this.mMinusBgColor = color;
        mIvMinus.setBackgroundColor(color);
    }

    public void setAddBgColor(int color) {
        this.mAddBgColor = color;
        mIvAdd.setBackgroundColor(color);
    }

    public void setEditorBgColor(int color) {
        this.mEditorBgColor = color;
        mEtAmount.setBackgroundColor(color);
    }

    /**
     * Sets the minus button's width despite the name; a non-positive value is stored but the
     * layout is left untouched.
     */
    public void setMinWidth(int min_width) {
        this.mMinusWidth = min_width;
        if (min_width > 0) {
            // The cast works because the inflated children sit directly in this LinearLayout.
            LayoutParams layoutParams = (LayoutParams) mIvMinus.getLayoutParams();
            layoutParams.width = mMinusWidth;
            mIvMinus.setLayoutParams(layoutParams);
        }
    }

    public void setAddWidth(int mAddWidth) {
        this.mAddWidth = mAddWidth;
        if (mAddWidth > 0) {
            LayoutParams layoutParams = (LayoutParams) mIvAdd.getLayoutParams();
            layoutParams.width = this.mAddWidth;
            mIvAdd.setLayoutParams(layoutParams);
        }
    }
}
