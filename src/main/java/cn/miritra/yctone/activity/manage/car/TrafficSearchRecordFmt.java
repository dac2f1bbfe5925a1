/*
 * Shows the user's past traffic-violation queries as a list. initNet asks
 * TrafficPresenter.queryHistory for the records, refills the QuickAdapter, and switches the
 * LoadingAndRetryManager between its loading, content, empty and retry views. initViews must run
 * before initNet because it creates mAdapter and manager, which initNet uses. Tapping the retry
 * view or the empty view calls initNet again. Tapping a row opens TrafficRecordFmt with a history
 * request built from that row, and a non-null TrafficFinish event delivered through EventBus
 * closes the screen.
 */
package cn.miritra.yctone.activity.manage.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommFragmentJumpUtil;
import cn.miritra.yctone.activity.manage.car.bean.TrafficFinish;
import cn.miritra.yctone.activity.manage.car.bean.TrafficQueryHistory;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchReqData;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.utils.DateUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.utils.TextViewChangeColorUtils;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.utils.BaseStringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TrafficSearchRecordFmt extends BaseFmt {
    private ListView mListView;
    private QuickAdapter<TrafficQueryHistory.ResultBean> mAdapter;

    @Override
    public void initViews() {
        mListView = (ListView) findViewById(R.id.x_list_view);
        // Each row shows the plate, the count of unprocessed violations with the count coloured, a
        // summary of violations, points and fine, and the formatted query time.
        mAdapter = new QuickAdapter<TrafficQueryHistory.ResultBean>(mActivity, R.layout.item_search_record) {
            @Override
            public void convert(BaseAdapterHelper helper, TrafficQueryHistory.ResultBean item) {
                helper.setText(R.id.carNo, item.carNo + "");
                TextView tvMoney = (TextView) helper.getView(R.id.totalDeductPoint);
                String texts = "未处理违章";
                String color = "dd3838";
                String info = item.totalNoProcess + "";
                String unit = "次";


                tvMoney.setText(TextViewChangeColorUtils.changeColor(texts, info, unit, color));
                // When illegalCount is zero or less, the coloured text is overwritten by the
                // no-violation message, even if totalNoProcess is non-zero.
                if (item.illegalCount <= 0) {
                    tvMoney.setText("没有查到违章信息");
                }
                helper.setText(R.id.other, "违章" + item.illegalCount + "  扣分" + item.totalDeductPoint + "  罚款" + BaseStringUtils.format(item.totalFineAmount));
                helper.setText(R.id.time, DateUtil.getTrafficTime(item.queryTime + ""));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is seeded from the row's own frame, engine and plate
                        // numbers. The row also goes into the Bundle, which works because both
                        // classes are Serializable.
                        TrafficSearchReqData requestData = new TrafficSearchReqData(item.frameNo, item.enginNo, item.carNo);
                        requestData.requestType = "2";

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("TrafficSearchReqData", requestData);
                        bundle.putSerializable("ResultBean", item);
                        bundle.putString("title", item.carNo + "");
                        CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficRecordFmt.class, bundle);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);

        // The manager wraps the list so it can swap it for loading, empty or retry views.
        manager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initNet();
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                // mTvMSg is assigned only here, when the manager hands over the empty view.
                // initNet writes its empty-state and error messages into it.
                mTvMSg = emptyView.findViewById(R.id.tv_content);
                emptyView.findViewById(R.id.fl_empty).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initNet();
                    }
                });
            }
        });
    }

    @Subscribe
    public void onEvent(TrafficFinish data) {
        if (data != null) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_listview;
    }

    @Override
    public void initData() {
    }

    private LoadingAndRetryManager manager;
    private TextView mTvMSg;

    @Override
    public void initNet() {

        // onBefore shows the loading view before a result arrives.
        TrafficPresenter.queryHistory(getAppActivity(), new BeanCallback<TrafficQueryHistory>() {
            @Override
            public void onSucceed(BaseResponseHead head, TrafficQueryHistory result) {
                final List<TrafficQueryHistory.ResultBean> list = result.result;

                // Clearing before addAll makes a reload replace the rows instead of appending to
                // them.
                mAdapter.clear();
                mAdapter.addAll(list);
                // Content is shown first and is then replaced by the empty view with the
                // no-records message when the list is null or has no items.
                manager.showContent();
                if (list == null || list.size() <= 0) {
                    mTvMSg.setText("暂无查询记录");
                    manager.showEmpty();
                }
            }

            @Override
            public void onBefore() {
                manager.showLoading();
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                // A non-null head means a response came back, so the empty view shows the post
                // error without a retry. A null head is treated as a network failure and shows the
                // retry view.
                if (head != null) {
                    manager.showEmpty();
                    mTvMSg.setText(R.string.msg_post_error);
                } else {
                    mTvMSg.setText(R.string.msg_net_error);
                    manager.showRetry();
                }
            }
        });
    }
}
