/*
 * Builds and shows a four-column management grid. The grid holds a header cell, the business's own
 * services (when fetched) padded to full rows, then a tool set chosen by the stored user type.
 * fragmentVisibleNet loads the business data and points when the fragment becomes visible,
 * throttled to once per 10 seconds. Scan results for request code 1 go through store validation,
 * and confirming the success dialog completes the order and triggers a refresh. EventBus events
 * for login, bookings and service edits also request a refresh through the same throttle.
 */
package cn.miritra.yctone.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.bean.UserPoint;
import cn.miritra.yctone.activity.main.order.OrderManagerAdapter;
import cn.miritra.yctone.activity.main.order.OrderManagerPresenter;
import cn.miritra.yctone.activity.main.order.OrderManagerSupport;
import cn.miritra.yctone.activity.manage.ServerEditorFmt;
import cn.miritra.yctone.activity.manage.ServerEditorFmt02;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.BusinessData;
import cn.miritra.yctone.bean.SorderService;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.dialog.ValidateFailedDag;
import cn.miritra.yctone.view.dialog.ValidateSucceedDag;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.track.annotation.FragmentTrack;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@FragmentTrack(value = "管理中心")
public class OrderManagerFragment extends AppFragment {

    /**
     * Last business data received. It is null before the first success and after a completed order
     * or event 4, which drops the services section on the next rebuild.
     */
    private BusinessData mBusinessData;
    private RecyclerView mRecyclerView;
    private OrderManagerAdapter mAdapter;
    /**
     * Reused list of grid cells, cleared and refilled by each resetListData call.
     */
    private List<SorderService> mItems = new ArrayList<>();


    @Override
    public Object getContentLayout() {
        return R.layout.app_fragment_order_manager;
    }

    @Override
    public void initView(View view) {
        //设置顶部高度
        TitleBarUtil.setTitlePadding(view);
        TitleBarUtil.setMStateBarFontColor(getAppActivity(), true);

        // Only on API 19 through 22 is the root background painted black.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setBackgroundColor(Color.BLACK);
            }
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The grid is four cells wide, and resetListData pads services to multiples of this same
        // width.
        int column = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(getAppActivity(), column);
        mRecyclerView.setLayoutManager(layoutManager);

        OrderManagerSupport support = new OrderManagerSupport();
        mAdapter = new OrderManagerAdapter(getAppActivity(), support);
        mRecyclerView.setAdapter(mAdapter);
        // mBusinessData is usually still null here, so the first build shows just the header and
        // the tools.
        resetListData(mBusinessData);
    }


    /**
     * Start time of the last accepted refresh. Its initial 0 lets the first visible call pass.
     */
    private long time;

    /**
     * Refreshes only when becoming visible, and only if at least 10 seconds have passed since the
     * last accepted call. Programmatic calls with true go through the same check.
     */
    @Override
    public void initNetFragmentVisible(boolean visible) {
        if (visible) {

            // 限制10秒的刷新时间
            long now = System.currentTimeMillis();
            if ((now - time) < 10 * 1000) return;
            time = now;
            fragmentVisibleNet();
        }
    }

    /**
     * Starts the business-data and points requests independently; either can finish first.
     */
    public void fragmentVisibleNet() {
        OrderManagerPresenter.orderByBusiness(getAppActivity(), new BeanCallback<BusinessData>() {

            @Override
            public void onSucceed(BaseResponseHead head, BusinessData result) {
                mBusinessData = result;
                resetListData(mBusinessData);
            }

            // On failure, the grid is rebuilt from the previously stored data, or from null, which
            // leaves only the header and tools.
            @Override
            public void onError(BaseResponseHead head, Throwable ex) {
                resetListData(mBusinessData);
            }
        });
        // 积分
        OrderManagerPresenter.businessIntegral(getAppActivity(), new BeanCallback<UserPoint>() {

            @Override
            public void onSucceed(BaseResponseHead head, UserPoint result) {
                // Points are ignored if they arrive before initView has created the adapter.
                if (mAdapter != null) {
                    mAdapter.UserPoint(result);
                }
            }

            @Override
            public void onError(BaseResponseHead head, Throwable ex) {
            }
        });
    }


    /**
     * Requires initView to have run, because it uses mAdapter and mRecyclerView directly. A null
     * businessData skips the services section.
     */
    private void resetListData(BusinessData businessData) {
        mItems.clear();
        mAdapter.setFragment(this);
        mAdapter.setBusinessData(businessData);
        // The first cell is always the type-12 header.
        mItems.add(new SorderService(12));

        // 服务客户
        if (businessData != null) {
            List<SorderService> list = businessData.services;
            if (list != null && list.size() > 0) {
                mItems.add(new SorderService(1, "我的服务"));
                for (int i = 0; i < list.size(); i++) {
                    // Each returned service is retyped to 10 in place, matching the blank filler
                    // cells added below.
                    list.get(i).type = 10;
                    mItems.add(list.get(i));
                }
                // Fills the last row. For example, 6 services leave a remainder of 2, so 2 blank
                // cells make 8; 4 services need none.
                int rem = list.size() % 4;
                // 如果个数不足补充
                if (rem > 0) {
                    for (int i = 0; i < (4 - rem); i++) {
                        mItems.add(new SorderService(10));
                    }
                }
            }
        }
        mItems.add(new SorderService(1, "管理工具"));
        // User type "2" gets the second tool set; any other value, including a missing one, gets
        // the first.
        boolean typeTwo = "2".equals(BaseSPUtils.getUserInfo().userType);
        if (typeTwo) {
            List<SorderService> typeTwos = SorderService.getTypeTwo();
            mItems.addAll(typeTwos);
        } else {
            List<SorderService> typeOnes = SorderService.getTypeOne();
            // Tags the first tool with "shop_info"; this is done only for the first tool set.
            typeOnes.get(0).extra = "shop_info";
            mItems.addAll(typeOnes);
        }
        // Ends the grid with an empty section title.
        mItems.add(new SorderService(1, ""));
        mAdapter.replaceAll(mItems);
        // After replacing the data, the grid is scrolled by one pixel.
        mRecyclerView.scrollBy(0, 1);
    }

    /**
     * Handles only request code 1 with RESULT_OK and a non-null Intent; the scanned code is read
     * from the "result" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                if (!BaseStringUtils.isEmpty(result)) {
                    handleCode(result);
                } else {
                    TSUtil.show("没有券码信息");
                }
            }
        }
    }

    /**
     * Validates the scanned code for the store. Success opens a confirmation dialog whose commit
     * completes the order.
     */
    private void handleCode(String scanResult) {
        OrderManagerPresenter.orderValidateOnStore(getAppActivity(), scanResult, new DialogCallback<BespeakItem>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, final BespeakItem bespeakItem) {
                ValidateSucceedDag dag = new ValidateSucceedDag(getActivity());
                dag.setOnCommitLinstener(new ValidateSucceedDag.OnCommitLinstener() {
                    @Override
                    public void onCommit() {
                        completeOnStore(bespeakItem);
                    }
                });
                dag.show();
                dag.setData(bespeakItem);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable ex) {
                // With a response head, the server's message is shown in the failure dialog;
                // without one, the callback's default error handling runs.
                if (head != null) {
                    ValidateFailedDag dag = new ValidateFailedDag(getActivity());
                    dag.show();
                    dag.setMsg(head.bmessage);
                } else {
                    super.onError(head, ex);
                }
            }
        });
    }

    /**
     * Completes the order by its sorderId, then clears the cached data and asks for a refresh.
     */
    private void completeOnStore(BespeakItem bespeakItem) {
        OrderManagerPresenter.orderCompleteOnStore(getAppActivity(), bespeakItem.sorderId, new DialogCallback<BespeakItem>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, BespeakItem bespeakItem) {
                TSUtil.show("消券成功");
                // The refresh below is subject to the 10-second throttle, so within that window
                // the grid keeps showing its current cells.
                mBusinessData = null;
                initNetFragmentVisible(true);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable ex) {
                if (head != null) {
                    TSUtil.show(head.bmessage + "");
                } else {
                    super.onError(head, ex);
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventBean event) {
        if (event != null) {
            switch (event.mEvent) {
                // Event 4 clears the cached data only once the adapter exists. A logged-out user
                // gets an immediate rebuild without services, and a logged-in user gets a
                // throttled refresh.
                case 4:
                    if (event != null) {
                        if (mAdapter != null) {
                            mBusinessData = null;
                            if (!StringUtils.isLogin()) {
                                // 没有登录重置ui
                                resetListData(mBusinessData);
                            } else {
                                initNetFragmentVisible(true);
                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Any non-null booking item on the bus requests a throttled refresh.
     */
    @Subscribe
    public void onEventMainThread(BespeakItem bespeakItem) {
        if (bespeakItem != null) {
            initNetFragmentVisible(true);
        }
    }


    /**
     * 服务编辑
     */
    @Subscribe
    public void onEventMainThread(ServerEditorFmt fmt) {
        // A service-edit event requests a throttled refresh.
        if (fmt != null) {
            initNetFragmentVisible(true);
        }
    }

    /**
     * Same handling as ServerEditorFmt.
     */
    @Subscribe
    public void onEventMainThread(ServerEditorFmt02 fmt) {
        if (fmt != null) {
            initNetFragmentVisible(true);
        }
    }

}
