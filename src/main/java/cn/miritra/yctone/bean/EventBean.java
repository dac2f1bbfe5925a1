/*
 * Event message for the default EventBus: an int code, such as the constants here, plus an
 * optional data object, sent through the static post.
 */
package cn.miritra.yctone.bean;

import de.greenrobot.event.EventBus;

/**
 * 事件bean
 */
public class EventBean {

    public static final int CREDIT_PAY = 1;//信用购
    public static final int H5_FINISH_ALL = 2;//H5 全部关闭
    public static final int MAIN_ONE = 3;//返回首页
    public static final int LOGIN_CHANGE = 4;//登录状态发生变化
    public static final int ADDRESS_CHANGE = 5;//地址管理改变
    public static final int ADDRESS_DELETE = 6;//地址管理删除
    public static final int FINISH_PAYACTIVITY = 7;  //关闭支付界面

    public int mEvent;
    public Object mData;

    public EventBean(int event) {
        mEvent = event;
    }

    /**
     * Chains to the one-argument constructor, then adds the data. With the one-argument form,
     * mData stays null.
     */
    public EventBean(int event, Object data) {
        this(event);
        this.mData = data;
    }


    /**
     * EventBus delivers by class, so every subscriber to EventBean receives every code and must
     * check mEvent.
     */
    public static void post(EventBean eventBean) {
        EventBus.getDefault().post(eventBean);
    }

}
