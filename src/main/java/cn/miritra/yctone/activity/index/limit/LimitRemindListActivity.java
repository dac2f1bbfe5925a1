/*
 * Shows the user's reminder list for one activity group: each time bucket from the response
 * becomes a row holding a grid of its goods, with a footer row after the last bucket.
 * LimitPresenter carries out both requests and reports through this activity's IObjectCallback
 * methods. onSuccess either rebuilds the whole list from a LimitRemindBean, or handles a
 * StoreResultBean by changing one goods item's btnStatus. That goods item is located by using the
 * result's listPositionCT0 as the bucket index and listPositionCT1 as the goods index.
 */
package cn.miritra.yctone.activity.index.limit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.index.join.bean.StoreResultBean;
import cn.miritra.yctone.activity.index.limit.bean.LimitGoodsBean;
import cn.miritra.yctone.activity.index.limit.bean.LimitHeapBean;
import cn.miritra.yctone.activity.index.limit.bean.LimitRemindBean;
import cn.miritra.yctone.activity.index.limit.presenter.LimitPresenter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.view.ToastViewCT;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的提醒
 */
public class LimitRemindListActivity extends AppRefreshRecyclerActivity implements IObjectCallback {

    /**
     * Rows are BaseBean items keyed by their type field: type 1 is a LimitRemindBean.BucketsBean
     * and type 2 is the trailing footer.
     */
    private RcyQuickAdapter<BaseBean> mAdapter;
    /**
     * Intent extra key under which startActivity stores the group id and initData reads it back.
     */
    public static final String LimitRemindListActivityGroupId = "gdGroupId";
    /**
     * Group id from the launching intent, sent with both the list request and each reminder
     * toggle.
     */
    private String gdGroupId;
    private LimitPresenter mPresenter;

    public static void startActivity(Activity context, String gdGroupId) {
        Intent intent = new Intent(context, LimitRemindListActivity.class);
        intent.putExtra(LimitRemindListActivityGroupId, gdGroupId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        // The activity is passed as the callback, so the results of both presenter requests arrive
        // in onSuccess or onError.
        mPresenter = new LimitPresenter(getAppActivity(), this);
        Intent intent = getIntent();
        gdGroupId = intent.getStringExtra(LimitRemindListActivityGroupId);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("我的提醒");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);// 刷新
        // There is no paging: a single response replaces the whole list, so only pull-to-refresh
        // is enabled.
        getAppRefreshLayout().setEnableLoadMore(false);//加载

        // Maps BaseBean.type to a layout: 1 gives the bucket layout and 2 gives the footer; any
        // other type falls through with layout 0.
        RcyMultiItemTypeSupport multiItemTypeSupport = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int arg0, BaseBean mDatas) {
                return mDatas.type;
            }

            @Override
            public int getLayoutId(int viewType) {
                int layout = 0;
                switch (viewType) {
                    case 1:
                        layout = R.layout.limit_activity_list_item;
                        break;
                    case 2:
                        layout = R.layout.item_nomore;
                        break;
                }
                return layout;
            }
        };

        mAdapter = new RcyQuickAdapter<BaseBean>(null, multiItemTypeSupport) {
            @Override
            public void convert(RcyBaseHolder holder, BaseBean mDatas, int position) {
                // An exception thrown while binding is printed and swallowed, which leaves that
                // row partly bound instead of crashing the list.
                try {
                    // Footer rows of type 2 need no binding, so only bucket beans are filled in.
                    if (mDatas.type == 1 && mDatas instanceof LimitRemindBean.BucketsBean) {
                        setItemList(holder, (LimitRemindBean.BucketsBean) mDatas, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Binds one bucket: the header margins, the start-time title, and a grid with one cell
            // per goods item. The parameter i is the bucket's adapter position.
            private void setItemList(RcyBaseHolder holder, final LimitRemindBean.BucketsBean bucketsBean, final int i) {
                LinearLayout ll_time = (LinearLayout) holder.getView(R.id.ll_time);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_time.getLayoutParams();
                // The first bucket gets a 5dp top margin, while each later bucket gets -7dp so
                // that it is drawn 7dp up into the previous row.
                layoutParams.setMargins(BaseUIUtils.dip2px(2), BaseUIUtils.dip2px(i == 0 ? 5 : -7), BaseUIUtils.dip2px(2), 0);
                ll_time.setLayoutParams(layoutParams);

                // 时间
                holder.setText(R.id.tv_time_title, "" + bucketsBean.getStringPointTime());
                XGridLayout gl_time = (XGridLayout) holder.getView(R.id.gl_time);
                // A new grid adapter is built on every bind from bucketsBean.items, so
                // notifyDataSetChanged redraws every cell with its current btnStatus.
                gl_time.setAdapter(new CommAdapter<LimitGoodsBean>(getApplicationContext(), bucketsBean.items, R.layout.limit_activity_buy_item_4) {
                    @Override
                    public void convert(XQuickViewHolder holder, final LimitGoodsBean limitGoodsBean, final int childPosition) {
                        holder.displayImage(R.id.iv_goods_img, limitGoodsBean.goodsImg, R.drawable.f3f3f3);
                        holder.displayImage(R.id.iv_head_icon, limitGoodsBean.activityIcon, R.drawable.transparent);
                        holder.setText(R.id.tv_title, "" + limitGoodsBean.goodsName);
                        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                        TextView tv_price_line = (TextView) holder.getView(R.id.tv_price_line);
                        PriceUtils.setShowText(tv_price, BaseStringUtils.format(limitGoodsBean.salePrice), tv_price_line, BaseStringUtils.format(limitGoodsBean.linePrice));
                        holder.setVisible(R.id.fl_1, View.GONE);

                        // 一键抢购
                        final Button btm_click = (Button) holder.getView(R.id.btm_click_2);
                        // Passing 1 as the first argument picks the second set of button art, for
                        // example iv_b_buy_2_tx for status 10.
                        btm_click.setBackgroundResource(LimitGoodsBean.getbtnStatusImg(1, limitGoodsBean.btnStatus));
                        btm_click.setText(LimitGoodsBean.getbtnStatusText(limitGoodsBean.btnStatus));
                        btm_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only statuses 10 and 20 are toggleable. For these the button
                                // sends the reminder request; every other status (30, 40, 100, 0)
                                // opens the goods detail page instead.
                                if (LimitGoodsBean.setbtnStatusEnabled(limitGoodsBean.btnStatus)) {
                                    showDialog();
                                    // The bucket position i and the cell position childPosition go
                                    // along with the request, matching the positions onSuccess
                                    // later uses to find the item to update.
                                    mPresenter.getMarketingFlashsaleRemindMe(gdGroupId + "", bucketsBean.bucketId + "", limitGoodsBean.goodsId + "", i, childPosition);
                                } else {
                                    GoodDetailActivity.startActivity(LimitRemindListActivity.this, limitGoodsBean.goodsId + "");
                                }
                            }
                        });
                        // Tapping anywhere else on the cell always opens the detail page, whatever
                        // the button status.
                        holder.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GoodDetailActivity.startActivity(LimitRemindListActivity.this, limitGoodsBean.goodsId + "");
                            }
                        });
                    }
                });
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        // Loads the bucket list for the group; its result arrives in onSuccess as a
        // LimitRemindBean.
        mPresenter.getHeadRemindMeList(gdGroupId);
    }

    @Override
    public void onError(Exception ex) throws Exception {
        // Closes the dialog opened by a button tap, shows the error state, and stops any running
        // refresh animation.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        dismissDialog();
        // Once the activity is finishing, the method returns here, which also skips
        // finishRefreshAndLoadMore.
        if (isFinishing()) return;
        showContent();
        if (result instanceof LimitRemindBean) {
            LimitRemindBean limitRemindBean = (LimitRemindBean) result;
            // A non-empty bucket list replaces all rows: each bucket is tagged type 1 and one
            // type-2 footer is appended, so 3 buckets give 4 rows.
            if (limitRemindBean.buckets != null && limitRemindBean.buckets.size() > 0) {
                mAdapter.clear();
                for (LimitRemindBean.BucketsBean bucketsBean : limitRemindBean.buckets) {
                    bucketsBean.type = 1;
                    mAdapter.add(bucketsBean);
                }

                LimitHeapBean nomoreBean = new LimitHeapBean(2, 0);
                mAdapter.add(nomoreBean);
            } else {
                showEmpty();
            }
        } else if (result instanceof StoreResultBean) {
            StoreResultBean storeResultBean = (StoreResultBean) result;
            // The flag is true only when the returned message contains the cancellation phrase. It
            // chooses both the toast icon and the new button status.
            boolean _10 = storeResultBean.data != null && storeResultBean.data.contains("提醒已取消");
            if (storeResultBean.data != null) {
                // The tapped item's status becomes 10 when the flag is set and 20 otherwise, which
                // switches the button between its two toggle states.
                ToastViewCT.showToast(getApplicationContext(), "" + storeResultBean.data, _10 ? R.drawable.ts_rroruppressionip_icon3x : R.drawable.ts_succeetip_icon3x);
                ((LimitRemindBean.BucketsBean) mAdapter.getDatas().get(storeResultBean.listPositionCT0))
                        .items.get(storeResultBean.listPositionCT1).btnStatus = _10 ? 10 : 20;
                mAdapter.notifyDataSetChanged();
                // Posts an empty StoreResultBean on the default EventBus so that any subscribers
                // can refresh their own flash-sale screens.
                EventBus.getDefault().post(new StoreResultBean());// 刷新UI 一键抢购
            }
        }
        // Ends the refresh animation after either kind of result, including an empty list.
        finishRefreshAndLoadMore();
    }
}
