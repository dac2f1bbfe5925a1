/*
 * Shows the refund detail of one after-sale service order inside a fragment. newInstance stores
 * the service id and the order id as arguments, and onCreate reads them back. initTitle builds the
 * Ajson request model and wraps the content layout in a LoadingAndRetryManager. handleData then
 * shows the loading state and sends servicescheduleRefundDetail. On success the callback fills the
 * status, time and both amounts; on a network failure it shows the retry view, whose button sends
 * the same request again with the same ids.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.ServicescheduleRefundDetail;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.StringUtils;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * 退款查询
 */
public class PayQueryFmt extends BaseCyFmt {
	private String serviceId; // 售后单Id
	private String orderId; // 大定单ID

	/**
	 * Build the fragment through this method: onCreate reads both ids with getArguments(), which
	 * is null for a fragment created without arguments.
	 */
	public static PayQueryFmt newInstance(String serviceId, String orderId) {
		Bundle bundle = new Bundle();
		bundle.putString("serviceId", serviceId);
		bundle.putString("orderId", orderId);
		PayQueryFmt fmt = new PayQueryFmt();
		fmt.setArguments(bundle);
		return fmt;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceId = getArguments().getString("serviceId");
		orderId = getArguments().getString("orderId");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmt_pay_query;
	}

	private TextView tvBack;
	private TextView tvTitle;
	private LinearLayout mLLContent;
	TextView tv_stuats;
	TextView tv_time;
	TextView tv_tuihuiyuanka;
	TextView tv_tuikuanjine;
	private LoadingAndRetryManager mLoadingManager;
	/**
	 * Created once in initTitle and used for the first load and for every retry.
	 */
	private Ajson mModel;

	@Override
	protected void findViews(View view) {
		tvBack = (TextView) view.findViewById(R.id.tv_left);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);

		mLLContent = (LinearLayout) view.findViewById(R.id.ll_content);

		tv_tuikuanjine = (TextView) view.findViewById(R.id.tv_tuikuanjine);
		tv_tuihuiyuanka = (TextView) view.findViewById(R.id.tv_tuihuiyuanka);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_stuats = (TextView) view.findViewById(R.id.tv_stuats);
	}

	@Override
	protected void handleEvents() {
	}

	@Override
	protected void initTitle() {
		// 返回
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeFragment();
			}
		});
		tvTitle.setText("商品退回");
		// 1、请求接口
		mModel = new Ajson(new AjsonResult() {

            @Override
            public void netRequestFialed() {
                mLoadingManager.showRetry();
            }

            @Override
            public void netRequestSuccessed(String json, Object obj) {

                // Any exception here is printed and swallowed, and because content is already
                // shown the fields that were not set keep their layout text. Causes include obj
                // not being a ServicescheduleRefundDetail, a null data field, or a fee string that
                // Double.valueOf cannot parse.
                try {
                    if (mLoadingManager != null) {
					    mLoadingManager.showContent();
                    }
                    ServicescheduleRefundDetail bean = (ServicescheduleRefundDetail) obj;
					tv_stuats.setText(bean.data.refundStatus);
					tv_time.setText(StringUtils.getTime(bean.data.serviceApplyTime));
					// refundActualFee goes to tv_tuihuiyuanka and refundFee to tv_tuikuanjine;
					// each is parsed to double, formatted and prefixed with a yuan sign.
					tv_tuihuiyuanka.setText("¥" + StringUtils.format(Double.valueOf(bean.data.refundActualFee)));
					tv_tuikuanjine.setText("¥" + StringUtils.format(Double.valueOf(bean.data.refundFee)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 2、把布局加入到LoadingManager中
		mLoadingManager = LoadingAndRetryManager.generate(mLLContent, new OnLoadingAndRetryListener() {

			/** 设置重新加载事件 */
			@Override
			public void setRetryEvent(View retryView) {
				retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Retry sends the same serviceId and orderId as handleData, without first
						// switching the manager back to its loading view.
						if (mModel != null) {
							mModel.servicescheduleRefundDetail(serviceId, orderId);
						}
					}
				});
			}
		});
	}

	@Override
	protected void handleData() {
		// Needs initTitle to have run first, because it creates both mLoadingManager and mModel.
		mLoadingManager.showLoading();
		mModel.servicescheduleRefundDetail(serviceId, orderId);

	}
}
