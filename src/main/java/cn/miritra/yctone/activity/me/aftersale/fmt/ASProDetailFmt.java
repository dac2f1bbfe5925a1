/*
 * Shows the review progress of one after-sale request, identified by the serviceId argument.
 * handleData shows the loading view and asks Ajson for servicescheduleDetail. The success callback
 * switches to content and fills the service number, apply time and a timeline list of schedule
 * entries. Failure shows the retry view, whose button repeats the same request. Pull-to-refresh is
 * off, and load-more only waits a second before stopping the footer. Closing the screen posts a
 * "refresh" event.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.ServicescheduleDetail;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.utils.UIUtils;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * Title: 售后申请进度
 */

public class ASProDetailFmt extends BaseCyFmt implements XRecyclerView.LoadingListener {

    private TextView tvBack;
    private TextView tvTitle;
    private View llContent;
    private XRecyclerView mRcv;
    private LoadingAndRetryManager mLoadingManager;
    /**
     * Read once in onCreate and reused for the first request and every retry.
     */
    private String serviceId;
    private Ajson mModel;
    TextView tvNum;
    TextView tvTime;
    /**
     * Replaced with a new adapter each time a successful result is shown.
     */
    private RcyQuickAdapter<ServicescheduleDetail.scheduleList> mAdater;

    public static ASProDetailFmt newInstance(String serviceId) {
        Bundle args = new Bundle();
        args.putString("serviceId", serviceId);
        ASProDetailFmt fragment = new ASProDetailFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceId = getArguments().getString("serviceId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_as_pro_detail;
    }

    @Override
    protected void findViews(View view) {
        llContent = view.findViewById(R.id.ll_content);
        tvBack = (TextView) view.findViewById(R.id.tv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // The question link dials the fixed Keys.SERVICE_PHONE number through PhoneUtils.
        view.findViewById(R.id.tv_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.call(mActivity, Keys.SERVICE_PHONE);
            }
        });
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        mRcv = (XRecyclerView) view.findViewById(R.id.rcv);
    }

    @Override
    protected void handleEvents() {
        // With pull-to-refresh off, onRefresh is never needed, and only the load-more callback
        // does anything.
        mRcv.setPullRefreshEnabled(false);
        mRcv.setLoadingListener(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("审核进度");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // The model is created before mLoadingManager, which is why the failure callback checks
        // that the manager is not null.
        mModel = new Ajson(new AjsonResult() {
            @Override
            public void netRequestFialed() {
                if (mLoadingManager != null) {
                    mLoadingManager.showRetry();
                }
            }

            @Override
            public void netRequestSuccessed(String json, Object obj) {
                mLoadingManager.showContent();
                ServicescheduleDetail data = (ServicescheduleDetail) obj;
                showSucceed(data);
            }
        });

        // Retry sends the same request again with the stored serviceId. The result comes back to
        // the callbacks above.
        mLoadingManager = LoadingAndRetryManager.generate(llContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mModel != null) {
                            mModel.servicescheduleDetail(serviceId);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void handleData() {
        // Relies on initTitle having already created both mLoadingManager and mModel.
        mLoadingManager.showLoading();
        mModel.servicescheduleDetail(serviceId);
    }


    private void showSucceed(ServicescheduleDetail data) {
        // With no data or an empty serviceNumber, the header's bmessage is shown in the number
        // field and no list is built. Concatenating with "" turns a null bmessage into the text
        // "null" instead of throwing.
        if (data.data == null || StringUtils.isEmpty(data.data.serviceNumber)) {
            tvNum.setText("" + data.head.bmessage);
        } else {
            tvNum.setText(data.data.serviceNumber);
            // Formats the apply time with the pattern "yyyy-MM-dd HH:mm".
            tvTime.setText(StringUtils.getTime(data.data.serviceApplyTime, "yyyy-MM-dd HH:mm"));

            mAdater = new RcyQuickAdapter<ServicescheduleDetail.scheduleList>(data.data.scheduleList, R.layout.item_afp_detail) {
                @Override
                public void convert(RcyBaseHolder holder, ServicescheduleDetail.scheduleList item, int position) {
                    ImageView iv = holder.getView(R.id.iv_icon);
                    // Status 1 shows the tongguo icon, and any other status shows meitongguo.
                    BitmapManager.displayImageView(iv, item.serviceStatus == 1 ? R.drawable.tongguo : R.drawable.meitongguo);

                    // The flag is false only for the first row's head line and the last row's foot
                    // line. For example, with 3 rows the head line changes on row 0 and the foot
                    // line on row 2.
                    holder.setInVisible(R.id.line_head, position != 0);
                    holder.setInVisible(R.id.line_foot, position != mAdater.getItemCount() - 1);

                    holder.setText(R.id.tv_title, StringUtils.isEmpty(item.scheduleName) ? "" : item.scheduleName);
                    holder.setText(R.id.tv_time, StringUtils.getTime(item.createTime));
                    holder.setText(R.id.tv_des, "备注：" + item.remark);
                }
            };
            // A vertical linear layout is set before the adapter so that the rows can be laid out.
            mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
            mRcv.setAdapter(mAdater);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The one-second wait runs on a pool thread so the UI does not freeze. stopLoadMore is
        // then posted back to the main thread, because views must be changed there.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mRcv.stopLoadMore();
                    }
                });
            }
        });
    }


    @Override
    public void onDestroy() {
        // Posting before super.onDestroy lets "refresh" subscribers reload once this screen
        // closes.
        EventBus.getDefault().post("refresh");
        super.onDestroy();
    }
}
