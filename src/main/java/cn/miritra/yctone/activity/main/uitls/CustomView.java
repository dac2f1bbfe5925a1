/*
 * A quantity stepper made of a minus checkbox, an edit field and a plus checkbox, built only when
 * setNumberAndIsListenerCallBack is called, so setStock and setGoodsMaxNum must come first for the
 * initial button states to use those limits. In callback mode the view never rewrites its own
 * text: minus and plus report the proposed value to the ClickListener, and tapping the unfocusable
 * field opens ExListAdaptCustomViewDialog, whose confirm reports type 1. Otherwise the buttons
 * write the field directly and a text watcher clamps typed input to stock and the per-person
 * limit. Checked and enabled states on both buttons track whether another step is allowed.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.utils.CTKeyBoardBackEditText;

/**
 * 加减数量自定义控件
 */
public class CustomView extends LinearLayout {
    /**
     * Upper bound for the quantity; while it is 0 the text watcher does no checks, and a plus
     * click clamps the value to 0.
     */
    private long stock = 0;
    /**
     * Per-person limit; 0 means no limit, which is why every comparison first checks goodsMaxNum
     * != 0.
     */
    private long goodsMaxNum = 0;
    private CheckBox id_ckb_revserse, id_ckb_add;
    private CTKeyBoardBackEditText editText;
    public ClickListener listener;
    /**
     * Chooses the layout, whether the field is focusable, and whether changes go to the listener
     * or straight into the field.
     */
    private boolean isListenerCallBack;//是否监听回调

    private Context mContext;

    //两个构建函数，如果没有后面那个在XML中定义会报 InflateException
    public CustomView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Inflates customview in callback mode or customview_1 otherwise and adds it as a child, so
     * each call adds another copy. The field is focusable only outside callback mode, so in
     * callback mode a tap reaches the click listener that opens the dialog. Returns this for
     * chaining.
     */
    public CustomView setNumberAndIsListenerCallBack(long number, boolean isListenerCallBack) {
        this.isListenerCallBack = isListenerCallBack;
        View view = LayoutInflater.from(mContext).inflate(isListenerCallBack ? R.layout.customview : R.layout.customview_1, null, false);
        id_ckb_revserse = (CheckBox) view.findViewById(R.id.id_ckb_revserse);
        id_ckb_add = (CheckBox) view.findViewById(R.id.id_ckb_add);
        editText = (CTKeyBoardBackEditText) view.findViewById(R.id.id_ed_num);
        addView(view);
        // If the layout has no id_ed_num, setEven never runs, so no listeners are installed and
        // the buttons do nothing.
        if (editText != null) {
            editText.setText(number + "");
            // Puts the caret after the last digit, e.g. 12 gives selection 2.
            editText.setSelection(String.valueOf(number).length());
            editText.setFocusable(!isListenerCallBack);
            setEven();
        }
        return this;
    }

    /**
     * 最大库存
     *
     * @param stock
     * @return
     */
    public CustomView setStock(long stock) {
        this.stock = stock;
        return this;
    }

    /**
     * 单人限购数量
     *
     * @param goodsMaxNum
     * @return
     */
    public CustomView setGoodsMaxNum(long goodsMaxNum) {
        this.goodsMaxNum = goodsMaxNum;
        return this;
    }

    /**
     * 设置编辑值
     *
     * @param number
     */
    public void setEditText(long number) {
        if (editText != null) {
            editText.setText(number + "");
            // Any exception while placing the caret is printed and ignored, so the new text still
            // stands.
            try {
                editText.setSelection(String.valueOf(number).length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取编辑
     */
    public CTKeyBoardBackEditText getEditText() {
        return editText;
    }

    /**
     * 获取值
     */
    public long getNumber() {
        // Empty text reads as 0; any other non-digit text makes Long.parseLong throw
        // NumberFormatException. The field must already exist, so this needs
        // setNumberAndIsListenerCallBack to have run.
        return Long.parseLong(TextUtils
                .isEmpty(editText.getText().toString()) ? "0"
                : editText.getText().toString());
    }

    /**
     * Sets the initial button states and installs every listener; called once, from
     * setNumberAndIsListenerCallBack.
     */
    private void setEven() {
        // 1 is the floor: minus starts enabled only when the value is above 1.
        if (getNumber() > 1) {
            id_ckb_revserse.setChecked(true);
            id_ckb_revserse.setEnabled(true);
        } else {
            id_ckb_revserse.setChecked(false);
            id_ckb_revserse.setEnabled(false);
        }
        id_ckb_revserse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long iNum = getNumber();
                iNum--;
                id_ckb_add.setChecked(true);
                id_ckb_add.setEnabled(true);
                id_ckb_revserse.setChecked(true);
                id_ckb_revserse.setEnabled(true);
                // A step below 1 is pinned to 1 and disables minus, e.g. 1 becomes 0, so 1 is
                // reported or written. Plus is re-enabled first because lowering always leaves
                // room to add.
                if (iNum < 1) {
                    id_ckb_revserse.setChecked(false);
                    id_ckb_revserse.setEnabled(false);

                    if (isListenerCallBack)
                        listener.click(0, 1);
                    else
                        setEditText(1);
                } else {
                    if (isListenerCallBack)
                        listener.click(0, iNum);
                    else
                        setEditText(iNum);
                }
            }
        });
        // In callback mode there is no text watcher; validated typing happens in the dialog
        // instead.
        if (isListenerCallBack) {
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog constructor shows the dialog itself, so the new object need not
                    // be kept.
                    if (isListenerCallBack)
                        new ExListAdaptCustomViewDialog(mContext, getNumber(), stock, goodsMaxNum, listener);
                }
            });
        } else {
            editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    String str = s.toString();
                    // With stock still 0 nothing is clamped, so setStock must be given a nonzero
                    // value for checks to apply.
                    if (editText != null && stock != 0) {
                        long iNum = 0;
                        if (TextUtils.isEmpty(str)) {
                            iNum = 0;
                        } else {
                            // 以0开头的输入把首位替换为1
                            if (str.substring(0, 1).equals("0")) {
                                long iNum1 = Long.parseLong("1"
                                        + str.substring(1, str.length()));
                                if (iNum1 > 1) {
                                    id_ckb_revserse.setChecked(true);
                                    id_ckb_revserse.setEnabled(true);
                                    id_ckb_add.setChecked(false);
                                    id_ckb_add.setEnabled(false);
                                } else {
                                    id_ckb_revserse.setChecked(false);
                                    id_ckb_revserse.setEnabled(false);
                                    id_ckb_add.setChecked(true);
                                    id_ckb_add.setEnabled(true);
                                }

                                setEditText(iNum1);
                                return;
                            } else {
                                iNum = Long.parseLong(str);
                            }
                        }

                        // Empty text counts as 0 and only disables minus without rewriting, so the
                        // user can clear the field and retype.
                        if (iNum < 1) {
                            id_ckb_revserse.setChecked(false);
                            id_ckb_revserse.setEnabled(false);
                            id_ckb_add.setChecked(true);
                            id_ckb_add.setEnabled(true);
                        } else if (iNum > stock) {
                            id_ckb_revserse.setChecked(true);
                            id_ckb_revserse.setEnabled(true);
                            id_ckb_add.setChecked(false);
                            id_ckb_add.setEnabled(false);
                            TSUtil.show("亲，我们的库存只有：" + stock);
                            setEditText(stock);
                        } else if (goodsMaxNum != 0 && iNum > goodsMaxNum) {
                            id_ckb_revserse.setChecked(true);
                            id_ckb_revserse.setEnabled(true);
                            id_ckb_add.setChecked(false);
                            id_ckb_add.setEnabled(false);
                            TSUtil.show("亲，宝贝限购：" + goodsMaxNum);
                            setEditText(goodsMaxNum);
                        }

                    }
                }
            });
        }

        // Plus starts enabled only while the value is below stock and below any limit; with stock
        // 0 it starts disabled.
        if (getNumber() < stock && (goodsMaxNum == 0 || getNumber() < goodsMaxNum)) {
            id_ckb_add.setChecked(true);
            id_ckb_add.setEnabled(true);
        } else {
            id_ckb_add.setChecked(false);
            id_ckb_add.setEnabled(false);
        }
        id_ckb_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long iNum = getNumber();
                iNum++;


                // E.g. stock 5 and value 5 gives 6, so a toast shows and the value stays at 5.
                // Button states change here only when stock is above 1.
                if (iNum > stock) {
                    TSUtil.show("亲，我们的库存只有：" + stock);
                    if (stock > 1) {
                        id_ckb_revserse.setChecked(true);
                        id_ckb_revserse.setEnabled(true);
                        id_ckb_add.setChecked(false);
                        id_ckb_add.setEnabled(false);
                    }

                    // Type 2 marks a plus click, as type 0 marks minus.
                    if (isListenerCallBack)
                        listener.click(2, stock);
                    else
                        setEditText(stock);

                } else if (goodsMaxNum != 0 && iNum > goodsMaxNum) {
                    TSUtil.show("亲，宝贝限购：" + goodsMaxNum);
                    if (goodsMaxNum > 1) {
                        id_ckb_revserse.setChecked(true);
                        id_ckb_revserse.setEnabled(true);
                        id_ckb_add.setChecked(false);
                        id_ckb_add.setEnabled(false);
                    }


                    if (isListenerCallBack)
                        listener.click(2, goodsMaxNum);
                    else
                        setEditText(goodsMaxNum);
                } else {
                    // Within range, button states are updated only when the new value is above 1.
                    if (iNum > 1) {
                        id_ckb_revserse.setChecked(true);
                        id_ckb_revserse.setEnabled(true);
                        id_ckb_add.setChecked(true);
                        id_ckb_add.setEnabled(true);
                    }
                    if (isListenerCallBack)
                        listener.click(2, iNum);
                    else
                        setEditText(iNum);
                }

            }
        });
    }

    /**
     * In callback mode this must be set before any click, because the handlers call the listener
     * without checking it.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * type is 0 for minus, 2 for plus and 1 for dialog confirm; iNum is the new quantity.
     */
    public interface ClickListener {
        void click(int type, long iNum);
    }

}
