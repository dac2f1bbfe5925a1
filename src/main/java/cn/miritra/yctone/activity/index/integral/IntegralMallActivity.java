/*
 * Points mall screen: initNet asks the presenter for the goods list, and onSuccess lays the
 * response out in a two-column grid as fixed section rows around the goods. integralMallCall, the
 * IntegralMallIn method, takes the chosen items and requests order confirmation. The activity is
 * the callback for both requests, so onSuccess tells them apart by the response type, and a
 * confirmation response opens the order commit screen. Pull-to-refresh is on and load-more is off,
 * so each load fetches the whole list.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsListListBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsListResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsorderconfirmQuestBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrdeRequstBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderCommitResponseBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallAdapterX;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallIn;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;

import java.util.List;

@Route(path = "/sale_off/b/redeem-points", extras = 1000)
public class IntegralMallActivity extends AppRefreshRecyclerActivity implements IObjectCallback, IntegralMallIn {

    private DefTitleBar mDefTitleBar;
    private IntegralMallAdapterX mAdapter;

    /**
     * Starts this screen through AStart rather than an explicit Intent.
     */
    public static void startActivity(Activity activity) {
        AStart.integralMallActivity(activity);
    }

    private IntegralMallPresenter mPresenter;
    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new IntegralMallPresenter(this, this);
    }

    /**
     * 添加头部
     *
     * @param mDefTitleBar
     */
    @Override
    public void initTitle(DefTitleBar mDefTitleBar) {
        this.mDefTitleBar = mDefTitleBar;
    }

    /**
     * 设置你View
     *
     * @param contentView
     */
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // The adapter is handed this activity, which also implements IntegralMallIn.
        mAdapter = new IntegralMallAdapterX(this, this);
        View view = getRecyclerView();
        view.setBackgroundColor(Color.WHITE);
        getRecyclerView().setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setEnableRefresh(true).setEnableLoadMore(false);
    }

    /**
     * 网络请求数据
     */
    @Override
    public void initNet() {
        mPresenter.getCpsgoodsList();
    }

    @Override
    public void onError(Exception e) throws Exception {
        // On failure the progress dialog, the error view and the refresh indicator are all
        // settled.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object object, Class cls) throws Exception {
        dismissDialog();
        // A finishing activity returns here, before the list or the refresh indicator is touched.
        if (isFinishing()) return;
        showContent();

        if (object instanceof CpsgoodsListResponseBean) {
            CpsgoodsListResponseBean model = (CpsgoodsListResponseBean) object;
            setRcyQuickAdapterClear(mAdapter);
            // Rows are added in a fixed order: a type 1 row carrying areaPic, rows of types 2, 10,
            // 3 and 4, one row per goods item, then a type 5 row. The + "" turns a null areaPic
            // into the text "null".
            mAdapter.add(new BaseBean(1, model.areaPic+""));
            mAdapter.add(new BaseBean(2));
            mAdapter.add(new BaseBean(10));
            mAdapter.add(new BaseBean(3));
            mAdapter.add(new BaseBean(4));
            for (CpsgoodsListListBean CpsgoodsListListBean : model.list) {
                // Goods are tagged with type 100 before being added alongside the BaseBean section
                // rows; model.list must be non-null for this loop.
                CpsgoodsListListBean.type = 100;
                mAdapter.add(CpsgoodsListListBean);
            }
            mAdapter.add(new BaseBean(5));
            // The title comes from the response, so it follows each load.
            mDefTitleBar.setTitle(model.name + "");
        } else if (object instanceof IntegralMallOrderCommitResponseBean) {
            IntegralMallOrderCommitResponseBean model = (IntegralMallOrderCommitResponseBean) object;

            // A confirmation response goes straight to the order commit screen with the response
            // model.
            IntegralMallGoodsOrderCommitActivity.startActivity(getAppActivity(), model);
        }

        finishRefreshAndLoadMore();
    }

    @Override
    public void integralMallCall(List<CpsorderconfirmQuestBean> Cpsorderconfirms) {
        // The progress dialog shown here is dismissed by onSuccess or onError when the request
        // ends.
        showDialog();
        mPresenter.getCpsorderconfirm(new IntegralMallOrdeRequstBean(Cpsorderconfirms), new IntegralMallOrdeRequstBean(Cpsorderconfirms));
    }
}
