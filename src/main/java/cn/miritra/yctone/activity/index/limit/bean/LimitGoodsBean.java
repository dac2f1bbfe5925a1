package cn.miritra.yctone.activity.index.limit.bean;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BaseBean;

/**
 * 商品属性
 */
public class LimitGoodsBean extends BaseBean {
    public double linePrice;// (number, double) 划线价',    元
    public double salePrice;//(number, double) 秒杀价',    元
    public String goodsId;//(string, string) sku id',
    public String goodsName;//(string, string) sku 名',
    public String goodsImg; //(string, string) 首图片',
    public double remainStockPercent;// (number, double) 剩余库存百分比 如' 0.1',

    public String activityIcon;// (string, string) 活动ICON',
    public int iconShowPosition;// (int, 1) 活动ICON显示位置 (0:不显示 1:左上 2:左下 3:右上 4:右下)',

    public int btnStatus;//(int, 10) 按钮状态(10:提醒我 - 可点击  20:取消提醒 - 可点击 30:立即购买 - 可点击 40:已售罄 - 灰色 100:已下架 - 灰色)',
    public int status;//(int, 1) int 状态(0:无效，1:有效)',
    public int stick;//(int, 0) int 是否置顶(0:不置顶;1:置顶)',

    /**
     * Only 10 and 20 count as enabled. 30 (buy now) is clickable on screen but returns false here.
     */
    public static boolean setbtnStatusEnabled(int btnStatus) {
        boolean b = false;
        switch (btnStatus) {
            case 10:
            case 20:
                b = true;
        }
        return b;
    }

    /**
     * i picks the image set: 0 uses the iv_b_buy_3 images, any other value the second set.
     * Unlisted statuses get a transparent image.
     */
    public static int getbtnStatusImg(int i, int btnStatus) {
        int btnStatusImg = R.drawable.transparent;
        switch (btnStatus) {
            case 10:
                btnStatusImg = (i == 0) ? R.drawable.iv_b_buy_3_tx : R.drawable.iv_b_buy_2_tx;
                break;
            case 20:
                btnStatusImg = (i == 0) ? R.drawable.iv_b_buy_3_quxiao : R.drawable.iv_b_buy_2_qx;
                break;
            case 30:
                btnStatusImg = (i == 0) ? R.drawable.iv_b_buy_3_start : R.drawable.iv_b_buy_1_start;
                break;
            case 40:
                btnStatusImg = (i == 0) ? R.drawable.iv_b_buy_3_sq : R.drawable.iv_b_buy_2_sq;
                break;
            case 100:
                btnStatusImg = (i == 0) ? R.drawable.iv_b_buy_3_qg : R.drawable.iv_b_buy_2_qg;
                break;
            case 0:
                btnStatusImg = (i == 0) ? R.drawable.iv_b_buy_3_end : R.drawable.iv_b_buy_1_end;//已结束.
                break;
        }
        return btnStatusImg;
    }

    /** The word of the button in that status (its art carried it): as the btnStatus comment names them. */
    public static String getbtnStatusText(int btnStatus) {
        switch (btnStatus) {
            case 10: return "提醒我";
            case 20: return "取消提醒";
            case 30: return "立即购买";
            case 40: return "已售罄";
            case 100: return "已下架";
            case 0: return "已结束";
        }
        return "";
    }

    public int positionCT;//列表位置

}
