/*
 * Shows a bottom popup listing the supplier's bank cards and lets the user pick one. The caller
 * fills the list with setData and marks the current card with setCarNo. Each row's check box is
 * ticked when that row's bean matches the stored card number. Tapping a row stores that card's
 * real number, asks the adapter to refresh, hands the bean to the listener if one is set, and
 * closes the popup. The add button opens the bank card list screen and also closes the popup.
 */
package cn.miritra.yctone.supplier.alert;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.BottomPopup;
import cn.miritra.yctone.supplier.activity.finance.SupplierBankCardListActivity;
import cn.miritra.yctone.supplier.bean.SupplierBankBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class BankCarsDialog extends BottomPopup {

    public BankCarsDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getHeight() {
        // The height is a fixed 300dp, converted to pixels for the current screen density.
        return DensityUtil.dp2px(300);
    }

    private RecyclerView mRecyclerView;
    /**
     * Created in initView, so setData works only after initView has run.
     */
    private XQuickAdapter<SupplierBankBean> mAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.supplier_popup_bank_cars;
    }


    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each row's click handler closes over its own bean, so the value stored and passed to the
        // listener is always the tapped row's card.
        mAdapter = new XQuickAdapter<SupplierBankBean>(mActivity, R.layout.supplier_popup_item_bank_cars) {
            @Override
            public void convert(QuickViewHolder holder, final SupplierBankBean item, int position) {
                ((CheckBox) holder.getView(R.id.cb_check))
                        .setChecked(item.isEquals(realCardNumber));

                holder.setText(R.id.tv_name, item.getBankName());
                holder.displayCircleImage(R.id.iv_head_icon, item.getBankLogo(), R.drawable.transparent);
                holder.setText(R.id.tv_no, item.getCardNumber());

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The selection is updated before the refresh so that rows bound
                            // afterwards compare against the new card number.
                            realCardNumber = item.getRealCardNumber();

                            notifyItemsData();

                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(item);
                            }

                            dismiss();
                        } finally {
                            // The finally block runs the click-tracking hook even if the handler
                            // above throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The true flag is passed straight through to the card list screen, and the
                    // popup closes right after starting it.
                    SupplierBankCardListActivity.startActivity(mActivity, true);

                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public boolean isSetBg() {
        return false;
    }

    public void setData(List<SupplierBankBean> datas) {
        mAdapter.replaceAll(datas);
    }

    /**
     * Compared against each bean in convert whenever a row is bound. Setting it does not by itself
     * redraw rows already on screen.
     */
    private String realCardNumber;

    public void setCarNo(String realCardNumber) {
        this.realCardNumber = realCardNumber;
    }


    /**
     * Optional: when it is null, a row tap still updates the selection and closes the popup.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SupplierBankBean bean);
    }

}
