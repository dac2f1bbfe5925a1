/*
 * Renders the wealth screen's rows from MyWealthAdapterBean items and sends their taps to other
 * screens. A multi-type support picks a layout for each bean type, and convert binds it: type 1
 * shows the total, masked or animated, with help, detail and withdraw buttons; type 2 a titled
 * icon row; type 3 an amount cell that opens a screen by Id; type 4 a bank-card link. mIsVisible
 * and the help page title and URL are set from outside and take effect the next time rows are
 * bound. Each click handler ends by reporting to ClickAspect.
 */
package cn.miritra.yctone.activity.me.profit.uitls;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.coupon.CouponActivity;
import cn.miritra.yctone.activity.me.profit.MineBankCarActivity;
import cn.miritra.yctone.activity.me.profit.MyWealthActivity;
import cn.miritra.yctone.activity.me.profit.ProfitActivity;
import cn.miritra.yctone.activity.me.profit.RecordActivity;
import cn.miritra.yctone.activity.me.profit.WithdrawActivity;
import cn.miritra.yctone.activity.me.profit.bean.MyWealthAdapterBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class MyWealthAdapter extends XQuickAdapter<MyWealthAdapterBean> implements View.OnClickListener {
    /**
     * The constructor's context cast to MyWealthActivity; every screen opened here starts from it.
     */
    private MyWealthActivity mMyWealthActivity;
    //是否显示金额
    private boolean mIsVisible;
    /**
     * Help page title and URL; both must be set before the help icon opens anything.
     */
    private String mDescWebTitle = null;
    private String mDescWebUrl = null;

    public MyWealthAdapter(Context context) {
        // context must be a MyWealthActivity or a cast throws; the adapter starts with null data.
        super((Activity) context, null, new XQuickMultiSupport<MyWealthAdapterBean>() {
            @Override
            public int getLayoutId(MyWealthAdapterBean myWealthBean, int position) {
                // Types 1 to 4 get their own layouts; any other type, e.g. 100, gets
                // R.layout.line_cc_10_f3.
                switch (myWealthBean.type) {
                    case 1:
                        return R.layout.mywealth_item_1;
                    case 2:
                        return R.layout.mywealth_item_2;
                    case 3:
                        return R.layout.mywealth_item_3;
                    case 4:
                        return R.layout.mywealth_item_4;
                    default:
                        return R.layout.line_cc_10_f3;
                }
            }

            @Override
            public int getItemViewType(MyWealthAdapterBean myWealthBean, int position) {
                // The bean type doubles as the view type, so a recycled view only meets beans of
                // the same type.
                return myWealthBean.type;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public boolean isSpan(MyWealthAdapterBean item) {
                // Every type except 100 is flagged for spanning.
                return item.type != 100;
            }

            @Override
            public int getSpanSize(MyWealthAdapterBean item, int position) {
                //记得 修改 GridLayoutManager 值
                return 0;
            }
        });
        mMyWealthActivity = (MyWealthActivity) context;
        // Called right after setup, while the data is still null.
        notifyDataSetChanged();
    }

    public void setIsVisible(boolean isVisible) {
        // Only stores the flag; rows show the change once the adapter rebinds them.
        mIsVisible = isVisible;
    }

    public void setDescWebTitleAndUrl(String descWebTitle1, String descWebUrl1) {
        // If either value is null, tapping help does nothing.
        mDescWebTitle = descWebTitle1;
        mDescWebUrl = descWebUrl1;
    }

    @Override
    public void convert(QuickViewHolder helper, final MyWealthAdapterBean item, int position) {
        // Any exception while binding, such as a missing view or wrong view class, is printed and
        // the row stays partly bound.
        try {
            if (item.type == 1) {
                // These three buttons go to this adapter's onClick, which switches on the view id.
                helper.setOnClickListener(R.id.id_mywealth_item_1_wenhao, this);
                helper.setOnClickListener(R.id.id_mywealth_item_1_mingxi, this);
                helper.setOnClickListener(R.id.id_mywealth_item_1_tixain, this);
                TextView tv = (TextView) helper.getView(R.id.id_mywealth_item_1_total_1);
                NumberRunningTextView tvS = (NumberRunningTextView) helper.getView(R.id.id_mywealth_item_1_total);
                // Visible runs the number animation with titleCou, and a null titleCou is passed
                // as "null"; hidden shows the "******" mask instead.
                if (mIsVisible) {
                    tv.setVisibility(View.GONE);
                    tvS.setVisibility(View.VISIBLE);
                    tvS.setContent(item.titleCou + "");
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("******");
                    tvS.setVisibility(View.GONE);
                }
            } else if (item.type == 2) {
                TextView tv = (TextView) helper.getView(R.id.id_tv_mywealth_item_2);
                tv.setText(item.title + "");
                BaseStringUtils.setTextDrawable(mMyWealthActivity, item.titleDrawableId, tv, 0);
            } else if (item.type == 3) {
                String command;
                if (mIsVisible) {
                    // A null amount shows "0.00" when visible; hidden rows show "******" whatever
                    // the amount.
                    command = item.titleCou != null ? item.titleCou : "0.00";
                } else {
                    command = "******";
                }
                helper.setText(R.id.id_mywealth_item_3_tv_total, command);
                helper.setText(R.id.id_mywealth_item_3_tv_title, item.title + "");
                // The whole row is clickable; each bind sets a new listener that captures this
                // row's item.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Id 10 or 100 opens ProfitActivity with that Id, 3 opens coupons and
                            // 2 opens records; any other Id opens nothing but is still reported.
                            switch (item.Id) {
                                case 10:
                                case 100:
                                    ProfitActivity.startActivity(mMyWealthActivity, item.Id);
                                    break;
                                case 3:
                                    CouponActivity.startActivity(mMyWealthActivity);
                                    break;
                                case 2:
                                    RecordActivity.startActivity(mMyWealthActivity);
                                    break;
                            }
                        } finally {
                            // Runs even if opening a screen throws, so every row click reaches
                            // ClickAspect.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
                // A null titleExplain shows as "null".
                helper.setText(R.id.id_mywealth_item_3_tv_miaoshu, item.titleExplain + "");
            } else if (item.type == 4) {
                // The bank-card link also goes through this adapter's onClick.
                helper.setOnClickListener(R.id.id_mywealth_item_4_tv, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.id_mywealth_item_4_tv:
                    MineBankCarActivity.startActivity(mMyWealthActivity);
                    break;
                case R.id.id_mywealth_item_1_wenhao:
                    // Opens the help page only when both title and URL were set through
                    // setDescWebTitleAndUrl.
                    if (mDescWebTitle != null && mDescWebUrl != null) {
                        WebUtils.getInstance().startActivity(mMyWealthActivity, mDescWebTitle + "", mDescWebUrl + "");
                    }
                    break;
                case R.id.id_mywealth_item_1_tixain:
                    WithdrawActivity.startActivityForResult(mMyWealthActivity);
                    break;
                case R.id.id_mywealth_item_1_mingxi:
                    // The detail button opens ProfitActivity with 0, while type 3 rows pass their
                    // own Id, 10 or 100.
                    ProfitActivity.startActivity(mMyWealthActivity, 0);
                    break;
            }
        } finally {
            // Reported in finally, so a click is tracked even when launching a screen throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
