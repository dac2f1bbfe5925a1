/*
 * Shows shipping tracking for one after-sale service log. A header holds the product image,
 * exchange status, waybill number, carrier and carrier phone, and a timeline list below holds the
 * tracking entries. The fragment is itself the AjsonResult for getlistExpress(serviceId,
 * serviceLogId). handleData builds an empty adapter, wraps the list in a loading manager and sends
 * the request, which the retry button repeats. On success the header is filled with colored
 * label/value text, and the list either gets the entries or shows the empty view.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.aftersale.ASLogisListBean;
import cn.miritra.yctone.bean.aftersale.ASLogisListData;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.utils.TextViewChangeColorUtils;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * 物流信息
 */
public class LookLogisFmt extends BaseCyFmt implements AjsonResult {
    TextView tvLeft;
    TextView tvTitle;
    ImageView ivIcon;
    TextView tvPayWay;
    TextView tvLogisticsCompany;
    TextView tvOrderId;
    TextView tvLogisticsPhone;
    RecyclerView rcv;
    private LoadingAndRetryManager manager;
    private Ajson ajson;
    private String serviceId;
    /**
     * Sent with serviceId to getlistExpress; imgUrl only supplies the header image.
     */
    private String serviceLogId;
    private String imgUrl;
    /**
     * Created in handleData with no items; rows arrive only through addAll on success.
     */
    RcyQuickAdapter<ASLogisListData.LogisticsDetailsBean> mAdapter;

    /**
     * @return 当前Fragment的实例
     */
    public static LookLogisFmt newInstance(String serviceId, String serviceLogId, String imgUrl) {
        Bundle args = new Bundle();
        args.putString("serviceId", serviceId);
        args.putString("serviceLogId", serviceLogId);
        args.putString("imgUrl", imgUrl);
        LookLogisFmt fragment = new LookLogisFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceId = getArguments().getString("serviceId");
        serviceLogId = getArguments().getString("serviceLogId");
        imgUrl = getArguments().getString("imgUrl");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_look_logis;
    }

    @Override
    protected void findViews(View view) {

        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvPayWay = (TextView) view.findViewById(R.id.tv_pay_way);
        tvLogisticsCompany = (TextView) view.findViewById(R.id.tv_logistics_company);
        tvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
        tvLogisticsPhone = (TextView) view.findViewById(R.id.tv_logistics_phone);
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
    }

    @Override
    protected void handleEvents() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("查看物流");
        BitmapManager.displayImageView(ivIcon, imgUrl, R.drawable.transparent);
    }

    @Override
    protected void handleData() {
        // The fragment itself gets the getlistExpress result through netRequestFialed and
        // netRequestSuccessed.
        ajson = new Ajson(this);
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RcyQuickAdapter<ASLogisListData.LogisticsDetailsBean>(null, R.layout.item_af_logis) {
            @Override
            public void convert(RcyBaseHolder holder, ASLogisListData.LogisticsDetailsBean item, int position) {
                BitmapManager.displayImageView(((ImageView) holder.getView(R.id.iv_icon)), R.drawable.tongguo);

                // The first row passes false for line_head and the last row false for line_foot;
                // every other case passes true. With three items, row 0 gets (false, true), row 1
                // gets (true, true) and row 2 gets (true, false). A single item gets false for
                // both.
                holder.setInVisible(R.id.line_head, position != 0);
                holder.setInVisible(R.id.line_foot, !(position == mAdapter.getItemCount() - 1));
                holder.setText(R.id.tv_title, item.context + "");
                holder.setText(R.id.tv_time, StringUtils.getTime(item.time, "yyyy-MM-dd HH:mm"));
                // Set explicitly because RecyclerView reuses holders, so a recycled row would
                // otherwise keep its older text.
                holder.setText(R.id.tv_des, "");

            }
        };
        rcv.setAdapter(mAdapter);

        // The manager wraps only rcv, so the loading, retry and empty states replace the list but
        // not the header. Retry shows loading again and repeats the same request.
        manager = LoadingAndRetryManager.generate(rcv, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {

                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.showLoading();
                        if (ajson != null) {
                            ajson.getlistExpress(serviceId, serviceLogId);
                        }
                    }
                });
            }
        });
        manager.showLoading();
        ajson.getlistExpress(serviceId, serviceLogId);

    }

    @Override
    public void netRequestFialed() {
        manager.showRetry();
        // On failure the status line gets a fixed "no logistics status" message, and the other
        // header fields are left as they were.
        tvPayWay.setText("换货状态：" + "暂无物流状态");
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        if (obj instanceof ASLogisListBean) {
            manager.showContent();
            ASLogisListBean bean = (ASLogisListBean) obj;
            // Each header line joins a fixed label with a value in the given color. A null or
            // empty resultState and a null expressCompany become empty strings.
            tvPayWay.setText(TextViewChangeColorUtils.changeColor("换货状态：", StringUtils.isEmpty(bean.data.resultState) ? "" : bean.data.resultState, "", "5574DD"));
            tvOrderId.setText(TextViewChangeColorUtils.changeColor("运单编号：", bean.data.expressNo, "", "333333"));
            tvLogisticsCompany.setText(TextViewChangeColorUtils.changeColor("承运公司：", bean.data.expressCompany == null ? "" : bean.data.expressCompany.expressName, "", "333333"));
            tvLogisticsPhone.setText(TextViewChangeColorUtils.changeColor("官方电话：", bean.data.expressCompany == null ? "" : bean.data.expressCompany.telphone, "", "333333"));
            // The header is filled even when there are no entries; in that case the empty view
            // replaces the list.
            if (bean.data.logisticsDetails == null || bean.data.logisticsDetails.size() == 0) {
                manager.showEmpty();
            } else {
                mAdapter.addAll(bean.data.logisticsDetails);
            }

        }
    }
}
