/*
 * Confirm-receipt screen for one supplier service order. initData injects serviceId from the route
 * extras. initChildView builds a top item, a confirm button and a text item in the scroll
 * container. Tapping the button calls commit, which sends confirmBack with the top item's
 * invoice-return choice and the serviceId. On success the screen shows a toast, sets isCheck and
 * finishes, and onDestroy then posts the 109 event that SupplierServiceDetailActivity answers by
 * reloading.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.supplier.activity.SupplierScrollActivity;
import cn.miritra.yctone.supplier.presenter.SupplierServicePresenter;
import cn.miritra.yctone.supplier.view.ServiceCommitTextItem;
import cn.miritra.yctone.supplier.view.ServiceCommitTopItem;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

/**
 * 描述：确认收货（单独）
 */
@Route(path = "/order/s/service/commit", extras = 2001)
public class SupplierServiceCommitActivity extends SupplierScrollActivity {
    private SupplierButtonItem buttonItem;
    private ServiceCommitTopItem topItem;
    private ServiceCommitTextItem textItem;
    /**
     * Set only after a successful confirm, so leaving the screen without confirming posts no
     * refresh event.
     */
    private boolean isCheck;//修改过状态，刷新详情页

    @Autowired
    public String serviceId;

    public static void startActivity(Activity activity, String serviceId) {
        if (activity == null) {
            return;
        }
        AStart.supplierServiceCommitActivity(activity, serviceId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills serviceId from the intent extras; commit sends whatever value is there, so this
        // must run before the button can be tapped.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTitle(DefTitleBar mTitleBar) {
        mTitleBar.setTitle("确认收货");
    }

    @Override
    public void initChildView(LinearLayout mLLContainer) {
        topItem = new ServiceCommitTopItem(this, mLLContainer);
        //确认按钮
        buttonItem = SupplierButtonItem.addItem(this, mLLContainer);
        textItem = new ServiceCommitTextItem(this, mLLContainer);

        buttonItem.setText("确认");
        buttonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    commit();
                } finally {
                    // In a finally block, so the click tracking hook still runs when commit
                    // throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void commit() {
        // The invoice-return choice is read when the button is tapped, so the user's latest
        // selection on the top item is what gets sent.
        SupplierServicePresenter.confirmBack(getAppActivity(), topItem.getIsReturnInvoice(), serviceId, new DialogCallback<Object>(this) {
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, Object data) {
                TSUtil.show("确认收货成功");
                isCheck = true;
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isCheck) {
            // Posted after super.onDestroy and only when isCheck is true; the detail screen then
            // reloads and scrolls to the bottom.
            EventBean.width(109).post();
        }
    }


    @Override
    public boolean isNeedLoadingLayout() {
        // Opts out of the loading layout; the only request on this screen starts from the button.
        return false;
    }
}
