/*
 * Describes one order button: its label, type, colour, background and enabled state. The
 * four-argument constructor fills the label and colour from two parallel static tables keyed by
 * background. The five-argument constructor runs it first and then overwrites both with the values
 * it is given.
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.R;

/**
 * 订单列表按钮数据
 */
public class OrderTextBean {

    public String text;// 按钮名称
    public int textType;// 按钮类型
    public int textBackground;// 背景

    /**
     * Stored as given and never read here, so a click handler can take the object it acts on from
     * the button.
     */
    public Object textCallBackObj;

    public int textColor;// 字体颜色

    /**
     * A disabled button gets grey text from the background lookup.
     */
    public boolean textEnabled = true;// 是否可点击

    public OrderTextBean(int textType, Object textCallBackObj, String text, int textColor, int textBackground) {
        // The explicit text and textColor are set after the table lookup, so they always win over
        // the defaults.
        this(textType, textCallBackObj, textBackground, true);
        this.text = text;
        this.textColor = textColor;
    }

    public OrderTextBean(int textType, Object textCallBackObj, int textBackground, boolean textEnabled) {
        this.textType = textType;
        this.textCallBackObj = textCallBackObj;
        this.textBackground = textBackground;
        this.textEnabled = textEnabled;
        // the word each background's art carried (by what the button does where it is used)
        int i = java.util.Arrays.asList(orderBackgrounds).indexOf(textBackground);
        if (i >= 0) {
            this.text = orderTexts[i];
            // For example, the fourth background (index 3) when enabled gets orderTexts[3] and red
            // 0xFFDD2828. Indexes 6 and 7 are also red, and all others get 0xFF333333.
            this.textColor = !textEnabled ? 0xFF999999 : (i == 3 || i == 6 || i == 7) ? 0xFFDD2828 : 0xFF333333;
        }
    }

    /**
     * orderTexts[i] is the default label for orderBackgrounds[i], so both arrays must keep the
     * same length and order. Both are public and mutable, so changing them affects every later
     * button.
     */
    public static String[] orderTexts = {"删除订单", "取消订单", "付尾款", "去付款", "联系客服", "提交发货凭证", "确认收货",
            "去评价", "追加评价", "退款详情", "提醒发货", "取消订单", "查看物流"};

    /**
     * 自定订单状态，根据状态设置颜色和背景
     */
    public static Integer[] orderBackgrounds = {
            R.drawable.ct_order_1001,//（灰色字，灰色背景）：查看物流：1001
            R.drawable.ct_order_1002,//（灰色字，灰色背景）：确认收货：1002
            R.drawable.ct_order_1003,//（灰色字，灰色背景）：添加物流信息：1003
            R.drawable.ct_order_1004,//（灰色字，灰色背景）：填写退货物流单号：1004
            R.drawable.ct_order_1005,//（灰色字，灰色背景）：提交发货凭证：1005
            R.drawable.ct_order_1006,//（灰色字，灰色背景）：删除订单：1006
            R.drawable.ct_order_1007,//（灰色字，灰色背景）：删除售后单：1007
            R.drawable.ct_order_1009,//（灰色字，灰色背景边框)：查看退货物流：1009
            R.drawable.ct_order_10010,//（灰色字，灰色背景边框）：修改退货物流：10010
            R.drawable.ct_order_10011,//（灰色字，灰色背景边框）：修改物流信息：10011
            R.drawable.ct_order_10012,//（灰色字，灰色背景边框）：取消售后申请：10012
            R.drawable.ct_order_1008,//（白色字，红色边框）：申请售后：1008
            R.drawable.ct_order_10013,//（红色字，灰色背景）：去处理：10013
    };
}
