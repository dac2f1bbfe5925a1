/*
 * Shows the negotiation history of one after-sales service. initData lets ARouter fill serviceId,
 * and initNet then fetches the records for that id through
 * SupplierServicePresenter.orderAfsRecord. Each record becomes a row with a title, content,
 * formatted time and an optional photo grid. The title bar adds a phone icon that starts a call
 * through PhoneUtils. Injection must happen before initNet, because the request reads serviceId.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.supplier.bean.SupplierServiceRecordData;
import cn.miritra.yctone.supplier.presenter.SupplierServicePresenter;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;

/*供应订单 售后协商记录*/
@Route(path = "/order/s/service/record", extras = 2001)
public class SupplierServiceRecordActivity extends AppActivity {

    /**
     * Set only by injection from the "serviceId" extra; it stays null if the activity was opened
     * without that extra.
     */
    @Autowired
    public String serviceId;
    private RecyclerView mRecyclerView;
    private XQuickAdapter<SupplierServiceRecordData> mAdapter;

    public static void startActivity(Activity activity, String serviceId) {
        AStart.supplierServiceRecordActivity(activity, serviceId);
    }

    @Override
    public void initTitle(DefTitleBar mDefTitleBar) {
        mDefTitleBar.setTitle("售后协商记录");
        mDefTitleBar.addRightIcons(R.drawable.ic_s_service_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PhoneUtils.call(getAppActivity());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_recycler_view;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // 依赖注入
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View mRootView) {
        // Recyclerview
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new XQuickAdapter<SupplierServiceRecordData>(this, R.layout.supplier_service_record_reason) {
            @Override
            public void convert(QuickViewHolder quickViewHolder, SupplierServiceRecordData item, int i) {
                quickViewHolder.setText(R.id.tv_title, item.getTitle());
                quickViewHolder.setText(R.id.tv_desc, item.getContent());
                // Formats the record's date as month/day followed by 24-hour time.
                quickViewHolder.setText(R.id.tv_time, StringUtils.getTime(item.getDate(), "MM/dd HH:mm"));
                ArrayList<String> images = item.getImages();
                // The grid is filled only when the record has images; otherwise this bind leaves
                // the grid view untouched.
                if (images != null && images.size() > 0) {
                    GirdPhotoRecyclerView recyclerView = quickViewHolder.getView(R.id.gird_recycler_view);
                    recyclerView.setOtherThree(getAppActivity(), images, 4);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        // Passes mLoadingLayout to the callback, and the records are loaded once in a single
        // request, with no paging.
        SupplierServicePresenter.orderAfsRecord(getAppActivity(), serviceId, new PagerCallback<List<SupplierServiceRecordData>>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, List<SupplierServiceRecordData> list) {
                // Skips UI work when the response arrives after the activity has started
                // finishing.
                if (isFinishing()) return;
                // A null or empty list shows the empty view; otherwise all rows are replaced at
                // once.
                if (list != null && list.size() > 0) {
                    mAdapter.replaceAll(list);
                } else {
                    showEmpty();
                }
            }
        });
    }

}
