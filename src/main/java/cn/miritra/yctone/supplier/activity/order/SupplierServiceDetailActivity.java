/*
 * Shows the detail of one after-sales service order, keyed by afsId. initData injects afsId from
 * the route extras and closes the screen when it is empty. initView stacks the status, reason,
 * goods, three text rows, money and button items into the scroll container. initNet fetches the
 * detail and hands the same data object to every item. An EventBean with code 109, which the
 * commit and express screens post after a successful action, triggers a refetch and turns on
 * scrolling to the bottom once the reload arrives.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;
import cn.miritra.yctone.supplier.presenter.SupplierServicePresenter;
import cn.miritra.yctone.supplier.view.ServiceDetailBtnItem;
import cn.miritra.yctone.supplier.view.ServiceDetailGoodsItem;
import cn.miritra.yctone.supplier.view.ServiceDetailMoneyItem;
import cn.miritra.yctone.supplier.view.ServiceDetailReasonItem;
import cn.miritra.yctone.supplier.view.ServiceDetailTextItem;
import cn.miritra.yctone.supplier.view.ServiceDetailTopItem;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.utils.BaseStringUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：售后服务订单详情
 */
@Route(path = "/order/s/afs-order/detail")
public class SupplierServiceDetailActivity extends AppActivity {
    //订单列表-售后订单(我的---列表-售后单详情)
    @Autowired
    public String afsId;//id服务订单id

    private ScrollView scrollView;
    /**
     * False on the first load. It becomes true on the first 109 event and is never reset, so every
     * later successful load scrolls to the bottom.
     */
    private boolean isScroll;
    private ServiceDetailTopItem topItem;
    private ServiceDetailReasonItem reasonItem;
    private ServiceDetailGoodsItem goodsItem;

    private ServiceDetailTextItem serviceNoItem;
    private ServiceDetailTextItem orderNoItem;
    private ServiceDetailTextItem applyTimeItem;
    private ServiceDetailMoneyItem moneyItem;
    private ServiceDetailBtnItem btnItem;

    private LinearLayout mLLContainer;


    //退货 我的---列表-售后单详情--跳转
    public static void startActivity(Activity activity, String id) {
        if (activity == null) {
            return;
        }
        AStart.supplierOrderServiceDetailActivity(activity, id);
    }

    @Override
    public void initTitle(DefTitleBar mTitleBar) {
        mTitleBar.setTitle("售后服务订单");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // With no id there is nothing to request, so the screen closes instead of loading.
        if (TextUtils.isEmpty(afsId)) {
            finish();
        }
    }

    @Override
    public void initView(View view) {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        mLLContainer = (LinearLayout) findViewById(R.id.ll_container);
        //退货状态
        topItem = new ServiceDetailTopItem(this, mLLContainer);
        //退货原因---同售后订单原因
        reasonItem = new ServiceDetailReasonItem(this, mLLContainer);
        //退货商品列表
        goodsItem = new ServiceDetailGoodsItem(1, this, mLLContainer);
        //服务单号 退货单号---同售后订单单号
        serviceNoItem = ServiceDetailTextItem.addItem(this, mLLContainer, "服务单号", "123456", true);
        //订单编号---同售后订单订单编号
        orderNoItem = ServiceDetailTextItem.addItem(this, mLLContainer, "订单编号", "456789", true);
        //申请时间---同售后订单申请时间
        applyTimeItem = ServiceDetailTextItem.addItem(this, mLLContainer, "申请时间", "2019-12-03  17:51", false);
        //合计订单详情
        moneyItem = new ServiceDetailMoneyItem(this, mLLContainer);
        //按钮状态
        btnItem = new ServiceDetailBtnItem(this, mLLContainer);
    }


    @Override
    public void initNet() {
        //售后服务订单-详情
        SupplierServicePresenter.orderAfsDetail(getAppActivity(), afsId,
                new PagerCallback<SupplierServiceDetailData>(mLoadingLayout) {
                    @Override
                    public void onSucceed(BaseResponseHead baseResponseHead, SupplierServiceDetailData data) {
                        // The response can arrive after the activity has started finishing; the
                        // guard stops the items from being updated at that point.
                        if (isFinishing()) {
                            return;
                        }

                        // A null body leaves every item showing its previous content.
                        if (data != null) {
                            // Both setters run before any setData call, so the items read the
                            // derived state and the service id from the bean rather than from the
                            // activity.
                            data.setUserState();//订单状态
                            data.setServiceId(afsId);
                            topItem.setData(data);

                            //退货原因---同售后订单原因
                            reasonItem.setData(data);

                            //退货商品列表
                            goodsItem.setData(data);

                            //服务单号
                            serviceNoItem.setValue(data.getServiceNumber());

                            //订单编号
                            orderNoItem.setValue(data.getOrderNumber());

                            //申请时间
                            applyTimeItem.setValue(BaseStringUtils.getMiniTime(data.getApplyTime()));

                            //合计订单详情
                            moneyItem.setData(data);

                            //按钮状态
                            btnItem.setData(data);

                            // FOCUS_DOWN moves the scroll view to its end, where the money and
                            // button items sit after an event-driven reload.
                            if (isScroll) {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }
                    }

                });
    }


    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        // Any other event code is ignored.
        if (eventBean.mEvent == 109) {
            // The refetch reuses the same callback path, so every item is refreshed together with
            // the new data.
            initNet();
            isScroll = true;
        }
    }

}
