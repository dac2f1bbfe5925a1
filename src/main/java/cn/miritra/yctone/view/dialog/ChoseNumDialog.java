/*
 * Dialog for choosing an item quantity held in num, which the minus and plus buttons, the text
 * field and the confirm button all share. Button taps change num and rewrite the field through
 * setEdit. Typing parses the field back into num. Confirm closes the dialog and reports num to the
 * OnCommitListener.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

/**
 * 选择商品数量
 */
public class ChoseNumDialog extends BaseDialog {

    private View mTvJian;
    private View mTvJia;
    private EditText mEtNum;
    private OnCommitListener mListener;
    //初始化传过来的商品数量
    private int num;

    public ChoseNumDialog(Activity act, int num) {
        super(act);
        this.num = num;
        // setEdit dereferences mEtNum, so the views must already be bound when the constructor
        // reaches this call.
        setDatas();
    }

    /**
     * 设置数据
     */
    private void setDatas() {
        setEdit();
    }

    private void setEdit() {
        mEtNum.setText(num + "");
        // Puts the cursor after the last digit so further typing appends; setText also fires the
        // text watcher, which parses the same value back into num.
        mEtNum.setSelection(mEtNum.getText().toString().length());
    }

    @Override
    protected void initEvents() {
        findView(R.id.id_dag_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 商品确定
        findView(R.id.id_dag_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs after closing
                // and receives num as it was last set or parsed.
                dismiss();
                if (mListener != null) {
                    mListener.onCommit(num);
                }
            }
        });

        // 购物车商品数量减
        mTvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 0 with a toast, so the buttons never take num below zero; plus
                // has no upper bound.
                if (num <= 0) {
                    TSUtil.show("亲，宝贝不能再少了~~");
                } else {
                    num--;
                    setEdit();
                }
            }
        });
        // 购物车商品数量加
        mTvJia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                num++;
                setEdit();
            }
        });

        // 实现数量输入监听
        mEtNum.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                super.onTextChanged(s, start, before, count);

                try {
                    String str = s.toString();
                    // An empty field leaves num at its previous value, so clearing the text and
                    // confirming reports the last number. Text that parseInt rejects, such as a
                    // value beyond int range, is caught and also leaves num unchanged.
                    if (!StringUtils.isEmpty(str)) {
                        int value = Integer.parseInt(str);
                        num = value;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                try {
                    String text = s.toString();
                    int len = s.toString().length();
                    // Drops one leading zero when more than one character is present. Deleting
                    // re-runs the watcher, so 005 becomes 05 and then 5, while a lone 0 is kept.
                    if (len > 1 && text.startsWith("0")) {
                        s.delete(0, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected View initView() {
        return View.inflate(mAct, R.layout.dag_chose_num, null);
    }

    @Override
    protected void initViews() {
        mTvJian = findView(R.id.id_iv_shop_jian);
        mEtNum = (EditText) findView(R.id.id_tv_shop_num);
        mTvJia = findView(R.id.id_iv_shop_jia);
    }

    public void setOnDismissLinstener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    /**
     * 确定回调接口
     */
    public interface OnCommitListener {
        public void onCommit(int num);
    }

    /**
     * 添加回调确定监听
     */
    public void setOnCommitListener(OnCommitListener listener) {
        this.mListener = listener;
    }

}
