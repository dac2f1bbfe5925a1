/*
 * Shows shipping progress for either a delivery or an after-sale service, depending on which id
 * the route supplies. initView stacks three section views in a scroll container. initNet sends one
 * request, chosen by which id is present, and handleResult either fills all three sections from
 * the same response or shows the empty state. Injection in initData must happen before initNet
 * reads the ids.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;
import cn.miritra.yctone.supplier.bean.SupplierLogisticsDetails;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;
import cn.miritra.yctone.supplier.presenter.SupplierServicePresenter;
import cn.miritra.yctone.supplier.view.ExpressDetailGoodsItem;
import cn.miritra.yctone.supplier.view.ExpressDetailInfoItem;
import cn.miritra.yctone.supplier.view.ExpressDetailTrackItem;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 查看物流
 */

@Route(extras = 2001, path = "/order/s/express/detail")
public class SupplierExpressDetailActivity extends AppActivity {

    /**
     * The delivery id; when it is non-empty it takes priority over serviceId.
     */
    @Autowired
    public String deliverId;
    @Autowired
    public String serviceId;
    @Autowired
    public SupplierAddressBean supplierAddressInfo;

    private LinearLayout mLLContainer;

    private ExpressDetailInfoItem infoItem;
    private ExpressDetailGoodsItem goodsItem;
    private ExpressDetailTrackItem trackItem;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("查看物流");
    }

    /**
     * Delivery-only shortcut: it passes an empty service id, which initNet treats as absent.
     */
    public static void startActivity(Activity activity, String deliverId) {
        startActivity(activity, deliverId, "");
    }

    public static void startActivity(Activity activity, String deliverId, String serviceId) {
        if (activity == null) {
            return;
        }
        AStart.supplierExpressDetailActivity(activity, deliverId, serviceId);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View contentView) {
        mLLContainer = (LinearLayout) findViewById(R.id.ll_container);
        // A bottom padding of 30 dp, converted to pixels, keeps space under the last section.
        mLLContainer.setPadding(0, 0, 0, DensityUtil.dp2px(30));

        // 物流信息 订单信息二合一
        infoItem = new ExpressDetailInfoItem(getAppActivity(), mLLContainer);

        // 商品信息
        goodsItem = new ExpressDetailGoodsItem(getAppActivity(), mLLContainer);
        // The goods section's view is added to the container by hand here.
        mLLContainer.addView(goodsItem.getContentView());

        // 物流轨迹
        trackItem = new ExpressDetailTrackItem(getAppActivity(), mLLContainer);
    }

    @Override
    public void initNet() {
        // One callback serves both request paths, since both deliver the same logistics data type.
        PagerCallback pagerCallback = new PagerCallback<SupplierLogisticData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierLogisticData bean) {
                handleResult(bean);
            }
        };
        // deliverId wins when both ids are set. For example, an empty deliverId with a serviceId
        // present uses the service request, and when both are empty no request is sent.
        if (!TextUtils.isEmpty(deliverId)) {
            SupplierOrderPresenter.logistics(getAppActivity(), deliverId, pagerCallback);
        } else if (!TextUtils.isEmpty(serviceId)) {
            SupplierServicePresenter.logistics(getAppActivity(), serviceId, pagerCallback);
        }
    }

    private void handleResult(SupplierLogisticData logisticData) {
        if (logisticData == null) {
            showEmpty();
            return;
        }
        List<SupplierLogisticsDetails> logisticdetails = logisticData.getLogisticsDetails();
        // The three sections are filled only when at least one tracking detail exists. A null or
        // empty detail list shows the empty state, just as a null response does.
        if (logisticdetails != null && logisticdetails.size() > 0) {
            infoItem.setData(logisticData);
            goodsItem.setData(logisticData);
            trackItem.setData(logisticData);
        } else {
            showEmpty();
        }
    }

}
