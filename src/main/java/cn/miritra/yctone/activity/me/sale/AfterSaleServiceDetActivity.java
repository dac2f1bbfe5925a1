/*
 * Shows the detail page of one after-sale service order and offers the actions returned with it.
 * ARouter injection in initData fills the service id, and initNet requests the detail through the
 * presenter. onSuccess then fills a column of pre-built item views in a scrolling container and
 * wires the bottom button bar. Each button press either opens another screen or calls a presenter
 * action. A true Boolean result, or a return with request code 200, reloads the detail and posts
 * event 109. Event 107 turns the chosen express company into a deliver request.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderBottomView;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBackImp;
import cn.miritra.yctone.activity.me.sale.bean.RsOrderAfsDeliversDeliver;
import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import cn.miritra.yctone.supplier.activity.order.SupplierExpressActivity;
import cn.miritra.yctone.supplier.bean.SupplierExpressCompany;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;
import cn.miritra.yctone.supplier.view.ServiceDetailGoodsItem;
import cn.miritra.yctone.supplier.view.ServiceDetailMoneyItem;
import cn.miritra.yctone.supplier.view.ServiceDetailReasonItem;
import cn.miritra.yctone.supplier.view.ServiceDetailTextItem;
import cn.miritra.yctone.supplier.view.ServiceDetailTopItem;
import cn.miritra.yctone.supplier.view.SupplierServiceAddressItem;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.utils.BaseStringUtils;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/order/b/afs/detail", extras = 1000)
public class AfterSaleServiceDetActivity extends AppActivity implements IObjectCallback {
    private AfterSalePresenter mPresenter;

    public static void startActivity(Activity activity,String serviceId){
        AStart.afterSaleServiceDetActivity(activity,serviceId);
    }
    @Override
    public void initTitle(DefTitleBar titleBar) {
        // The presenter is created here, so initNet depends on initTitle having run first. onEvent
        // returns early while mPresenter is still null.
        mPresenter = new AfterSalePresenter(this,this);
        titleBar.setTitle("服务单详情");
    }
    //服务单id
    @Autowired
    public String serviceId;
    private LinearLayout mLLContainer;
    private ServiceDetailTopItem topItem;
    private SupplierServiceAddressItem creatorAddress;
    private ServiceDetailGoodsItem goodsItem;
    private ServiceDetailReasonItem reasonItem;
    private ServiceDetailTextItem serviceNoItem;
    private ServiceDetailTextItem orderNoItem;
    private ServiceDetailTextItem applyTimeItem;
    private ServiceDetailMoneyItem moneyItem;
    private GoodsOrderBottomView btnItem;

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll_1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initNet, which sends serviceId to the presenter.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View view) {
        // Each item is built against mLLContainer here and filled later in onSuccess, where
        // creatorAddress may be taken out of the container again.
        mLLContainer = findViewById(R.id.ll_container);
        //初始化item
        topItem = new ServiceDetailTopItem(this, mLLContainer);
        //商家收货地址
        creatorAddress = SupplierServiceAddressItem.addItem(this, mLLContainer);
        creatorAddress.setTitle("商家收货地址");
        //初始化item
        goodsItem = new ServiceDetailGoodsItem(2, this, mLLContainer);
        goodsItem.setDrawableLeftId(R.drawable.ic_helper_server);
        //初始化item
        reasonItem = new ServiceDetailReasonItem(this, mLLContainer);

        //服务单号
        serviceNoItem = ServiceDetailTextItem.addItem(this, mLLContainer, "服务单号", "123456", true);
        //订单编号
        orderNoItem = ServiceDetailTextItem.addItem(this, mLLContainer, "订单编号", "456789", true);
        //申请时间
        applyTimeItem = ServiceDetailTextItem.addItem(this, mLLContainer, "申请时间", "2019-12-03  17:51", false);
        //底部价格
        moneyItem = new ServiceDetailMoneyItem(this, mLLContainer);

        // The bottom bar comes from the layout itself rather than being added to mLLContainer.
        btnItem = findViewById(R.id.goods_order_view);
    }

    @Override
    public void afterBindView() {
        // The loading view stays until onSuccess calls showContent or onError shows the error
        // view.
        showLoading();
    }

    @Override
    public void initNet() {
        mPresenter.orderAfsDetail(serviceId);
    }

    @Override
    public void onError(Exception e) {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String tag, final Object object, Class cs) throws Exception {
        showContent();
        if (object instanceof SupplierServiceDetailData) {
            // The progress dialog is dismissed only in this branch. After a true Boolean, the
            // dialog opened by showDialog stays up until the reloaded detail arrives here.
            dismissDialog();

            final SupplierServiceDetailData data = (SupplierServiceDetailData) object;
            //最顶部的状态
            topItem.setAfterSaleDetData(data);
            //商家收货地址
            if(data.getOrderAfsSupplierReturnAddrVO() == null || data.isRefunding()){
                // With no return address, or while the service is refunding, the address item is
                // removed from the container instead of being filled.
                mLLContainer.removeView(creatorAddress.getContentView());
            }else {
                creatorAddress.setAfterSaleServiceDetData(data);
            }
            //申请原因
            reasonItem.setData(data);
            //商品item
            goodsItem.setData(data);
            //服务单号
            serviceNoItem.setValue(data.getServiceNumber());
            //订单编号
            orderNoItem.setValue(data.getOrderNumber());
            //申请时间
            applyTimeItem.setValue(BaseStringUtils.getMiniTime(data.getApplyTime()));
            //底部价格
            moneyItem.setData(data);

            //设置按钮数据
            btnItem.setBottomListView(null, data.getOrderTextBeans());
            // Each successful load installs a new listener, so every action uses the service id of
            // the latest data.
            btnItem.setOnClickListener(new GoodsOrderCallBackImp(null){
                @Override
                public void onBottomClick(Context context, int type, Object object) {
                    switch (type){
                        case 10://取消服务单
                            // Cancel and confirm-receipt show a dialog and wait for the
                            // presenter's answer in onSuccess.
                            showDialog();
                            mPresenter.orderAfsCancel(data.getServiceId());
                            break;
                        case 6://查看物流
                            AfterSaleLogisticsActivity.startActivity(getAppActivity(),data.getServiceId());
                            break;
                        case 7://确认收货
                            showDialog();
                            mPresenter.orderAfsConfirmReceive(data.getServiceId());
                            break;
                        case 5://填写物流信息
                            // The deliver request itself is sent from onEvent, when event 107
                            // brings a SupplierExpressCompany.
                            SupplierExpressActivity.startActivityForResult(getAppActivity());
                            break;
                        case 2://客服介入
                            // Cases 2 and 3 open the same intervention screen and differ only in
                            // the int argument, 1 or 0.
                            AfterSaleInterventionActivity.startActivityForResult(getAppActivity(),1,data.getServiceId());
                            break;
                        case 3://客服介入
                            AfterSaleInterventionActivity.startActivityForResult(getAppActivity(),0,data.getServiceId());
                            break;
                        case 4://查看退款记录
                            AfterSaleRefundActivity.startActivity(getAppActivity(),data.getServiceId());
                            break;
                        case 1://联系客服
                            AfterSaleConsultationActivity.startActivity(getAppActivity(),data.getServiceId());
                            break;
                    }

                }
            });
        } else if (object instanceof Boolean) {//刷新服务单列表
            // Only a true value reloads; false leaves the page as it is.
            boolean refreshList = (boolean) object;
            if (refreshList) {
                //设置服务单详情网络请求
                initNet();
                //刷新服务单列表
                EventBean.width(109).post();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 200 reloads the detail and posts the list refresh. Other results only
        // reach the base class.
        if (requestCode == 200) {//介入
            showDialog();
            initNet();
            //刷新服务单列表
            EventBean.width(109).post();
        }
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        if (eventBean.mEvent == 107) {//选择快递公司完成
            SupplierExpressCompany expressBean = (SupplierExpressCompany) eventBean.mData;
            // A null payload, or a presenter not yet created by initTitle, ends the handler
            // without a request.
            if (expressBean == null || mPresenter == null) return;
            showDialog();
            // Combines the chosen company's id and tracking number with this page's serviceId, and
            // the reply arrives in onSuccess.
            mPresenter.orderAfsDeliversDeliver(new RsOrderAfsDeliversDeliver(expressBean.getExpressId(), expressBean.getExpressNo(), serviceId));
        }
    }
}
