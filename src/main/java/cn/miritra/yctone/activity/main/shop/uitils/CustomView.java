/*
 * Implements a quantity stepper (a minus button, a number field and a plus button) inflated from a
 * layout into this LinearLayout. Chained setters fix stock, purchase limit, step, toast texts and
 * enabled state. They must run before initView or initView2, which read them while wiring the
 * child views' listeners. Each change is rounded to a step multiple and capped at stock or the
 * limit by setMathCeilAndFloor. In callback modes the new value goes to CallBack with a type code
 * (0 minus, 1 typed or dialog value, 2 plus, 4 focus change) instead of into the field; otherwise
 * the view rewrites its own field.
 */
package cn.miritra.yctone.activity.main.shop.uitils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;

import com.miritra.base.utils.CTKeyBoardBackEditText;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.TSUtil;

public class CustomView extends LinearLayout {
    private Context mContext;
    private TextView mMinus, mAdd;
    private CTKeyBoardBackEditText mEdt;

    /**
     * isCheckBoxCallBack sends plus and minus results to the callback instead of the field;
     * otherBool, set only by initView2, makes the field a typed input with a text watcher instead
     * of a tap-to-open dialog, and turns on the watcher's type 1 and the focus type 4 callbacks.
     */
    private boolean isCheckBoxCallBack, otherBool;


    public interface CallBack {
        void onClickCallBack(int type, long number);
    }

    private CallBack mCallBack;
    /**
     * Caps every value; in the text watcher without mIsTextChangedCallBack, a stock of 0 makes
     * typed input ignored.
     */
    private long stock = 0;
    /**
     * Purchase limit; 0 means no limit beyond stock.
     */
    private long goodsMaxNum = 0;
    /**
     * Step size: values are rounded up to a multiple of it. With 0, the modulo in
     * setMathCeilAndFloor throws, the exception is caught and the value comes back unrounded.
     */
    private long increment = 1;
    private Activity mActivity;
    /**
     * Chooses the minus and text-watcher variants: true lets the value fall to 0 and only reports
     * it, false keeps at least one step.
     */
    private boolean mIsTextChangedCallBack = false;

    private boolean isViewEnabled = true;

    private String stockStr = "亲，我们的库存只有：";
    private String goodsMaxNumStr = "亲，宝贝限购：";

    public CustomView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomView setStockStr(String stockStr) {
        this.stockStr = stockStr;
        return this;
    }

    public CustomView setGoodsMaxNumStr(String goodsMaxNumStr) {
        this.goodsMaxNumStr = goodsMaxNumStr;
        return this;
    }

    /**
     * 设置加减的背景
     */
    public CustomView setBackgroundColor(int id_add, int id_ed, int id_minus) {
        // The first colour goes to the minus button and the third to the add button; views not yet
        // inflated by an init method are skipped.
        if (mMinus != null) {
            mMinus.setBackgroundColor(id_add);
        }
        if (mEdt != null) {
            mEdt.setBackgroundColor(id_ed);
        }
        if (mAdd != null) {
            mAdd.setBackgroundColor(id_minus);
        }
        return this;
    }


    /**
     * 设置ed的值
     */
    public void setEditText(long number) {
        if (mEdt != null) {
            mEdt.setText("" + number);
            // Moves the cursor to the end of the new text. Where a text watcher is attached,
            // setText re-enters onTextChanged with the new value.
            try {
                mEdt.setSelection(String.valueOf(number).length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public CustomView setLayoutParams(int dip) {
        // Replaces this view's layout params: content width, the given height converted from dp to
        // pixels, centred vertically in a LinearLayout parent.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, BaseUIUtils.dip2px(dip));
        params.gravity = Gravity.CENTER_VERTICAL;
        CustomView.this.setLayoutParams(params);
        return this;
    }

    public long getNumber() {
        // An empty field counts as 0; text that is not a long throws NumberFormatException, and
        // the field must exist, so an init method has to run first.
        return Long.parseLong(TextUtils.isEmpty(mEdt.getText().toString()) ? "0" : mEdt.getText().toString());
    }

    public CustomView setViewEnabled(boolean viewEnabled) {
        isViewEnabled = viewEnabled;
        return this;
    }

    public CustomView setStock(long stock) {
        this.stock = stock;
        return this;
    }

    public CustomView setGoodsMaxNum(long goodsMaxNum) {
        this.goodsMaxNum = goodsMaxNum;
        return this;
    }

    public CustomView setIncrement(long increment) {
        this.increment = increment;
        return this;
    }

    /**
     * @param isTextChangedCallBack 设置Edittext除onTextChanged回调前，外部的回调 true，直接回调
     */
    public CustomView isTextChangedCallBack(boolean isTextChangedCallBack) {
        mIsTextChangedCallBack = isTextChangedCallBack;
        return this;
    }

    /**
     * 获取Edittext
     */
    public CTKeyBoardBackEditText getEditText() {
        return mEdt;
    }

    /**
     * 自定义商品加减view 有弹框
     */
    public CustomView initView(Activity activity, long number, boolean isCheckBoxCallBack) {
        // True is callback mode: a compact layout whose non-focusable field opens CustomViewDialog
        // on a tap, with plus and minus reported through the callback. False inflates the other
        // layout with an editable field that the view rewrites itself, as CustomViewDialog uses
        // it. Exceptions are printed and swallowed, and this is still returned.
        try {
            mActivity = activity;
            this.isCheckBoxCallBack = isCheckBoxCallBack;
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (isCheckBoxCallBack) {
                view = inflater.inflate(R.layout.customview, null, false);
                // Fixed 26dp height with 10dp side margins, for this mode only.
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, BaseUIUtils.dip2px(26));
                params.setMargins(BaseUIUtils.dip2px(10), 0, BaseUIUtils.dip2px(10), 0);
                view.setLayoutParams(params);
            } else {
                view = inflater.inflate(R.layout.customview_1, null, false);
            }
            setView(number, view, !isCheckBoxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 自定义商品加减view 输入框可直接输入，输入变化时回调
     */
    public CustomView initView2(Activity activity, long number) {
        try {
            mActivity = activity;
            // Same layout as callback mode, but the field is focusable and otherBool is set, so
            // typing is watched and reported as type 1 and focus changes as type 4.
            isCheckBoxCallBack = true;
            otherBool = true;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = null;
            view = inflater.inflate(R.layout.customview, null, false);
            setView(number, view, otherBool);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private void setView(long number, View view, boolean focusable) {
        mMinus = view.findViewById(R.id.id_ckb_minus);
        mAdd = view.findViewById(R.id.id_ckb_add);
        mEdt = view.findViewById(R.id.id_ed_num);
        // The starting text is set before setAllViewsEven attaches any text watcher, so it
        // triggers no callback.
        mEdt.setText(number + "");
        mEdt.setSelection(String.valueOf(number).length());
        mEdt.setFocusable(focusable);
        // A disabled view turns off both buttons and the field and attaches no listeners.
        if (isViewEnabled) {
            setAllViewsEven();
        } else {
            setCheckedStatus(false, false);
            mEdt.setEnabled(false);
            mEdt.setFocusable(false);
        }
        // Clearing first means calling an init method again replaces the earlier stepper rather
        // than stacking a second one.
        CustomView.this.removeAllViews();
        CustomView.this.addView(view);
    }

    private void setAllViewsEven() {
        // Initial button state. With stock 10, step 2, no limit and value 2: minus is off, since 2
        // is not above 2, the floor without mIsTextChangedCallBack; plus is on, since stock is at
        // least 2 and 2 is below 10.
        if (goodsMaxNum == 0) {
            setCheckedStatus(getNumber() > (mIsTextChangedCallBack ? 0 : increment),
                    !(stock < increment || getNumber() >= stock));
        } else {
            setCheckedStatus(getNumber() > (mIsTextChangedCallBack ? 0 : increment),
                    !(getNumber() >= goodsMaxNum || getNumber() >= stock));

        }

        mMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mIsTextChangedCallBack) {
                        setMinusYes();
                    } else {
                        setMinusNo();
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }

            // Drops one step and goes to 0 once below a step: with step 5, value 7 gives 2,
            // reported as 0. Only the callback receives it, so setCallBack must have been called.
            private void setMinusYes() {
                long edtNum = getNumber() - increment;
                if (edtNum < increment) {
                    edtNum = 0;
                }
                setCheckedStatus(edtNum > 0, edtNum < stock);
                mCallBack.onClickCallBack(0, edtNum);
            }

            // Never goes below one step: with step 5, value 8 gives 3, raised to 5. Value 12 gives
            // 7, which field mode rounds up to 10 when stock is above 10, while callback mode
            // reports 7 as is.
            private void setMinusNo() {
                long edtNum = getNumber() - increment;
                if (edtNum <= increment) {
                    edtNum = increment;
                }
                setCheckedStatus(edtNum > increment, edtNum < stock);
                if (edtNum <= increment) {

                    if (isCheckBoxCallBack) {
                        mCallBack.onClickCallBack(0, increment);
                    } else {
                        setEditText(increment);
                    }
                } else {
                    if (isCheckBoxCallBack) {
                        mCallBack.onClickCallBack(0, edtNum);
                    } else {
                        setEditText(setMathCeilAndFloor(edtNum, stock, increment));
                    }
                }
            }
        });
        // Callback mode opens CustomViewDialog on a tap unless initView2 chose typed input; field
        // mode always watches typing.
        if (isCheckBoxCallBack) {
            if (otherBool) {
                setTextChangedListener();
            } else {
                mEdt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            onClick2(view);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }

                    private void onClick2(View v) {
                        // The dialog reports its confirmed value to this view's callback with type
                        // 1.
                        if (isCheckBoxCallBack)
                            new CustomViewDialog(mActivity, getNumber(), stock, goodsMaxNum, increment, mCallBack);
                    }
                });
            }
        } else {
            setTextChangedListener();
        }

        mAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setAdd();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }

            // Adds one step, caps it at stock or the limit, and reports type 2 in callback mode or
            // writes the rounded value into the field otherwise.
            private void setAdd() {
                long edNumber = getNumber();
                edNumber += increment;
                // A step that would pass stock is undone: with stock 10, step 3 and value 9, 12
                // goes back to 9, which is then reported or written back unchanged.
                if (edNumber > stock) edNumber -= increment;
                // Reaching stock exactly: with stock 10, step 2 and value 8, the sum is 10, so the
                // stock toast shows, plus is disabled, and callback mode reports stock, or 0 when
                // stock is below one step.
                if (edNumber >= stock) {
                    TSUtil.show(stockStr + stock);
                    setCheckedStatus(stock > 1, false);
                    if (isCheckBoxCallBack) {
                        mCallBack.onClickCallBack(2, stock >= increment ? stock : 0);
                    } else {
                        setEditText(setMathCeilAndFloor(edNumber, stock, increment));
                    }
                } else {
                    // Over the limit, the value is pulled back to the highest step multiple not
                    // above it: with limit 5, step 2 and value 4, the sum 6 is reported as 4.
                    if (goodsMaxNum != 0) {
                        if (edNumber > goodsMaxNum) {
                            TSUtil.show(goodsMaxNumStr + goodsMaxNum);
                            setCheckedStatus(goodsMaxNum > 1, false);
                            if (isCheckBoxCallBack) {
                                mCallBack.onClickCallBack(2, setMathCeilAndFloor(edNumber, goodsMaxNum, increment));
                            } else {
                                setEditText(setMathCeilAndFloor(edNumber, goodsMaxNum, increment));
                            }
                            return;
                        }
                    }

                    // Buttons are only re-enabled here; at one step or below they keep their
                    // earlier state.
                    if (edNumber > increment) {
                        setCheckedStatus(true, true);
                    }
                    if (isCheckBoxCallBack) {
                        mCallBack.onClickCallBack(2, setMathCeilAndFloor(edNumber, stock, increment));
                    } else {
                        setEditText(setMathCeilAndFloor(edNumber, stock, increment));
                    }
                }
            }
        });
    }


    /**
     * 设置减、加按钮的选中与可用状态
     *
     * @param minus 减按钮
     * @param add   加按钮
     */
    private void setCheckedStatus(boolean minus, boolean add) {
        // Selected and enabled always change together; before the views are inflated this does
        // nothing.
        if (mMinus != null && mAdd != null) {
            mMinus.setSelected(minus);
            mMinus.setEnabled(minus);
            mAdd.setSelected(add);
            mAdd.setEnabled(add);
        }
    }

    /**
     * 方法2 监听输入
     */
    private void setTextChangedListener() {
        mEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (mIsTextChangedCallBack) {
                    setOnTextChangedListEditYes(charSequence);
                } else {
                    setOnTextChangedListEditNo(charSequence);

                }
            }

            // Reports without rewriting the field. Empty text counts as 0 with both buttons off;
            // otherwise the number is rounded, so with step 5 and stock 20, typing 7 reports 10
            // while the field still shows 7. Integer.valueOf throws past the int range, and the
            // caught exception skips the callback.
            private void setOnTextChangedListEditYes(CharSequence charSequence) {
                try {
                    long edNum = 0;
                    String trim = charSequence.toString().trim();
                    if (BaseStringUtils.isEmpty(trim)) {
                        setCheckedStatus(false, false);
                    } else {
                        edNum = Integer.valueOf(trim);
                        if (edNum == 0) {
                            setCheckedStatus(false, true);
                        } else {
                            edNum = setMathCeilAndFloor(edNum, stock, increment);
                            setCheckedStatus(edNum > 0, edNum < stock);
                        }
                    }
                    if (otherBool && mCallBack != null) {
                        mCallBack.onClickCallBack(1, edNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Rewrites the field itself, which re-enters this watcher with the corrected text.
            // Empty text enables both buttons and returns without a callback.
            private void setOnTextChangedListEditNo(CharSequence charSequence) {
                String s = charSequence.toString();
                if (mEdt == null || stock == 0)
                    return;

                if (TextUtils.isEmpty(s)) {
                    setCheckedStatus(true, true);
                    return;
                }
                // A leading 0 becomes 1: with step 5 and stock 20, typing 05 becomes 15, which is
                // already a multiple and is written back.
                if (s.substring(0, 1).equals("0")) {
                    String newStr = "1" + s.substring(1, s.length());
                    long number = Long.parseLong(newStr);
                    setCheckedStatus(number > increment, true);
                    setEditText(setMathCeilAndFloor(number, stock, increment));
                    if (otherBool && mCallBack != null) {
                        mCallBack.onClickCallBack(1, getNumber());
                    }
                } else {
                    long number = Long.parseLong(s);
                    // Below one step and below stock, the field is raised to one step, but the
                    // checks below still use the typed number.
                    if (number < increment) {
                        if (number < stock) {
                            setEditText(setMathCeilAndFloor(number, stock, increment));
                        }
                    }
                    // Above stock, the stock toast shows and the field is set to the highest step
                    // multiple within stock.
                    if (number > stock) {
                        TSUtil.show(stockStr + stock);
                        setCheckedStatus(stock > 1, false);
                        setEditText(setMathCeilAndFloor(number, stock, increment));
                        if (otherBool && mCallBack != null) {
                            mCallBack.onClickCallBack(1, getNumber());
                        }
                    } else {
                        setCheckedStatus(number > increment, number < stock);
                        // With a limit, plus also turns off at the limit, and a value above it
                        // shows the limit toast and is cut back to a step multiple within the
                        // limit.
                        if (goodsMaxNum != 0) {
                            setCheckedStatus(number > increment, number < goodsMaxNum && number < stock);
                            if (number > goodsMaxNum) {
                                TSUtil.show(goodsMaxNumStr + goodsMaxNum);
                                setCheckedStatus(true, false);
                                setEditText(setMathCeilAndFloor(number, goodsMaxNum, increment));
                            }
                        }
                    }
                }
            }
        });
        // Fires on both gaining and losing focus, reporting the current value as type 4 only in
        // the initView2 mode.
        mEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (mCallBack != null && otherBool) {
                        mCallBack.onClickCallBack(4, getNumber());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param number  最新的值
     * @param stock   库存
     * @param setlect 级长 步骤
     * @return 最合理的值
     */
    public static long setMathCeilAndFloor(long number, long stock, long setlect) {
        try {
            // Rounds up to a multiple of setlect, then caps at the highest multiple not above
            // stock. With step 5 and stock 20, 7 gives 10, and 22 gives 25, which is capped to 20.
            if (number % setlect != 0) {
                //向上取整
                number = (int) Math.ceil(number / (double) setlect) * setlect;
            }
            if (number >= stock) {
                //向下取整
                number = (int) Math.floor(stock / (double) setlect) * setlect;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A result of 0 is replaced by stock: 3 with stock 4 and step 5 rounds to 5, is capped to
        // 0, and so returns 4, which is not a step multiple.
        return number == 0 ? stock : number;
    }

    /**
     * Plus and minus call this directly in callback mode, and minus always does when
     * mIsTextChangedCallBack is set, so it must be set before those taps; the text and focus paths
     * skip a null callback.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

}
