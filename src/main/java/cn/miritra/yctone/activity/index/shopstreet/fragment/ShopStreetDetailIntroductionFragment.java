/*
 * Shows a centre's introduction as four fixed rows (introduction, telephone, shop count, business
 * scope), each filling its extra text from a PartsCentreBoBean. initNet first uses the bean cached
 * in DetailBeanManager. It queries by id only when nothing is cached, and then caches the reply
 * itself. setData writes by row index, so it depends on the row order created in initView.
 */
package cn.miritra.yctone.activity.index.shopstreet.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreBoBean;
import cn.miritra.yctone.activity.index.shopstreet.presenter.DetailBeanManager;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.activity.index.shopstreet.uitils.IntroductionFragmentAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.presenter.base.CommNetListener;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class ShopStreetDetailIntroductionFragment extends AppRefreshRecyclerFragment {

    private StreetPresenter mPresenter = new StreetPresenter();

    private IntroductionFragmentAdapter mAdapter;
    private String mId;

    public static ShopStreetDetailIntroductionFragment getInstanceFragment(int id) {
        ShopStreetDetailIntroductionFragment fragment = new ShopStreetDetailIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id arrives as a string put there by getInstanceFragment.
        mId = getArguments().getString("id");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new IntroductionFragmentAdapter(getContext());

        // setData fills rows by index 0 to 3, so adding or reordering rows here means changing
        // those indexes too.
        mAdapter.add(new BaseBean(1, "介绍", ""));
        mAdapter.add(new BaseBean(1, "联系电话", ""));
        mAdapter.add(new BaseBean(1, "店铺数量", ""));
        mAdapter.add(new BaseBean(1, "主营范围", ""));

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);

        // 是否下拉刷新
        getAppRefreshLayout().setEnableRefresh(false).setEnableLoadMore(false);

        // A white background is set on the refresh layout behind the list.
        getAppRefreshLayout().setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initNet() {
        // The shop-list page normally caches this bean first, so the network query runs only when
        // that has not happened yet.
        PartsCentreBoBean partsCentreBoBean = DetailBeanManager.getInstance().getPartsCentreBoBean();
        if (partsCentreBoBean != null) {
            setData(partsCentreBoBean);
        } else {
            mPresenter.queryPartsCentreById(
                    mId,
                    new CommNetListener<PartsCentreBoBean>() {

                        @Override
                        public void onResponse(BaseResponseHead head, PartsCentreBoBean response) {
                            try {
                                DetailBeanManager.getInstance().setPartsCentreBoBean(response);
                                setData(response);
                            } catch (Throwable e) {

                            }
                        }

                        @Override
                        public void onError(BaseResponseHead head, String info) {
                            super.onError(head, info);
                            // On failure the rows keep their empty extras and the error view is
                            // shown instead.
                            showNetOrDataError();
                        }
                    });
        }
    }

    private void setData(PartsCentreBoBean response) {
        // Skipped when the reply is null or when initView has not yet created the adapter.
        if (response != null && mAdapter != null) {
            List<BaseBean> datas = mAdapter.getDatas();
            datas.get(0).extra = response.introduce;
            datas.get(1).extra = response.telephone;
            datas.get(2).extra = response.shopNumber;
            datas.get(3).extra = response.businessScope;
            mAdapter.notifyDataSetChanged();
        }
    }
}
