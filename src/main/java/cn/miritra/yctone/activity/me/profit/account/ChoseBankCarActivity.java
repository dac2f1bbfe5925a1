/*
 * Shows the bank list from AddBankCarPresenters.bankList and returns the tapped bank to the
 * caller. The caller's row index arrives as an int extra, is read in initTitle, and goes back with
 * the result together with the bank id and name, so the caller can update that row. Refresh and
 * load-more are turned off, so the list loads once in initNet.
 */
package cn.miritra.yctone.activity.me.profit.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.account.presenter.AddBankCarPresenters;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BankTypeListBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;

public class ChoseBankCarActivity extends AppRefreshRecyclerActivity {
    /**
     * These extra keys are shared with AddBankCarActivityFragment, which reads the result with the
     * same keys.
     */
    public static String ChoseBankCarAdapterPosition = "adapterPosition";
    public static String ChoseBankCarBankId = "bankId";
    public static String ChoseBankCarBankName = "bankName";
    private XQuickAdapter<BankTypeListBean.Item> mXQuickAdapter;
    private int mAdapterPosition;

    /**
     * requestCode is passed through unchanged; AddBankCarActivityFragment passes its tab index so
     * the host can route the result.
     */
    public static void startActivityForResult(Activity activity, int requestCode, int adapterPosition) {
        Intent intent = new Intent(activity, ChoseBankCarActivity.class);
        intent.putExtra(ChoseBankCarAdapterPosition, adapterPosition);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("选择银行卡");
        // A missing extra gives row 0.
        mAdapterPosition = getIntent().getIntExtra(ChoseBankCarAdapterPosition, 0);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setEnableRefresh(false);
        getAppRefreshLayout().setEnableLoadMore(false);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mXQuickAdapter = new XQuickAdapter<BankTypeListBean.Item>(this, R.layout.item_chose_bank_car) {
            @Override
            public void convert(QuickViewHolder holder, final BankTypeListBean.Item bean, int adapterPosition) {
                holder.setText(R.id.id_tv_bank_name, bean.bankName);
                holder.setImageUrl(R.id.imgv_bank_logo, bean.bankLogo);
                if ("1".equals(bean.cardType)) {
                    holder.setText(R.id.id_tv_bank_type, "储蓄卡");
                } else {
                    holder.setText(R.id.id_tv_bank_type, "储蓄卡");
                }
                holder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent();
                            intent.putExtra(ChoseBankCarBankId, bean.bankId);
                            intent.putExtra(ChoseBankCarBankName, bean.bankName);
                            // The position goes out as a string although it came in as an int, and
                            // the receiver parses it with Integer.parseInt.
                            intent.putExtra(ChoseBankCarAdapterPosition, mAdapterPosition + "");

                            // 200 is the result code the receiving fragment checks for, and it is
                            // not Activity.RESULT_OK.
                            setResult(200, intent);
                            finish();
                        } finally {
                            // Runs the click-tracking hook even if building the result throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }

                    }
                });
            }
        };

        getRecyclerView().setAdapter(mXQuickAdapter);
    }

    @Override
    public void initNet() {
        AddBankCarPresenters.bankList(getAppActivity(), new PagerCallback<BankTypeListBean>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead responseHead, BankTypeListBean item) {
                // Clearing first means a null response or an empty item list falls through to the
                // empty state instead of leaving old rows.
                mXQuickAdapter.clear();
                if (item != null) {
                    ArrayList<BankTypeListBean.Item> items = item.items;
                    if (items != null && items.size() > 0) {
                        mXQuickAdapter.addAll(item.items);
                        // Returning here skips showEmpty once rows have been added.
                        return;
                    }
                }
                showEmpty();
            }
        });
    }
}
