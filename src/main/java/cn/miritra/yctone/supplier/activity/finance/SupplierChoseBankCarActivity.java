/*
 * Lists the supplier's bank cards from SupplierBankPresenter.banks and lets the user pick one. A
 * tap posts event 103 carrying the chosen SupplierBankBean and closes the screen, so the choice
 * goes back through the event bus rather than an activity result.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierBankBean;
import cn.miritra.yctone.supplier.presenter.SupplierBankPresenter;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

import java.util.List;

/**
 * Desc 供应商选择银行卡
 */
public class SupplierChoseBankCarActivity extends AppActivity {

    private RecyclerView mRecyclerView;
    private XQuickAdapter<SupplierBankBean> mAdapter;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("选择银行卡");

    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void initView(View contentView) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        // Each row shows the bank name, the logo loaded from the bean's URL, and the card type.
        mRecyclerView.setAdapter(mAdapter = new XQuickAdapter<SupplierBankBean>(getAppActivity(), R.layout.item_chose_bank_car) {
            @Override
            public void convert(QuickViewHolder holder, final SupplierBankBean item, int position) {
                holder.setText(R.id.id_tv_bank_name, item.getBankName());
                holder.setImageUrl(R.id.imgv_bank_logo, item.getBankLogo());
                holder.setText(R.id.id_tv_bank_type, item.getUserBankType());

                // The event is posted before finish, so a subscriber on the previous screen gets
                // the card as this one closes.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 返回上个界面
                        EventBean.width(103, item).post();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void initNet() {
        // PagerCallback drives the loading layout; the whole list replaces the adapter's data, so
        // loading again does not duplicate rows.
        SupplierBankPresenter.banks(getAppActivity(), new PagerCallback<List<SupplierBankBean>>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, List<SupplierBankBean> data) {
                mAdapter.replaceAll(data);
            }
        });
    }
}
