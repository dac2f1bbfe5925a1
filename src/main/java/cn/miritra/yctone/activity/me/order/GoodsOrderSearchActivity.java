/*
 * Runs the order search screen, where a typed keyword loads matching orders into a refreshable
 * list. initData creates the OrderPresenters with this activity as its callback, and initView
 * hands that presenter to the adapter's button handler. A search confirmed in the toolbar stores
 * the keyword and calls initNet, which asks the presenter for the next page. Every reply comes
 * back through onSuccess or onError: list pages fill the adapter, and order actions such as
 * cancel, delete or confirm receipt show a message and reload the list.
 */
package cn.miritra.yctone.activity.me.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.me.order.bean.RsOrderGoodsBean;
import cn.miritra.yctone.activity.me.order.presenter.OrderPresenters;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderAdapter;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBackImp;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.TSUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Gets presenter replies through IObjectCallback and toolbar search and back events through
 * XToolbar.XToolbarListen.
 */
@Route(path = "/message/goodsOrder/search")
public class GoodsOrderSearchActivity extends AppRefreshRecyclerActivity implements IObjectCallback
        , XToolbar.XToolbarListen {
    private XToolbar mXToolbar;
    /**
     * Stays null until the first confirmed search, and initNet uses that null to show the empty
     * state instead of querying.
     */
    private String mKeyWord = null;
    private GoodsOrderAdapter mGoodsOrderAdapter;
    private OrderPresenters mPresenters;

    @Override
    public Object getContentLayout() {
        return R.layout.goods_order_search_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initView, because initView passes mPresenters into
        // GoodsOrderCallBackImp.
        mPresenters = new OrderPresenters(getAppActivity(), this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Order-row buttons go through GoodsOrderCallBackImp to the shared presenter, so their
        // results also come back to onSuccess.
        mGoodsOrderAdapter = new GoodsOrderAdapter(this, new GoodsOrderCallBackImp(mPresenters));

        getRecyclerView().setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        getRecyclerView().setAdapter(mGoodsOrderAdapter);

        mXToolbar = findViewById(R.id.id_store_toolbar);
        mXToolbar.setRightImageResource(-1).setBackgroundColor(-1, this);
        // Passing this makes the search view report confirm and back clicks to onClickListen.
        mXToolbar.getSearchView().setOnClickListenEnabled(true, this)
                .setEdtTextHint("搜索订单号、关键词等查询订单")
                .setImageTint(Color.parseColor("#666666"))
                .autoOpenKeyBoard(true)
                .autoCloseKeyBoard(true);

    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {

    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    /**
     * Replaces the default empty view's picture and text with a "no search results" version.
     */
    @Override
    public void setEmptyEventClick(View view) {
        ImageView logistics_no_img = view.findViewById(R.id.id_iv_loading);
        logistics_no_img.setImageResource(R.drawable.null_search_pic2x);

        TextView content = view.findViewById(R.id.tv_content);
        content.setText("暂无相关搜索");
    }

    @Override
    public void initNet() {
        // Any load or refresh before a search, including one the base class starts, ends here with
        // the empty view.
        if (mKeyWord == null) {
            showEmpty();
            return;
        }
        // Pages through results from getNextPage(); the fixed 1 is sent on every search.
        mPresenters.order2ListFilterType(getNextPage(), 1, mKeyWord + "");
    }


    /**
     * Dismisses the dialog and stops the refresh and load-more spinners so the list does not stay
     * in a loading state.
     */
    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object obj, Class clazz) throws Exception {
        // Skips UI updates when a reply arrives after the screen has begun closing.
        if (isFinishing()) return;
        showContent();
        dismissDialog();
        if (obj instanceof RsOrderGoodsBean) {
            try {
                RsOrderGoodsBean bean = (RsOrderGoodsBean) obj;
                // The adapter is cleared before each page's rows are added.
                setRcyQuickAdapterClear(mGoodsOrderAdapter);
                if (bean == null || bean.items == null || bean.items.size() <= 0) {
                    showEmpty();
                } else {
                    bean.setDealDataXRecyclerAdaptOrder(mGoodsOrderAdapter);
                }
                // 设置是否还有下一页
                super.setNextPage(bean.nextPage);
                super.setHasNextPage(bean.hasNextPage);
                finishRefreshAndLoadMore();
                // Load-more stays on only while the reply reports another page.
                getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
            } catch (Exception e) {
                // Any exception here is printed and swallowed, and the remaining steps of this
                // block are skipped.
                e.printStackTrace();
            }

        } else if (tag.startsWith("order_Delivers_Remind") && obj instanceof Boolean) {
            // 提醒发货
            boolean result = (boolean) obj;
            // A false reminder result shows nothing; a true one also posts "refreshOrder" on the
            // default EventBus.
            if (result) {
                TSUtil.show("催单成功，供应商将收\n到您的提醒尽快安排发货");
                EventBus.getDefault().post("refreshOrder");
            }
        } else if (tag.startsWith("cancel_Order_Id") && obj instanceof Boolean) {
            // 取消订单
            boolean result = (boolean) obj;
            setStatus(result, "取消订单成功!", "取消订单失败,请联系客服!");
        } else if (tag.startsWith("order_Delete") && obj instanceof Boolean) {
            // 删除订单
            boolean result = (boolean) obj;
            setStatus(result, "删除订单成功!", "删除订单失败,请联系客服!");
        } else if (tag.startsWith("order_com") && obj instanceof Boolean) {
            // 确认收货
            boolean result = (boolean) obj;
            setStatus(result, "确认收货成功!", "确认收货失败,请联系客服!");
        }
    }

    /**
     * Returns quietly with one of two messages; only success triggers a reload.
     */
    private void setStatus(Boolean result, String s, String s2) {
        if (result) {
            // Calls onActivityResult with request code 200 on purpose, so a successful action
            // reuses the same show-dialog-and-refresh path as a returning screen.
            onActivityResult(200, 200, null);
            TSUtil.show(s);
        } else {
            TSUtil.show(s2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that arrives with request code 200 shows the loading dialog and refreshes the
        // list from its first state through the base class.
        if (requestCode == 200) {
            showDialog();
            super.onRefresh(getAppRefreshLayout());
        }
    }

    @Override
    public void onClickListen(String keyWord, View v, int type) throws Exception {
        // type 1: 搜索确认
        if (type == 1) {
            showDialog();
            // Concatenating with "" turns a null keyword into the text "null", so mKeyWord is
            // never null after a search.
            mKeyWord = keyWord + "";
            initNet();
        } else {
            // Non-confirm events only act on the back icon: the keyboard is closed and the screen
            // finishes.
            if (v.getId() == R.id.iv_back) {
                closeKeyBord();
                finish();
            }
        }
    }
}
