/*
 * Runs the daily sign-in screen, which other code can open through its ARouter path. initNet
 * fetches the sign-in state, and onSuccess rebuilds the adapter with an account row, a sign-in row
 * and, when an ad image exists, an ad row. Adapter callbacks either send a sign request
 * (getAutoSign) or open related screens. A successful sign shows a reward dialog whose confirm
 * button reloads the state. Toolbar clicks come through onClickListen.
 */
package cn.miritra.yctone.activity.index.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.integral.bean.WstsigningetResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.WstsigningetSingninVOBean;
import cn.miritra.yctone.activity.index.integral.bean.WstsigninsignResponseBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallSignAdapter;
import cn.miritra.yctone.activity.index.limit.uitls.XToolbarLimitBuy;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.utils.DialogHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.Keys;

@Route(path = "/user/b/daily-sign", extras = 1000)
public class IntegralMallSignActivity extends AppRefreshRecyclerActivity implements IObjectCallback, IntegralMallSignAdapter.IntegralMallSignAdapterInterface, XToolbar.XToolbarListen {

    private IntegralMallSignAdapter mAdapter;
    private IntegralMallPresenter mPresenter;
    private XToolbarLimitBuy mXToolbarLimitBuy;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, IntegralMallSignActivity.class);
        // Request code 200 is used, but this screen's own onActivityResult reloads for any code.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new IntegralMallPresenter(this, this);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.integral_mall_sign_activity;
    }


    @Override
    public boolean isNeedTitle() {
        // No base title bar is used; the XToolbarLimitBuy set up in initView takes its place, so
        // initTitle stays empty.
        return false;
    }

    @Override
    public void initTitle(DefTitleBar titlebar) {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mXToolbarLimitBuy = findViewById(R.id.tool_bar_title);
        mXToolbarLimitBuy.setTextTitle("签到").setTextAlphaTitle(false).setTextColorTitle(0xFFFFFFFF);
        // The background starts fully transparent, and this activity is passed in as the toolbar
        // click listener that receives onClickListen.
        mXToolbarLimitBuy.setRightImageResource(R.drawable.img_wenhao).setBackgroundColorAlpha(0f, true, this);
        mAdapter = new IntegralMallSignAdapter(getAppActivity(), this);

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(true);
        // With both listeners cleared, pulling the header or footer starts no request from this
        // screen; the drag rates and 80 heights only shape the pull.
        getAppRefreshLayout().setOnRefreshListener(null);
        getAppRefreshLayout().setOnLoadMoreListener(null);
        getAppRefreshLayout().setFooterMaxDragRate(1);
        getAppRefreshLayout().setHeaderMaxDragRate(1);
        getAppRefreshLayout().setHeaderHeight(80);
        getAppRefreshLayout().setFooterHeight(80);
    }

    @Override
    public void initNet() {
        mPresenter.getWstsigninget();
    }

    @Override
    public void onError(Exception mError) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String requestTag, Object obj, Class resultClass) throws Exception {
        dismissDialog();
        if (isFinishing()) return;
        showContent();
        if (obj instanceof WstsigningetResponseBean) {
            WstsigningetResponseBean mResponse = (WstsigningetResponseBean) obj;
            mAdapter.clear();
            // Row types 1 and 2 are always added. singninVO must be non-null, or these lines
            // throw.
            mAdapter.add(new BaseBean(1, mResponse.singninVO.integralAccountVO));
            mAdapter.add(new BaseBean(2, mResponse.singninVO));
            WstsigningetSingninVOBean.SignAdvVOBean mSignAdvVO = mResponse.singninVO.signAdvVO;
            // The ad row, type 3, is added only when the ad object and its image are both
            // non-null.
            if(mSignAdvVO != null && mSignAdvVO.adImg != null){
                mAdapter.add(new BaseBean(3, mSignAdvVO));
            }
        } else if (obj instanceof WstsigninsignResponseBean) {
            WstsigninsignResponseBean mResponse = (WstsigninsignResponseBean) obj;
            // Only a successful sign shows the dialog. A failed one only clears the progress
            // dialog, without any message.
            if(mResponse.signResultBO.signSuccess ){
                // The reward number is passed to the dialog helper as a string.
                QuickDialog dialog = DialogHelper.integralMallSignDialog(getAppActivity(), mResponse.signResultBO.signFailureMes,mResponse.signResultBO.rewardNum+"");
                dialog.show();
                dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the dialog and reloading the sign state happen inside try, so an
                        // exception is printed, not thrown.
                        try {
                            dialog.dismiss();
                            showDialog();
                            initNet();
                        } catch (Exception mE) {
                            mE.printStackTrace();
                        } finally {
                            // The click-tracking hook runs in finally, so it fires even when the
                            // reload throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void getAutoSign(int OpStype, Long id) {
        showDialog();
        mPresenter.getWstsigninsign(id);
    }

    @Override
    public void startActivity(int position, Object data) {
        // Positions 1, 2 and 3 open the points-detail list (with 0), the mall and the invitation
        // ranking; any other position does nothing.
        switch (position){
            case 1:
                IntegralMallDetListActivity.startActivity(getAppActivity(),0);
                break;
            case 2:
               IntegralMallActivity.startActivity(getAppActivity());
                break;
            case 3:
               InvitationRankingListActivity.startActivity(getAppActivity());
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any child screen returns, whatever the request or result code, so the
        // shown points stay current.
        initNet();

    }

    @Override
    public void onClickListen(String clickName, View view, int position) throws Exception {
        // The back icon closes the screen, and the help icon opens the rules article at the
        // address from Keys.getAppArticle().
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
           case R.id.title_goods_img_dian:
                WebUtils.getInstance().startActivity(getAppActivity(), "示例商城积分规则", Keys.getAppArticle());
               break;
        }
    }
}
