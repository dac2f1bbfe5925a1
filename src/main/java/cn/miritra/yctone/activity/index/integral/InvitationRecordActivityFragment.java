/*
 * Loads and lists the ranking for a single past period, in pages, within the history pager. The
 * factory stores the period value, area and history type as arguments, and initData reads them
 * back. initNet sends the period value as all three time arguments of the history request. On the
 * first page, onSuccess adds three header rows, one of them the user's own rank, before the
 * numbered entries. Later pages append entries and continue the numbering.
 */
package cn.miritra.yctone.activity.index.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.WstintegralLeaderboardResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.WstintegralLeaderboardUseInfoBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.InvitationRecordFragmentAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.http.core.IObjectCallback;

public class InvitationRecordActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback {
    /**
     * Holds the period value worked out by the activity (for example a year), or the tab index
     * when parsing failed.
     */
    private int mPosition; // 滑动块的时机ID
    private int mHistoryType;
    private int mAreaId;

    /**
     * historyType carries the activity's time type: 1 for year, 2 for quarter, 3 for month.
     */
    public static InvitationRecordActivityFragment getInstanceFragment(int position, int areaId, int historyType) {
        InvitationRecordActivityFragment fragment = new InvitationRecordActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STR_Position, position);
        bundle.putInt(STR_AreaId, areaId);
        bundle.putInt(STR_Type, historyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String STR_Position = "position";
    private static final String STR_AreaId = "areaId";
    private static final String STR_Type = "type";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments are expected to have been set by getInstanceFragment.
        mPosition = getArguments().getInt(STR_Position);
        mAreaId = getArguments().getInt(STR_AreaId);
        mHistoryType = getArguments().getInt(STR_Type);

        mPresenter = new IntegralMallPresenter(getAppActivity(), this);
    }

    private InvitationRecordFragmentAdapter mAdapter;

    @Override
    public void initView(View contentView) {
        super.initView(contentView);

        // 设置adapter
        mAdapter = new InvitationRecordFragmentAdapter(getContext());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setEnableRefresh(true);
    }

    /**
     * Changes the empty view for this list: it shows the divider view and sets a no-orders image
     * and a "no history ranking" text.
     */
    @Override
    public void setEmptyEventClick(View view) {
        View id_view_line_10_ct = view.findViewById(R.id.id_view_line_10_ct);
        id_view_line_10_ct.setVisibility(View.VISIBLE);
        ImageView id_iv_loading = view.findViewById(R.id.id_iv_loading);
        id_iv_loading.setImageResource(R.drawable.null_order_pic2x);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("暂无历史排名");
    }

    /**
     * The page comes from the base class; it starts at the first page and is replaced by each
     * response's nextPage.
     */
    @Override
    public void initNet() {
        // 同一个时间值同时作为三个时间参数传入
        mPresenter.getWstintegralLeaderboardhistory(getNextPage(), mPosition, mPosition, mPosition, mAreaId, mHistoryType);
    }

    private IntegralMallPresenter mPresenter;

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        // Stops the refresh and load-more indicators so a failed pull does not leave the spinner
        // running.
        finishRefreshAndLoadMore();
    }

    /**
     * Count of entries added across pages, used to continue rank numbers.
     */
    private int makeAdd;

    @Override
    public void onSuccess(String url, Object object, Class cls) throws Exception {
        dismissDialog();
        if (isFinishing()) {
            return;
        }
        showContent();

        if (object instanceof WstintegralLeaderboardResponseBean) {
            WstintegralLeaderboardResponseBean bean = (WstintegralLeaderboardResponseBean) object;

            setRcyQuickAdapterClear(mAdapter);


            if (bean.userInfos != null && bean.userInfos.items.size() > 0) {

                if (getNextPage().equals("1")) {
                    // Resetting on page one makes a pull-to-refresh number the entries from 1
                    // again.
                    makeAdd = 0;
                    mAdapter.add(new BaseBean(10));
                    // On page one, the user's own row is built from the response's my* fields. It
                    // sits between a type 10 row and a type 5 row, above the ranked entries.
                    mAdapter.add(new BaseBean(4, new WstintegralLeaderboardUseInfoBean(bean.myAavator, bean.myNikeName, bean.myPoint, bean.myRank)));
                    mAdapter.add(new BaseBean(5));
                }
                for (int i = 0; i < bean.userInfos.items.size(); i++) {
                    WstintegralLeaderboardUseInfoBean item = bean.userInfos.items.get(i);
                    // Example: after a first page of 20 entries, makeAdd is 20, so the next page
                    // starts at rank 21.
                    item.indexCT = i + makeAdd + 1;
                    mAdapter.add(new BaseBean(4, item));
                }
                makeAdd += bean.userInfos.items.size();
            } else {
                showEmpty();
            }

            if (bean.userInfos != null) {
                super.setNextPage(bean.userInfos.nextPage);
                super.setHasNextPage(bean.userInfos.hasNextPage);
            }
            // This uses the hasNextPage kept by the base class, which is unchanged when the
            // response has no userInfos.
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        }
        finishRefreshAndLoadMore();
    }
}
