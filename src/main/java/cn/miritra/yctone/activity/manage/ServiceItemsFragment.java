/*
 * Lists the services under one category passed in through getInstance, showing each one's name and
 * price. initNet requests the list for that category's serviceId from ServicesRootBiz, and the
 * result comes back through the INetView callbacks. The view mFl02 is visible from initViews until
 * the first request finishes. mFl03 is hidden before each request and shown again when a request
 * returns nothing. Pull-to-refresh and load-more are both switched off, so the refresh listener
 * runs only if they are enabled elsewhere.
 */
package cn.miritra.yctone.activity.manage;

import androidx.fragment.app.Fragment;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.Datum;
import cn.miritra.yctone.bean.SorderService;
import cn.miritra.yctone.presenter.INetView;
import cn.miritra.yctone.presenter.biz.ServicesRootBiz;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.xlistview.XListViewNew;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemsFragment extends BaseFragment implements INetView<List<SorderService>> {
    private XListViewNew mListView;
    private QuickAdapter<SorderService> mAdapter;
    private ServicesRootBiz biz;
    private List<SorderService> mDatas;
    /**
     * The category set by getInstance. Its serviceId picks which services are requested.
     */
    private Datum data;
    /**
     * Made visible in initViews and hidden once a request ends, whatever the result.
     */
    private View mFl02;
    /**
     * Hidden before each request and shown when a request returns no services.
     */
    private View mFl03;

    @Override
    protected View initRootView() {
        return View.inflate(mContext, R.layout.fmt_goods_order02, null);
    }

    @Override
    protected void initDatas() {
        biz = new ServicesRootBiz(this);
        mDatas = new ArrayList<SorderService>();
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
        mFl02 = findView(R.id.id_fl02);
        mFl02.setVisibility(View.VISIBLE);
        mFl03 = findView(R.id.id_fl03);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
    }

    @Override
    protected void setViewDatas() {
        // The adapter wraps mDatas, and onSucceed later replaces its contents through clear and
        // addAll.
        mAdapter = new QuickAdapter<SorderService>(getContext(), R.layout.item_fmt_service_items01, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, SorderService item) {
                setItemDatas(helper, item);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setRefreshTime();
        mListView.setPullLoadEnable(false);
    }

    protected void setItemDatas(BaseAdapterHelper helper, SorderService item) {
        helper.setText(R.id.m_tv_name, item.serviceName);
        // Parses the price with Double.valueOf, which throws on a null or non-numeric price. A
        // price of "12.5" is passed to StringUtils.format and shown after a "¥" sign.
        helper.setText(R.id.m_tv_price, "¥" + StringUtils.format(Double.valueOf(item.price)));
    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                initNet();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void initNet() {
        // Without a category, a null serviceId is passed to the request as it stands.
        String serviceId = null;
        if (data != null) {
            serviceId = data.serviceId;
        }
        biz.loadBusinesList(serviceId);
    }

    /**
     * Stores the category through a setter on a new instance before the fragment is attached.
     */
    public static Fragment getInstance(Datum datum) {
        ServiceItemsFragment fmt = new ServiceItemsFragment();
        fmt.setDatum(datum);
        return fmt;
    }

    private void setDatum(Datum datum) {
        this.data = datum;
    }

    @Override
    public void onBefore() {
        // Hides the empty view so the previous "no data" state doesn't show during the new
        // request.
        mFl03.setVisibility(View.GONE);
    }

    @Override
    public void onAfter() {
        // Ends any refresh or load-more indicator, whether the request succeeded or failed.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mFl02.setVisibility(View.GONE);
    }

    @Override
    public void onSucceed(List<SorderService> t) {
        if (t != null && t.size() > 0) {
            // A non-empty result replaces the list rather than appending to it.
            mAdapter.clear();
            mAdapter.addAll(t);
        } else {
            // An empty or null result shows the empty view, and any earlier items stay in the
            // adapter.
            mFl03.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        TSUtil.show(msg);
    }

}
