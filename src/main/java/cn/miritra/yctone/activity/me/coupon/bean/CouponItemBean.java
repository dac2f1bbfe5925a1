/*
 * Holds one coupon as the server sends it and turns its claim and use states into one display
 * status. getAllStatus merges reciveStatus with useStatus and the start time.
 * setTextViewToUseStatus maps that merged status to a label, colours and drawables on the row's
 * views. The adapter may overwrite reciveStatus from allStatusCustom before binding, so the merged
 * status also reflects a claim made in this session.
 */
package cn.miritra.yctone.activity.me.coupon.bean;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BaseBean;

import java.util.List;

public class CouponItemBean extends BaseBean {
    public Integer couponId;
    // 券ID
    public String couponSubjectId;
    public int scopeOfUse;
    public List<String> scopeOfUseIds;
    // 标题
    public String readMe;
    public String scopeOfUseStr;
    // 现价
    public String bankNote;
    public String bankNoteStr;
    public String description;
    public String couponStartTime;
    public String couponEndTime;
    public int useStatus = -1; //优惠券使用状态 [1：已使用；2：队列中；0：未使用]
    public int expiredCountdown;    // 失效倒计时(天)
    public int reciveStatus;        // 领取状态 【0：未领取；1：立即领取；2：继续领取；3：已领取；4：已抢光；10：已过期；100：已使用】
    public int buttonTypeCT;
    public String subjectName;
    public int typeCT;  // 是不是结算页的优惠券
    public int orderPositionCT;

    public String totalCount;
    public String allStatusCustom;
    public String routePath;

    /**
     * Combines claim and use states. A reciveStatus of 0 or less defers to useStatus, 2, 3 or 4
     * defer to it only for an unused coupon, and other claim values pass through. An unused coupon
     * whose couponStartTime, read as epoch milliseconds, is still ahead yields -1. Example:
     * reciveStatus 3, useStatus 0 and a start already past give 0, while the same with a future
     * start gives -1. Throws NumberFormatException when that comparison is reached and
     * couponStartTime is null or not a number.
     */
    public int getAllStatus() {
        int status = reciveStatus;
        if (status <= 0) {
            if (useStatus == 0) { //未使用的优惠券
                //判断是否开始
                if (System.currentTimeMillis() < Long.parseLong(couponStartTime)) {
                    status = -1;
                } else {
                    status = useStatus;
                }
            } else {
                // useStatus passes through as is, so a coupon whose useStatus kept its default -1
                // reports -1, the not-started style.
                status = useStatus;
            }
            return status;
        }
        // 未使用的已开始或者已过期的根据领取状态调整
        if (status == 2 || status == 3 || status == 4) {
            if (useStatus == 0) {
                if (System.currentTimeMillis() < Long.parseLong(couponStartTime)) {
                    status = -1;
                } else {
                    status = 0;
                }
            }
        }
        return status;
    }

    /**
     * Reads the status from data, not from this object. Returns without touching anything when the
     * status view is null. A status outside the listed cases leaves all three views as they were,
     * and a parse failure from getAllStatus is printed and swallowed.
     */
    public void setTextViewToUseStatus(ImageView logo, TextView price, TextView status, CouponBean data) {
        if (status == null) return;
        try {
            switch (data.getAllStatus()) {
                case -1:
                    setTextView(logo, price, status, "未开始", "#BFBFBF", R.drawable.circle_coupon_cccccc_12, "#DD2828", R.drawable.coupon_01_1_selt);
                    break;
                case 0:
                    setTextView(logo, price, status, "去使用", "#FFFFFF", R.drawable.circle_coupon_dd2828_12, "#DD2828", R.drawable.coupon_01_1_selt);
                    break;
                case 1:
                    setTextView(logo, price, status, "立即领取", "#DD2828", R.drawable.circle_coupon_dd2828_12_no, "#DD2828", R.drawable.coupon_01_1_selt);
                    break;
                case 2:
                    setTextView(logo, price, status, "继续领取", "#DD2828", R.drawable.circle_coupon_dd2828_12_no, "#DD2828", R.drawable.coupon_01_1_selt);
                    break;
                case 3:
                    setTextView(logo, price, status, "已领取", "#BFBFBF", R.drawable.circle_coupon_cccccc_12, "#999999", R.drawable.coupon_01_1_no);
                    break;
                case 4:
                    setTextView(logo, price, status, "已抢光", "#BFBFBF", R.drawable.circle_coupon_cccccc_12, "#999999", R.drawable.coupon_01_1_no);
                    break;
                case 10:
                    setTextView(logo, price, status, "已过期", "#BFBFBF", R.drawable.circle_coupon_cccccc_12, "#999999", R.drawable.coupon_01_1_no);
                    break;
                case 100:
                    setTextView(logo, price, status, "已使用", "#BFBFBF", R.drawable.circle_coupon_cccccc_12, "#999999", R.drawable.coupon_01_1_no);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one status style: label text, its colour and background, the price colour and the
     * logo image; Color.parseColor throws on a malformed colour string.
     */
    private void setTextView(ImageView logo, TextView price, TextView status,
                             String statusStr, String statusTextColor, int statusBg,
                             String priceTextColor, int logoIcon) {
        status.setText(statusStr + "");
        status.setTextColor(Color.parseColor(statusTextColor));
        status.setBackgroundResource(statusBg);
        price.setTextColor(Color.parseColor(priceTextColor));
        logo.setImageResource(logoIcon);
    }
}
