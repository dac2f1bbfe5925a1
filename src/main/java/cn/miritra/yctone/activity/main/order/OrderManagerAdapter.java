/*
 * Binds the rows of the order management screen, choosing a binder by each SorderService's type:
 * plain titles, service rows with a waiting-order badge, tool rows, and one head row with order
 * counts and a profile banner. Business data, user points and the fragment are pushed in through
 * setters and read at bind time; of these, only UserPoint(...) triggers a rebind itself. Every
 * click handler checks login before navigating, and every listener calls ClickAspect's
 * afterOnClick in a finally block, so tracking runs even on an early return. Tool rows also
 * require completed basic info, and some entries go through password validation with PwdManager.
 */
package cn.miritra.yctone.activity.main.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.login.store.RegisterTwoActivity;
import cn.miritra.yctone.activity.main.OrderManagerFragment;
import cn.miritra.yctone.activity.main.bean.UserPoint;
import cn.miritra.yctone.activity.manage.OrdersCategoryActivity;
import cn.miritra.yctone.activity.manage.ServerByTimeActivity;
import cn.miritra.yctone.activity.manage.ServerEditorActivity;
import cn.miritra.yctone.activity.manage.ShopManagerH5;
import cn.miritra.yctone.activity.manage.UserValidateOrderActivity;
import cn.miritra.yctone.activity.me.cy.ShopPraiseActivity;
import cn.miritra.yctone.activity.me.profit.MyWealthActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.BusinessData;
import cn.miritra.yctone.bean.SorderService;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.utils.IntentUtil;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.BadgeTextView;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.route.AStart;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.TSUtil;

public class OrderManagerAdapter extends XQuickAdapter<SorderService> implements View.OnClickListener {

    /**
     * Statistics for the head row and the shop_info progress bar; null until setBusinessData is
     * called, in which case zeros are shown.
     */
    private BusinessData mBusinessData;
    /**
     * Needed only for scanning; while null the scan button does nothing.
     */
    private OrderManagerFragment mFragment;
    /**
     * Drives the profile banner in the head row; while null the banner is hidden.
     */
    private UserPoint userPoint;

    /**
     * Starts with a null data list; the support object decides the layout of each row.
     */
    public OrderManagerAdapter(Activity activity, XQuickMultiSupport<SorderService> support) {
        super(activity, null, support);
    }

    @Override
    public void convert(final QuickViewHolder holder, SorderService item, int position) {
        // Type 10 rows bind service data, type 2 rows bind tool data, and type 12 is the head; any
        // type other than 1, 10, 2 and 12 is left unbound.
        switch (item.type) {
            case 1:
                // Type 1 rows hide the title view entirely when des is empty, clearing its text
                // first.
                if (BaseStringUtils.isEmpty(item.des)) {
                    holder.setText(R.id.tv_title, "");
                    holder.setVisible(R.id.tv_title, false);
                } else {
                    holder.setVisible(R.id.tv_title, true);
                    holder.setText(R.id.tv_title, item.des);
                }
                break;
            case 10:
                setServerData(holder, item);
                break;
            case 2:
                setToolData(holder, item);
                break;
            case 12:
                setHeadData(holder);
                break;
        }
    }

    private void setHeadData(QuickViewHolder holder) {
        // Zeros are written first, so the head shows them when mBusinessData is null and a reused
        // holder never keeps older numbers.
        holder.setText(R.id.m_tv_today_num, "0");
        holder.setText(R.id.m_tv_today_money, "0.00");
        holder.setText(R.id.m_tv_week_num, "0");
        holder.setText(R.id.m_tv_month_num, "0");
        holder.setText(R.id.m_tv_year_num, "0");

        if (mBusinessData != null) {
            holder.setText(R.id.m_tv_today_num, mBusinessData.sorderCountForToday + "");
            // Revenue is formatted by BaseStringUtils.format, while the counts are concatenated as
            // plain integers.
            holder.setText(R.id.m_tv_today_money, BaseStringUtils.format(mBusinessData.sorderRevenueForToday));
            holder.setText(R.id.m_tv_week_num, mBusinessData.sorderCountForWeek + "");
            holder.setText(R.id.m_tv_month_num, mBusinessData.sorderCountForMonth + "");
            holder.setText(R.id.m_tv_year_num, mBusinessData.sorderCountForYear + "");
        }
        // All five head buttons share this adapter's onClick, which tells them apart by view id.
        holder.setOnClickListener(R.id.m_ll_year, this);
        holder.setOnClickListener(R.id.m_ll_month, this);
        holder.setOnClickListener(R.id.m_ll_week, this);
        holder.setOnClickListener(R.id.m_rl_scan_code, this);
        holder.setOnClickListener(R.id.m_rl_editor_code, this);
        // The banner shows only when logged in, points are loaded and isCheck is not "100"; for
        // example isCheck "98" with infoStatus "100" shows the certification reward and the status
        // "认证中>".
        if (StringUtils.isLogin() && userPoint != null && !"100".equals(userPoint.isCheck)) {
            holder.setVisible(R.id.fl_info, View.VISIBLE);
            String info = "完善基本资料，可获得" + userPoint.baseInfo + "积分奖励";
            String status = "去完善>";
            // Once basic info is complete (infoStatus "100"), the banner switches from the
            // basic-info reward to the certification reward and status.
            if ("100".equals(userPoint.infoStatus)) {
                info = "认证店铺信息，可获得" + userPoint.certifyInfo + "积分奖励";
                status = userPoint.getAuthenticationStatus() + ">";
            }
            holder.setText(R.id.tv_info, info);
            holder.setText(R.id.tv_val_info, status);


            TextView textView = (TextView) holder.getView(R.id.tv_val_info);
            // setFlags replaces all paint flags with underline only, which is why anti-aliasing is
            // switched on again on the next line.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);

            holder.setOnClickListener(R.id.fl_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reads the userPoint field at click time, so the target follows the point
                        // data current when tapped, not when bound.
                        if ("100".equals(userPoint.infoStatus)) {
                            startActivity(RegisterTwoActivity.class);
                        } else {
                            startActivity(RegisterOneActivity.class);
                        }
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });


        } else {
            holder.setVisible(R.id.fl_info, View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // When checkLogin returns false nothing opens; the finally block still records the
            // click.
            if (!StringUtils.checkLogin(mContext)) {
                return;
            }
            // Week, month and year each open ServerByTimeActivity with their own filter code and
            // title; for example week sends "30" with "本周订单".
            if (v.getId() == R.id.m_ll_week) {
                AJDataAnalysis.getInstance().setAJClickManagerOrderWeek();
                openServerByTime("30", "本周订单");
                AnalyticsManager.getInstance().sendClick("管理中心_" + "本周订单");
            } else if (v.getId() == R.id.m_ll_month) {
                AJDataAnalysis.getInstance().setAJClickManagerOrderMonth();
                openServerByTime("40", "本月订单");
                AnalyticsManager.getInstance().sendClick("管理中心_" + "本月订单");
            } else if (v.getId() == R.id.m_ll_year) {
                AJDataAnalysis.getInstance().setAJClickManagerOrderYear();
                openServerByTime("50", "年度订单");
                AnalyticsManager.getInstance().sendClick("管理中心_" + "年度订单");
            } else if (v.getId() == R.id.m_rl_scan_code) {
                // Scanning needs the fragment set by setFragment; without it the tap is ignored
                // and no analytics event is sent.
                if (mFragment != null) {
                    ScanUtil.scanCode(mContext, mFragment);
                    AnalyticsManager.getInstance().sendClick("管理中心_" + "扫描券码");
                }
            } else if (v.getId() == R.id.m_rl_editor_code) {
                // Opens the validation screen directly, with no analytics event.
                startActivity(UserValidateOrderActivity.class);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }

    }

    /**
     * Opens the time-filtered order list, passing filterType and title as string extras under
     * those names; does nothing if mContext is null.
     */
    private void openServerByTime(String filterType, String title) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, ServerByTimeActivity.class);
        intent.putExtra("filterType", filterType);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    private void setServerData(QuickViewHolder holder, SorderService item) {
        final SorderService bean = item;
        // Type 10 and type 2 rows share the item_order_m2 layout, so the progress area is hidden
        // and the icon and title are reset before binding.
        holder.setVisible(R.id.m_ll_pb, false);

        holder.setImageResource(R.id.iv_head_icon,R.drawable.transparent);
        holder.setText(R.id.tv_title, "");
        // The transparent drawable also serves as the placeholder for the URL load.
        if (!BaseStringUtils.isEmpty(bean.serviceIcon)) {
            holder.setImageUrl(R.id.iv_head_icon, bean.serviceIcon,R.drawable.transparent);
        }

        if (!BaseStringUtils.isEmpty(bean.serviceName)) {
            holder.setText(R.id.tv_title, bean.serviceName);
        }
        View target = holder.getView(R.id.iv_head_icon);
        // 给头像设置 角标
        BadgeTextView tv = new BadgeTextView(BaseUIUtils.getContext());
        // The count is capped for display: 150 shows "99+", while 99 shows "99".
        tv.setText(bean.sorderCountWaitForServe + "");
        if (bean.sorderCountWaitForServe > 99) {
            tv.setText("99+");
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tv.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        tv.setTargetView(target);
        // The whole row is clickable; it opens OrdersCategoryActivity with the bean as the "item"
        // extra, but only when logged in and the service has a name.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!StringUtils.checkLogin(mContext)) return;
                    if (BaseStringUtils.isEmpty(bean.serviceName)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, OrdersCategoryActivity.class);
                    intent.putExtra("item", bean);
                    mContext.startActivity(intent);

                    AnalyticsManager.getInstance().sendClick("管理中心_" + bean.serviceName);

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void setToolData(final QuickViewHolder holder, final SorderService item) {
        // Hidden by default; only the row whose extra is "shop_info" shows the completion bar.
        holder.setVisible(R.id.m_ll_pb, false);

        if ("shop_info".equals(item.extra)) {
            holder.setVisible(R.id.m_ll_pb, true);

            // 店铺资料完成度
            if (mBusinessData != null) {
                int current = mBusinessData.businessInfoCompletionRate;
                // Rates outside 0 to 100 are ignored and leave the bar and its text as they were;
                // for example 80 sets progress 80 and the text "80%".
                if (current >= 0 && current <= 100) {
                    ProgressBar pb = (ProgressBar) holder.getView(R.id.m_pb);
                    pb.setProgress(current);
                    TextView tv = (TextView) holder.getView(R.id.m_tv_pb);
                    tv.setText(current + "%");
                }
            } else {
                // Without business data only the bar resets to 0; the percentage text is left
                // unchanged.
                ProgressBar pb = (ProgressBar) holder.getView(R.id.m_pb);
                pb.setProgress(0);
            }
        }

        holder.setText(R.id.tv_title, item.name);
        // Tool icons are drawable resource ids, unlike service rows, which load their icons from
        // URLs.
        holder.setImageResource(R.id.iv_head_icon, item.icon);

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!StringUtils.checkLogin(mContext)) {
                        return;
                    }
                    // Tool navigation needs completed basic info; otherwise checkUserState shows a
                    // dialog and the click stops here.
                    if (!checkUserState()) return;
                    // 跳转
                    setToolItemClick(item);

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Kept as a field so the dialog's own button listener can dismiss it; each call to
     * checkUserState that shows a dialog replaces it.
     */
    private QuickDialog mTwoDialog;

    /**
     * Dispatches by the tool's display name, so names must match these literals exactly; any other
     * name does nothing, and a null name throws NullPointerException from the String switch.
     */
    private void setToolItemClick(SorderService item) {
        String name = item.name;
        switch (name) {
            case "门店信息":
                AnalyticsManager.getInstance().sendClick("管理中心_" + "管理工具_" + "门店信息");
                startActivity(RegisterOneActivity.class);
                break;
            case "车主评价":
                AnalyticsManager.getInstance().sendClick("管理中心_" + "管理工具_" + "车主评价");
                startActivity(ShopPraiseActivity.class);
                break;
            // 店铺管理, 我的团队 and 我的财富 go through password validation in showManager; 店铺管理 sends its
            // analytics only after validation succeeds, 我的团队 sends none, and 我的财富 sends before
            // validating.
            case "店铺管理":
                showManager("店铺管理");
                break;
            case "我的团队":
                showManager("我的团队");
                break;
            case "车险服务":
                WebUtils.getInstance().startActivity(mContext, "车险服务", Keys.getInsuranceUrl());
                AnalyticsManager.getInstance().sendClick("管理中心_" + "管理工具_" + "车险服务");
                break;
            case "我的服务":
                AnalyticsManager.getInstance().sendClick("管理中心_" + "管理工具_" + "我的服务");
                startActivity(ServerEditorActivity.class);
                break;
            case "我的财富":
                AnalyticsManager.getInstance().sendClick("管理中心_" + "管理工具_" + "我的财富");
                showManager("我的财富");
                break;
            case "违章代缴":
                AnalyticsManager.getInstance().sendClick("管理中心_" + "管理工具_" + "违章代缴");
                AStart.trafficSearchActivity(mContext);
                break;
        }
    }

    /**
     * Sets a validation listener on the PwdManager instance that routes by this name once a result
     * arrives, then shows the manager.
     */
    public void showManager(final String name) {
        PwdManager manager = PwdManager.getInstance(mContext);
        manager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean isSuccess, String msg) {
                String userType = BaseSPUtils.getUserInfo().userType;
                if (isSuccess) {
                    if ("我的财富".equals(name)) {
                        // User types "2" and "1" both open MyWealthActivity; any other user type
                        // opens nothing.
                        if ("2".equals(userType)) {
                            startActivity(MyWealthActivity.class);
                        } else if ("1".equals(userType)) {
                            startActivity(MyWealthActivity.class);
                        }
                    } else if ("店铺管理".equals(name)) {

                        AnalyticsManager.getInstance().sendClick("管理中心_" + "管理工具_" + "店铺管理");

                        startActivity(ShopManagerH5.class);
                    } else if ("我的团队".equals(name)) {
                        IntentUtil.openMineTeam(mContext);
                    }
                } else {
                    // On failure the message reported by PwdManager is shown through TSUtil.
                    TSUtil.show(msg);
                }
            }

        });
        manager.show();
    }

    public boolean checkUserState() {
        // Reads infoStatus from the stored user info, not from userPoint; "100" passes straight
        // through without a dialog.
        if ("100".equals(BaseSPUtils.getUserInfo().infoStatus)) {
            return true;
        }

        mTwoDialog = DialogUtil.two(mContext, "完善基本资料", "店铺基本资料未完善，请完善基本资料", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mTwoDialog.dismiss();
                    startActivity(RegisterOneActivity.class);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // The confirm button is relabelled before the dialog is shown.
        mTwoDialog.setText(R.id.dialog_commit, "完善基本资料");
        mTwoDialog.show();
        return false;
    }

    /**
     * Does not refresh the rows; new values appear only at the next bind.
     */
    public void setBusinessData(BusinessData mBusinessData) {
        this.mBusinessData = mBusinessData;
    }

    public void setFragment(OrderManagerFragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * Stores the point data and calls notifyItemsData, so the head banner is rebound at once.
     */
    public void UserPoint(UserPoint ditem) {
        userPoint = ditem;
        notifyItemsData();
    }
}
