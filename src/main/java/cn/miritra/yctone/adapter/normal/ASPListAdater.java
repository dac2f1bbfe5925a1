/*
 * Binds each after-sale service record into a recycler row: service number, goods image and name,
 * and apply time. A status code picks the state label and the captions of two buttons. The red
 * button does the status action: it cancels the request or confirms receipt through a confirm
 * dialog, opens a fragment to fill in logistics or to leave a review, or opens the logistics list.
 * The gray button opens progress details. Cancel and confirm requests go through Ajson, whose
 * results come back to the two netRequest callbacks. Those callbacks show a toast, post a refresh
 * event and mark the host for refresh.
 */
package cn.miritra.yctone.adapter.normal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.aftersale.ASProgressAct;
import cn.miritra.yctone.activity.me.aftersale.BaseFmtActivity;
import cn.miritra.yctone.activity.me.aftersale.fmt.ASPraiseFmt;
import cn.miritra.yctone.activity.me.aftersale.fmt.ASProDetailFmt;
import cn.miritra.yctone.activity.me.aftersale.fmt.CommitLogisFmt;
import cn.miritra.yctone.activity.me.aftersale.fmt.PayQueryFmt;
import cn.miritra.yctone.activity.me.order.LogisticsListActivity;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.aftersale.ASListItem;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;
import cn.miritra.yctone.view.dialog.NetDialogManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ASPListAdater extends RcyQuickAdapter<ASListItem> implements AjsonResult {

    private BaseFmtActivity mActivity;
    private Ajson ajson;

    /**
     * The context must be a BaseFmtActivity. If the cast fails, the exception is only printed and
     * mActivity, dialogManager and ajson stay null, so later clicks and callbacks would hit null
     * fields.
     */
    public ASPListAdater(List<ASListItem> data, int layoutId, Context context) {
        super(data, layoutId, context);
        try {
            mActivity = (BaseFmtActivity) mAdapterContext;
            dialogManager = new NetDialogManager(mActivity);
            ajson = new Ajson(this);
        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public void convert(RcyBaseHolder holder, final ASListItem item, int position) {
        // Shows the top divider only on the first row.
        holder.setVisible(R.id.line_head, (position == 0));
        holder.setText(R.id.tv_orderNum, item.serviceNumber);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        BitmapManager.displayImageView(ivIcon, item.orderGoods.goodsThumb, R.drawable.white);
        holder.setText(R.id.tv_name, item.orderGoods.goodsName);
        holder.setText(R.id.tv_price, "申请时间：" + StringUtils.getTime(item.serviceApplyTime));
        // Example: serviceType "3" with status "100" gives "退款详情", and status "80" gives "确认收货".
        // The next line hides the button in every other case.
        holder.setText(R.id.btn_query, ("3".equals(item.serviceType) && "100".equals(item.serviceStatus)) ? "退款详情" : "确认收货");
        holder.setVisible(R.id.btn_query, ("3".equals(item.serviceType) && "100".equals(item.serviceStatus)) || "80".equals(item.serviceStatus));
        holder.setOnClickListener(R.id.btn_query, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 80 asks for confirmation before confirming receipt. The only other case
                // where this button is visible is a finished refund, which opens the refund query
                // page.
                if ("80".equals(item.serviceStatus)) {
                    receivedGoods(item.serviceId);
                } else
                    mActivity.addFragment(PayQueryFmt.newInstance(item.serviceId, null));
            }
        });

        Button btnRed = (Button) holder.getView(R.id.btn_commit);
        Button btnGray = (Button) holder.getView(R.id.btn_detail);

        String red = "";
        String gray = "";
        // A string switch throws if serviceStatus is null. Statuses not listed here, such as "50",
        // leave both captions empty, which hides both buttons, and leave the state label unset.
        switch (item.serviceStatus) {
            case "0":
                gray = red = "";
                holder.setText(R.id.tv_orderState, "未申请");
                break;
            case "10"://：状态为等待审核中（10）时，显示【取消申请】按钮+【进度查询】按钮；
                holder.setText(R.id.tv_orderState, "等待审核中");
                red = "取消申请";
                gray = "进度查询";
                break;
            case "20"://：状态为已取消（20）时，显示【进度查询】按钮；
                holder.setText(R.id.tv_orderState, "已取消");
                gray = "进度查询";
                red = "";
                break;
            case "30"://：状态为商家审核不通过（30）时，显示【详情查询】按钮；
                gray = "进度查询";
                red = "";
                holder.setText(R.id.tv_orderState, "审核不通过");
                break;
            case "40"://：状态为商家审核通过（40）时，显示【详情查询】按钮+【填写物流信息】按钮；
                gray = "进度查询";
                red = "填写物流";
                holder.setText(R.id.tv_orderState, "审核通过");
                break;
            case "60"://： 状态为买家已寄回（60）时，显示【详情查询】按钮+【查看物流】按钮；
                red = "查看物流";
                gray = "进度查询";
                holder.setText(R.id.tv_orderState, "买家已寄回");
                break;
            case "70"://：状态为卖家已收货（70）时，显示【详情查询】按钮+【查看物流】按钮；
                red = "查看物流";
                gray = "进度查询";
                holder.setText(R.id.tv_orderState, "卖家已收货");
                break;
            case "80"://：状态为卖家已发货时，显示【详情查询】按钮+【确认收货】按钮+【查看物流】；
                gray = "进度查询";
                red = "查看物流";
                holder.setText(R.id.tv_orderState, "卖家已寄回");
                break;
            case "100"://：状态为售后已完成（100）时，显示【详情查询】按钮+【去评价】按钮/【已评价】按钮；
                gray = "进度查询";
                if ("1".equals(item.isCommented))
                    red = "已评价";
                else
                    red = "去评价";

                holder.setText(R.id.tv_orderState, "已完成");
                break;
        }

        btnGray.setText(gray);
        btnRed.setText(red);
        // The red style is reset on every bind because rows are recycled. Otherwise a reused row
        // would keep the greyed look from a reviewed order.
        btnRed.setBackgroundResource(R.drawable.btn_add_shop_car);
        btnRed.setTextColor(UIUtils.getColor(R.color.c_red_dark));

        // An empty caption means the button has no action for this status, so it is removed from
        // the layout.
        btnRed.setVisibility(StringUtils.isEmpty(red) ? View.GONE : View.VISIBLE);
        btnGray.setVisibility(StringUtils.isEmpty(gray) ? View.GONE : View.VISIBLE);

        // A finished, already-reviewed service shows "已评价" in the greyed style; clicking it does
        // nothing, because the click below opens review only when isCommented is "0".
        if ("100".equals(item.serviceStatus) && "1".equals(item.isCommented)) {
            btnRed.setBackgroundResource(R.drawable.btn_gray_white_bg);
            btnRed.setTextColor(UIUtils.getColor(R.color.white));
        }

        btnGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.addFragment(ASProDetailFmt.newInstance(item.serviceId));
            }
        });
        btnRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cases match the statuses that set a red caption. Statuses 20 and 30 have no
                // red button, so they need no case.
                switch (item.serviceStatus) {
                    case "10"://状态为等待审核中（10）时，显示【取消申请】按钮+【详情查询】按钮；
                        cancleOrDer(item.serviceId);
                        break;
                    case "40"://状态为商家审核通过（40）时，显示【详情查询】按钮+【填写物流信息】按钮；
                        logisCommit(item.serviceId);
                        break;
                    case "100"://：状态为售后已完成（100）时，显示【详情查询】按钮+【去评价】按钮/【已评价】按钮；
                        if ("0".equals(item.isCommented))
                            praiseOrder(item);
                        break;
                    case "70"://：状态为卖家已收货（70）时，显示【详情查询】按钮+【查看物流】；
                    case "80"://：状态为卖家已寄回（80）时，显示【详情查询】按钮+【确认收货】按钮+【查看物流】；
                    case "60"://： 状态为买家已寄回（60）时，显示【详情查询】按钮+【查看物流】按钮；
                        // Statuses 60, 70 and 80 all open the logistics list for this service.
                        checkLogis(item.serviceId, item.orderGoods.goodsThumb);
                        break;
                }
            }
        });
    }


    /**
     * Shared by both confirm dialogs, so it always refers to the dialog opened last. Each dialog's
     * OK handler dismisses it through this field.
     */
    private Dialog dialogt;

    private void cancleOrDer(final String serviceId) {
        if (mActivity != null) {
            dialogt = DialogUtil.two(mActivity, "确定取消申请？", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the cancel request, then closes the dialog. The result arrives in
                    // netRequestSuccessed or netRequestFialed.
                    ajson.servicecancelServiceApply(serviceId);
                    dialogt.dismiss();

                }
            });
            dialogt.show();
        }
    }


    private void logisCommit(String serviceId) {
        mActivity.addFragment(CommitLogisFmt.newInstance(serviceId));
    }

    private void praiseOrder(ASListItem itme) {
        mActivity.addFragment(ASPraiseFmt.newInstance(itme));
    }

    private void receivedGoods(final String serviceId) {
        if (mActivity != null) {
            dialogt = DialogUtil.two(mActivity, "请您收到货后再点击“确定”，否则可能钱货两空！", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ajson.getASConfirm(serviceId);
                    dialogt.dismiss();
                }
            });
            dialogt.show();
        }
    }


    /**
     * Passes the service id under the "orderId" key with logisType 1. The url argument is not
     * used.
     */
    private void checkLogis(String serviceId, String url) {
        // 查看物流
        mActivity.startActivity(new Intent(mActivity, LogisticsListActivity.class).putExtra("orderId", serviceId).putExtra("logisType", 1));
    }


    private NetDialogManager dialogManager;

    @Override
    public void netRequestFialed() {
        // Shows the default failure toast and closes the loading dialog.
        TSUtil.show();
        dialogManager.dismiss();

    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        try {
            // A Boolean result means a cancel or a confirm succeeded. The two are told apart by
            // whether the response text contains "comfirm".
            if (obj instanceof Boolean) {


                if (json.contains("comfirm"))
                    TSUtil.show("确认收货成功");
                else
                    TSUtil.show("取消成功");
                // Lets other screens that listen for this string refresh. Marking the host also
                // needs it to be an ASProgressAct; otherwise the cast exception is caught and
                // printed.
                EventBus.getDefault().post("canleOrderCompletedandrefresh");
                ((ASProgressAct) mAdapterContext).setIsRefresh(true);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block, so the loading dialog closes whether or not the result was
        // handled.
        dialogManager.dismiss();
    }
}
