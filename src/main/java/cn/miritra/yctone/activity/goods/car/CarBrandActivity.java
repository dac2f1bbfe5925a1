/*
 * Shows car brands in a list with sticky headers and a letter index that jumps to the first brand
 * under a touched letter. brandName, injected by ARouter, is sent to carInfoBrands; a search
 * replaces it and reloads the list. Tapping a brand fetches its factories into a reused
 * CarBrandBDialog, and choosing a spec there opens CarBrandAreaGoodsActivity with that spec id.
 */
package cn.miritra.yctone.activity.goods.car;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoBrandBean;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoFactoriesBean;
import cn.miritra.yctone.activity.goods.car.presenter.CarModelAreaPresenters;
import cn.miritra.yctone.activity.goods.car.uilts.CarBrandChildAdapter;
import cn.miritra.yctone.activity.goods.car.uilts.CarBrandHeadersAdapter;
import cn.miritra.yctone.activity.goods.car.uilts.CarYearsGroupedAdapter;
import cn.miritra.yctone.activity.goods.store.uitls.XSearchView;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.view.LetterView;
import cn.miritra.yctone.view.stickyheaders.StickyRecyclerHeadersDecoration;
import cn.miritra.yctone.view.vlayout.VirtualLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

import java.util.List;

/**
 * Description:品牌列表
 */
@Route(path = "/goods/b/car-special", extras = 1002)
public class CarBrandActivity extends AppActivity implements CarBrandChildAdapter.CallBack {

    private LetterView mLetterView;
    private TextView mTvLetter;
    /**
     * Brand search term; the search box also overwrites it, so any reload after a search uses the
     * typed text.
     */
    @Autowired
    public String brandName;
    private CarBrandHeadersAdapter mAdapter;
    private StickyRecyclerHeadersDecoration mHeadersDecor;

    public static void startActivity(Activity curActivity, String brandName) {
        AStart.carBrandActivity(curActivity, brandName);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before brandName is read, since it replaces the field with the intent extra
        // when one is present.
        ARouter.getInstance().inject(this);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.car_moder_activity_brand;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("车型专区");
    }

    @Override
    public void initView(View v) {
        XSearchView xStlXSearch = (XSearchView) findViewById(R.id.top_sv);
        xStlXSearch.setEdtTextHint("搜索品牌、车型等");
        xStlXSearch.setOnClickListenEnabled(true, new XToolbar.XToolbarListen() {
            @Override
            public void onClickListen(String content, View view, int id) throws Exception {
                // The typed text becomes the new brand filter, and initNet rebuilds the whole
                // list.
                brandName = content;
                initNet();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLetterView = (LetterView) findViewById(R.id.letter_view);
        mTvLetter = (TextView) findViewById(R.id.tv_letter);

        mLetterView.setOnWordChangeListener(new LetterView.OnWordChangeListener() {
            @Override
            public void onWordChanged(String word) {
                // The letter bubble shows even before data has loaded; in that case the jump
                // simply does nothing.
                mTvLetter.setVisibility(View.VISIBLE);
                mTvLetter.setText(word);

                if (mItemAdapter == null) {
                    return;
                }
                // A linear scan finds the first brand whose first letter equals the touched
                // letter, and that index is used directly as the layout position. Example: brands
                // with letters A, B, B and the word "B" give index 1, which is scrolled to the top
                // with offset 0. No match leaves the list where it is.
                int index = -1;
                List<CarInfoBrandBean> data = mItemAdapter.getData();
                if (data != null && data.size() > 0) {
                    for (int i1 = 0; i1 < data.size(); i1++) {
                        String firstLetter = String.valueOf(data.get(i1).getFirstLetter());
                        if (word.equals(firstLetter)) {
                            index = i1;
                            break;
                        }
                    }

                    if (index != -1) {
                        mLayoutManager.scrollToPositionWithOffset(index, 0);
                    }

                }
            }

            @Override
            public void onChangeUp() {
                // Releasing the touch hides the letter bubble.
                mTvLetter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initNet() {
        CarModelAreaPresenters.carInfoBrands(getAppActivity(), brandName, new BeanCallback<List<CarInfoBrandBean>>() {

            @Override
            public void onError(BaseResponseHead error, Throwable e) {
                super.onError(error, e);
                dismissDialog();
                showNetOrDataError();
            }

            @Override
            public void onSucceed(BaseResponseHead head, List<CarInfoBrandBean> data) {
                // The isFinishing guard skips view updates when the response arrives after the
                // activity has begun closing.
                if (isFinishing()) return;
                showContent();
                dismissDialog();
                setData(data);
            }

            // Rebuilds the layout manager, header adapter and decoration on every load. The old
            // decoration is removed first so sticky headers are not drawn twice after a search,
            // and the observer drops cached header views whenever the adapter reports a change.
            // mItemAdapter is assigned last, so a non-null mItemAdapter in the letter listener
            // means mLayoutManager is already set.
            private void setData(List<CarInfoBrandBean> data) {
                mLayoutManager = new VirtualLayoutManager(getAppActivity());
                mAdapter = new CarBrandHeadersAdapter(mLayoutManager, true);
                mAdapter.setBrandList(data);

                mRecyclerView.removeAllViewsInLayout();
                if (mHeadersDecor != null) {
                    mRecyclerView.removeItemDecoration(mHeadersDecor);
                }
                mRecyclerView.setLayoutManager(mLayoutManager);
                mHeadersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
                mRecyclerView.addItemDecoration(mHeadersDecor);
                mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        mHeadersDecor.invalidateHeaders();
                    }
                });
                mRecyclerView.setAdapter(mAdapter);

                mItemAdapter = new CarBrandChildAdapter(data, CarBrandActivity.this);
                mAdapter.addAdapter(mItemAdapter);
            }
        });

    }

    /**
     * mLayoutManager and mItemAdapter stay null until the first successful brand load;
     * mRecyclerView is set in initView.
     */
    private VirtualLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private CarBrandChildAdapter mItemAdapter;

    @Override
    public void onClickCallBack(final CarInfoBrandBean bean) throws Exception {
        // Both callbacks dismiss this progress dialog; on error no brand dialog is opened.
        showDialog();
        CarModelAreaPresenters.carInfoFactories(getAppActivity(), bean.getBusBrandId(), new BeanCallback<List<CarInfoFactoriesBean>>() {

            @Override
            public void onError(BaseResponseHead error, Throwable e) {
                super.onError(error, e);
                dismissDialog();
            }

            @Override
            public void onSucceed(BaseResponseHead head, List<CarInfoFactoriesBean> data) {
                if (isFinishing()) return;
                dismissDialog();
                // The brand dialog is created once and reused; each tap passes the tapped brand's
                // name and its factories to setData.
                if (mCarBrandBDialog == null) {
                    mCarBrandBDialog = new CarBrandBDialog(getAppActivity());
                }
                mCarBrandBDialog.setData(getAppActivity(), bean.getBrandName(), data, new CarYearsGroupedAdapter.CallBack() {
                    @Override
                    public void onClickCallBack(String busSpecId) throws Exception {
                        // Selecting a spec id opens the goods page for that spec.
                        CarBrandAreaGoodsActivity.startActivity(getAppActivity(), busSpecId);
                    }
                });
            }
        });

    }

    private CarBrandBDialog mCarBrandBDialog;
}
