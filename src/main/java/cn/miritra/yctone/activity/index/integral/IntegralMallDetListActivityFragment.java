/*
 * One page of the points detail pager: it requests point records of the kind stored in its
 * arguments and lists them vertically, with a header row on the first page and a separator row
 * after each record. Paging state lives in the base fragment: initNet sends getNextPage(), and
 * onSuccess stores nextPage and hasNextPage from the response and enables load-more only while
 * more pages exist.
 */
package cn.miritra.yctone.activity.index.integral;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.index.integral.bean.WStintegralRecordItemBean;
import cn.miritra.yctone.activity.index.integral.bean.WStintegralRecordReponseBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallDetFragmentAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.http.core.IObjectCallback;

import java.util.List;

public class IntegralMallDetListActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback {

    public static final String IntegralMallDetListActivityFragmentmPosition = "IntegralMallDetListActivityFragmentmPosition";

    public static IntegralMallDetListActivityFragment getInstanceFragment(int position) {
        IntegralMallDetListActivityFragment fragment = new IntegralMallDetListActivityFragment();
        Bundle args = new Bundle();
        // Inverts the tab position into the record kind: position 0 stores 1, and any other
        // position stores 0.
        args.putInt(IntegralMallDetListActivityFragmentmPosition, position == 0 ? 1 : 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 记录选中项
     */
    private int settChecked;

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments exist only when the fragment was made by getInstanceFragment.
        settChecked = getArguments().getInt(IntegralMallDetListActivityFragmentmPosition);

        mPresenter = new IntegralMallPresenter(getAppActivity(), this);
    }

    private IntegralMallPresenter mPresenter;

    private IntegralMallDetFragmentAdapter mAdapter;

    /**
     * 设置你View
     *
     * @param contentView
     */
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        mAdapter = new IntegralMallDetFragmentAdapter(getContext());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setEnableRefresh(true);
    }

    /**
     * 网络请求数据
     */
    @Override
    public void initNet() {
        // Sends the page to load together with the record kind.
        mPresenter.getWStintegralRecord(getNextPage(), settChecked);
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object object, Class cls) throws Exception {
        dismissDialog();

        // A finishing host returns here without updating the list.
        if (isFinishing()) return;

        // 显示内容
        showContent();

        if (object instanceof WStintegralRecordReponseBean) {
            WStintegralRecordReponseBean model = (WStintegralRecordReponseBean) object;
            List<WStintegralRecordItemBean> items = model.items;
            // A null or empty item list shows the empty view and returns before the list or paging
            // state changes.
            if (items == null || items.size() <= 0) {
                showEmpty();
                return;
            }
            setRcyQuickAdapterClear(mAdapter);
            // getNextPage() still holds the page just requested, since setNextPage runs below, so
            // the type 3 header row is added only when that page was "1".
            if ("1".equals(getNextPage())) mAdapter.add(new BaseBean(3));
            for (WStintegralRecordItemBean itemsBean : model.items) {
                // Each record becomes a type 2 row wrapping the bean, followed by a type 10 row.
                mAdapter.add(new BaseBean(2, itemsBean));
                mAdapter.add(new BaseBean(10));
            }
            super.setNextPage(model.nextPage);
            super.setHasNextPage(model.hasNextPage);
            // Load-more stays on only while the response reports another page.
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        }
        finishRefreshAndLoadMore();
    }
}
