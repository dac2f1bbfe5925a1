/*
 * Collects a new price and a remark for one order in a full-width bottom sheet and submits them as
 * an amount update. The constructor builds the dialog and wires the close and commit buttons.
 * setData fills the summary line, and show and dismiss open and close the sheet. On commit both
 * fields are checked and sent through SupplierOrderPresenter together with the order id given at
 * construction. Only a successful reply reaches the listener and closes the sheet.
 */
package cn.miritra.yctone.supplier.activity.alert;

import android.app.Activity;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.UpdateAmountBean;
import cn.miritra.yctone.supplier.bean.UpdateAmountData;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;
import cn.miritra.yctone.utils.InputFilterUtils;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.TextSpanUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.QuickDialog;
import com.utils.TSUtil;

public class ChangePriceDialog {
    private QuickDialog dialog;
    private Activity activity;
    private TextView mTvPrice;
    private TextView mTvTotalInfo;
    private EditText mEtPrice;
    private EditText mEtMark;

    private OnChangeListener onChangeListener;
    private String orderId;

    /**
     * orderId is kept for every later commit. The views are looked up right after create(), so the
     * dialog must be built before any findViewById call.
     */
    public ChangePriceDialog(Activity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
        dialog = new QuickDialog.Builder(activity)
                .setContentView(R.layout.dialog_s_change_price)
                .fullWidth()
                .fromBottom(true)
                .isSetBg(false)
                .create();
        mTvTotalInfo = dialog.findViewById(R.id.tv_total_info);
        mTvPrice = dialog.findViewById(R.id.tv_price);
        mEtPrice = dialog.findViewById(R.id.et_price);
        mEtMark = dialog.findViewById(R.id.et_mark);

        // Replaces any filters the layout put on the price field with the single one from
        // InputFilterUtils.
        mEtPrice.setFilters(new InputFilter[]{InputFilterUtils.getInputFilter()});

        dialog.setOnClickListener(R.id.iv_close, v -> {
            dismiss();
        });

        dialog.setOnClickListener(R.id.tv_commit, v -> {
            onCommit();
        });

    }

    /**
     * Each empty field stops the commit and toasts that field's own hint, so the hint text doubles
     * as the error message. Price is checked before remark, so when both are empty only the price
     * hint shows.
     */
    private void onCommit() {
        String price = mEtPrice.getText().toString();
        String mark = mEtMark.getText().toString();
        if (TextUtils.isEmpty(price)) {
            TSUtil.show(mEtPrice.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mark)) {
            TSUtil.show(mEtMark.getHint().toString());
            return;
        }

        final UpdateAmountData data = new UpdateAmountData(orderId, price, mark);
        // The listener receives the same data object built above, so the caller sees exactly what
        // was sent. If the request fails, neither the listener nor dismiss runs and the sheet
        // stays open with its input.
        SupplierOrderPresenter.updateAmount(activity, data, new DialogCallback<Object>(activity) {
            @Override
            public void onSucceed(BaseResponseHead head, Object object) {
                if (onChangeListener != null) {
                    onChangeListener.onChanged(data);
                }
                dismiss();
            }
        });
    }

    /**
     * Formats orderGoodsFee with PriceUtils and appends it to orderInfoDesc after one space. The
     * price string is passed a second time so TextSpanUtils can span that part of the text.
     */
    public void setData(UpdateAmountBean data) {
        String price = PriceUtils.getPrice(data.orderGoodsFee);
        SpannableString spanText = TextSpanUtils.getTextSpan(data.orderInfoDesc + " " + price, price);
        mTvTotalInfo.setText(spanText);
    }

    /**
     * The isShowing checks in show and dismiss make repeated calls harmless.
     */
    public void show() {
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onChanged(UpdateAmountData data);
    }
}
