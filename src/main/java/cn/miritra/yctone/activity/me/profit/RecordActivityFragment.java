/*
 * Shows one page of red-packet records for a single fund direction, which it reads from its
 * arguments. initNet asks ProfitPresenter for the page given by getNextPage(). onSuccess clears
 * the adapter, then fills it with the response items or shows the empty view. It then stores
 * nextPage and hasNextPage, and turns load-more on only while more pages exist.
 */
package cn.miritra.yctone.activity.me.profit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.bean.BillRedpktListDataItemBean;
import cn.miritra.yctone.activity.me.profit.bean.BillRedpktListResBean;
import cn.miritra.yctone.activity.me.profit.presenter.ProfitPresenter;
import cn.miritra.yctone.activity.me.profit.uitls.RecordAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;

import com.miritra.base.http.core.IObjectCallback;

import java.util.List;

public class RecordActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback {
    private RecordAdapter mRecordAdapter;
    private ProfitPresenter mp;
    private int mPayFundDirection;
    public static final String STR_PAY_FUND_DIRECTION = "PayFundDirection";

    /**
     * The direction is stored in the arguments Bundle rather than a field, so it comes back when
     * the fragment is recreated.
     */
    public static RecordActivityFragment getInstanceFragment(int payFundDirection) {
        RecordActivityFragment walletWithdrawFragment = new RecordActivityFragment();
        Bundle args = new Bundle();
        args.putInt(STR_PAY_FUND_DIRECTION, payFundDirection);
        walletWithdrawFragment.setArguments(args);
        return walletWithdrawFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mp = new ProfitPresenter(getAppActivity(), this);
        // The direction falls back to 123, the same code the first tab passes.
        mPayFundDirection = getArguments().getInt(STR_PAY_FUND_DIRECTION, 123);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRecordAdapter = new RecordAdapter(getActivity());

        // Pull-to-refresh is always on. Load-more is switched on or off after each response in
        // onSuccess.
        getAppRefreshLayout().setEnableRefresh(true);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mRecordAdapter);
    }

    @Override

    public void setEmptyEventClick(View view) {
        // Replaces the empty view's image and text. The view must contain id_iv_loading and
        // tv_content.
        ImageView icon = (ImageView) view.findViewById(R.id.id_iv_loading);
        icon.setImageResource(R.drawable.null_coupon_pic2x);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText("暂无记录");
    }

    @Override
    public void initNet() {
        // The page number comes from the base class and is updated from each response in
        // onSuccess.
        mp.billRedpktList(getNextPage(), mPayFundDirection);
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object o, Class clazz) throws Exception {
        dismissDialog();
        if (isFinishing()) {
            return;
        }
        showContent();
        if (o instanceof BillRedpktListResBean) {
            BillRedpktListResBean resBean = (BillRedpktListResBean) o;
            setRcyQuickAdapterClear(mRecordAdapter);
            List<BillRedpktListDataItemBean> items = resBean.items;
            // A null or empty item list shows the empty state instead of adding rows.
            if (items != null && items.size() > 0) {
                mRecordAdapter.addAll(resBean.items);
            } else {
                showEmpty();
            }
            // The paging state is stored before load-more is toggled, so the next initNet requests
            // resBean.nextPage.
            super.setNextPage(resBean.nextPage);
            super.setHasNextPage(resBean.hasNextPage);
            finishRefreshAndLoadMore();
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        }
    }
}
