/*
 * Three payment steps share this class and differ only in their label: choosing a payment method,
 * tapping pay, and finishing payment. Each has its own lazily created static instance, and since
 * getAction is not overridden, their hits use GoodsStep's default click action.
 */
package cn.miritra.yctone.analytics.step;

//支付相关步骤
public class GoodsStepPayStep extends GoodsStep {

    private static GoodsStepPayStep mPayType;
    private static GoodsStepPayStep mPayClick;
    private static GoodsStepPayStep mPaySucceed;
    //完成付款
    private static final String PAY_SUCCEED = "完成付款";
    //点击付款
    private static final String PAY_CLICK = "点击付款";
    //支付方式
    private static final String PAY_TYPE = "支付方式";

    /**
     * Private, so only the three getters create instances, each with one of the constants as its
     * label.
     */
    private GoodsStepPayStep(String actionName) {
        this.actionName = actionName;
    }

    private String actionName;

    @Override
    public String getActionName() {
        return actionName;
    }

    public static GoodsStepPayStep getPayType() {
        if (mPayType == null) {
            mPayType = new GoodsStepPayStep(PAY_TYPE);
        }
        return mPayType;
    }

    public static GoodsStepPayStep getPayClick() {
        if (mPayClick == null) {
            mPayClick = new GoodsStepPayStep(PAY_CLICK);
        }
        return mPayClick;
    }

    public static GoodsStepPayStep getPaySucceed() {
        if (mPaySucceed == null) {
            mPaySucceed = new GoodsStepPayStep(PAY_SUCCEED);
        }
        return mPaySucceed;
    }
}
