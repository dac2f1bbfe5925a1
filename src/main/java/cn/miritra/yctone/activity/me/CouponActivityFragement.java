/*
 * Shows one paged list of the user's coupons for the filter type given at creation. initDatas
 * reads the filter and initViews builds the adapter, plus a redeem-code header for filter "10".
 * initNet and the pull listener call fromNet, which asks ajson for the page held in nextPage.
 * Replies come back through netRequestSuccessed: a CouponVO fills the adapter and moves the page
 * cursor, while a BaseResult reloads from page one. nextPage and hasNextPage are the shared paging
 * state, and a nextPage of "1" tells the success handler to drop the old rows.
 */
package cn.miritra.yctone.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.CouponItem;
import cn.miritra.yctone.bean.CouponVO;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import java.util.List;

public class CouponActivityFragement extends BaseFragment {

    private QuickAdapter<BaseBean> mAdapter;
    private List<BaseBean> mDatas;
    private String msg = "可使用";

    private String filterType;
    /**
     * Page cursor sent with each list request. It is replaced by the server's value after every
     * CouponVO reply, and only the value "1" makes netRequestSuccessed clear the adapter.
     */
    private String nextPage = "1";
    private boolean hasNextPage = true;
    private XListViewNew mListView;

    /**
     * The filter is kept in the arguments Bundle rather than a field, so it is still there when
     * the framework recreates the fragment. initDatas reads it back, so a fragment built without
     * this factory has null arguments.
     */
    public static CouponActivityFragement getInstance(String filterType) {
        CouponActivityFragement fmt = new CouponActivityFragement();
        Bundle bd = new Bundle();
        bd.putString("filterType", filterType);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    protected View initRootView() {
        return View.inflate(getActivity(), R.layout.main_toptab1_listview, null);
    }

    @Override
    protected void initDatas() {
        filterType = getArguments().getString("filterType");
        if ("20".equals(filterType)) {
            msg = "已使用";
        } else if ("30".equals(filterType)) {
            msg = "已过期";
        }
    }

    @Override
    protected void initViews() {
        findView(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findView(R.id.x_list_view);
        // Only filter "10" gets the header with a code field and an add button. A click ignores
        // blank input; otherwise it calls isDismissOrIsShow(true) and sends the code, and
        // netRequestSuccessed handles the BaseResult that follows.
        if ("10".equals(filterType)) {
            final LinearLayout ll_kuozhang = (LinearLayout) findView(R.id.ll_kuozhang);
            View headView = LayoutInflater.from(getContext()).inflate(
                    R.layout.e_youhuijuan_head, null);
            final EditText ed_juan = (EditText) headView.findViewById(R.id.ed_juan);
            headView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String juan = ed_juan.getText().toString();
                    if (!TextUtils.isEmpty(juan)) {
                        isDismissOrIsShow(true);
                        ajson.redeemexchangeCuponRedeemCode(juan, CouponActivityFragement.this);
                    }
                }
            });
            ll_kuozhang.addView(headView);
        }
        mAdapter = new QuickAdapter<BaseBean>(mContext, R.layout.e_youhuijuan, mDatas) {

            @Override
            protected void convert(final BaseAdapterHelper helper, BaseBean bs) {
                final CouponItem item = (CouponItem) bs;
                // If bankNote is fractional, the cast drops the fraction, so 49.9 becomes 49 and
                // falls in the 20 to 49 tier below.
                final int money = (int) item.bankNote;
                final String time = UIUtils.getString(R.string.cou_time,
                        StringUtils.getTime(item.couponStartTime, "yyyy-MM-dd"),
                        StringUtils.getTime(item.couponEndTime, "yyyy-MM-dd"));
                // For filter "10" the amount picks one of four colour tiers: below 20, 20 to 49,
                // 50 to 99, and 100 or more. For example, 75 gets the third set of colours and its
                // background. Other filters use fixed grey text and one of two backgrounds.
                if ("10".equals(filterType)) {
                    if (money < 20) {
                        setTextAndColor_1(helper, item, money, "#86485A", "#C68DA0");
                        helper.setBackgroundRes(R.id.id_ll_bg, R.drawable.ct_car_zise2x);
                    } else if (money >= 20 && money < 50) {
                        setTextAndColor_1(helper, item, money, "#866848", "#C6AA8D");
                        helper.setBackgroundRes(R.id.id_ll_bg, R.drawable.ct_car_huier2x);
                    } else if (money >= 50 && money < 100) {
                        setTextAndColor_1(helper, item, money, "#48866C", "#8ECC9B");
                        helper.setBackgroundRes(R.id.id_ll_bg, R.drawable.ct_car_lanse2x);
                    } else if (money >= 100) {
                        setTextAndColor_1(helper, item, money, "#DD3838", "#FA8B8B");
                        helper.setBackgroundRes(R.id.id_ll_bg, R.drawable.ct_car_hong2x);
                    }
                    setTextAndColor(helper, R.id.id_cou_tv_time, time, "#333333");
                } else {
                    if ("20".equals(filterType)) {
                        helper.setBackgroundRes(R.id.id_ll_bg, R.drawable.ct_car_yhq_sy_bg2x);
                    } else {
                        helper.setBackgroundRes(R.id.id_ll_bg, R.drawable.ct_car_yhq_gq_bg2x);
                    }
                    setTextAndColor(helper, R.id.id_tv_couponSubjectName, item.couponSubjectName, "#A4A4A4");
                    setTextAndColor(helper, R.id.id_tv_money_1, "" + money, null);
                    setTextAndColor(helper, R.id.id_tv_money_2, "" + money, "#A2A2A2");
                    setTextAndColor(helper, R.id.id_tv_targetDescription, item.targetDescription, "#A4A4A4");
                    setTextAndColor(helper, R.id.tv_zhiname_ty, item.resume, "#666666");
                    setTextAndColor(helper, R.id.id_tv_readMe, item.readMe, "#666666");
                    setTextAndColor(helper, R.id.id_cou_tv_time, time, "#8A8A8A");
                }
                helper.setText(R.id.tv_zhiname_shuom, item.description);
                // Each click flips the description view between VISIBLE and GONE. Its text is set
                // just above, so the toggle only changes whether it is shown.
                helper.getView(R.id.cbk_name_xq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getView(R.id.tv_zhiname_shuom).setVisibility(
                                helper.getView(R.id.tv_zhiname_shuom).getVisibility() == View.VISIBLE ? View.GONE
                                        : View.VISIBLE);
                    }
                });
            }
        };

        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the cursor so the reply replaces the list instead of
                // adding to it. Load-more keeps the cursor from the last reply.
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });

        // Load-more stays off until a reply reports hasNextPage, so no paging happens before the
        // first page arrives.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);

        setLoadingAndRetryManager(mListView, R.drawable.null_coupon_pic2x, "暂无优惠券", 0);
    }

    /**
     * Applies one tier's palette: cor_1 colours the subject name, and cor colours the second
     * amount and the description lines. The first amount keeps its layout colour because it is
     * passed a null colour.
     */
    private void setTextAndColor_1(BaseAdapterHelper helper, CouponItem item, int money, String cor,
            String cor_1) {
        setTextAndColor(helper, R.id.id_tv_couponSubjectName, item.couponSubjectName, cor_1);
        setTextAndColor(helper, R.id.id_tv_money_1, "" + money, null);
        setTextAndColor(helper, R.id.id_tv_money_2, "" + money, cor);
        setTextAndColor(helper, R.id.id_tv_targetDescription, item.targetDescription, cor);
        setTextAndColor(helper, R.id.tv_zhiname_ty, item.resume, cor);
        setTextAndColor(helper, R.id.id_tv_readMe, item.readMe, cor);
    }

    private void setTextAndColor(BaseAdapterHelper helper, int r_id, String st, String color_st) {
        helper.setText(r_id, st);
        // Color.parseColor takes the "#RRGGBB" strings passed here; a malformed string would throw
        // IllegalArgumentException.
        if (color_st != null) {
            helper.setTextColor(r_id, Color.parseColor(color_st));
        }
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    public void initNet() {
        // Only filter "10" rewinds to page one here. The redeem path in netRequestSuccessed sets
        // "1" itself before calling this.
        if ("10".equals(filterType)) {
            nextPage = "1";
        }
        fromNet();
    }

    @Override
    protected void initEvents() {

    }

    private void fromNet() {
        ajson.listByUserUserType(nextPage, filterType);
    }

    @Override
    public void netRequestFialed() {
        // Both indicators are stopped because the failed call may have come from either a refresh
        // or a load-more.
        mLoadingAndRetryManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();

        if (obj instanceof CouponVO) {
            CouponVO bean = (CouponVO) obj;
            // The check uses the cursor that was sent, before it is overwritten below, so only a
            // first-page reply discards the old rows.
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }
            // 获取最新值
            nextPage = bean.data.nextPage;
            hasNextPage = bean.data.hasNextPage;
            List<CouponItem> items = bean.data.items;
            if (items != null && items.size() > 0) {
                for (CouponItem item : items) {
                    mAdapter.add(item);
                }
            } else {
                mLoadingAndRetryManager.showEmpty();
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();

            // When hasNextPage is false, load-more is turned off, so onLoadMore cannot ask for a
            // page past the last one.
            mListView.setPullLoadEnable(hasNextPage);
        } else if (obj instanceof BaseResult) {
            // A BaseResult is handled as the reply to a redeem request: isDismissOrIsShow(false)
            // is called, and the list reloads from page one.
            isDismissOrIsShow(false);
            nextPage = "1";
            initNet();
        }
    }
}
