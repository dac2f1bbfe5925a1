/*
 * Event message posted on the default EventBus, pairing an integer event code with an optional
 * payload. Instances are built through the constructors or the width factories, optionally given a
 * payload through the chaining data method, and sent with either the instance or the static post.
 * The int constants are the event codes: the general ones run from 1 to 34, and the supplier ones
 * start at 100.
 */
package com.miritra.base.app.bean;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 事件消息
 */
public class EventBean {
    public int mEvent;
    public Object mData;

    public EventBean(int event) {
        // The payload defaults to null when only a code is given.
        this(event, null);
    }

    public EventBean(int event, Object data) {
        mEvent = event;
        mData = data;
    }

    /**
     * Static factories equivalent to the constructors, useful for chaining, e.g.
     * EventBean.width(LOGIN_CHANGE).post().
     */
    public static EventBean width(int event) {
        return new EventBean(event);
    }

    public static EventBean width(int event, Object data) {
        return new EventBean(event, data);
    }

    public static void post(EventBean eventBean) {
        // Posts to the default bus, so only subscribers registered on EventBus.getDefault()
        // receive it; receivers tell events apart by mEvent.
        EventBus.getDefault().post(eventBean);
    }

    /**
     * Replaces any existing payload and returns the same instance, so data can be chained before
     * post.
     */
    public EventBean data(Object data) {
        mData = data;
        return this;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }

    public static final int CREDIT_PAY = 1; //信用支付的登录状态

    public static final int H5_FINISH_ALL = 2;

    public static final int MAIN_ONE = 3;

    public static final int LOGIN_CHANGE = 4;// 登录状态发生变化

    public static final int ADDRESS_CHANGE = 5; // 地址发生变化，去到地址列表刷新

    public static final int ADDRESS_DELETE = 6; // 地址删除

    public static final int FINISH_PAYACTIVITY = 7; // 销毁商城相关activity

    public static final int FINISH_PRE = 8; // 销毁预估班页面

    public static final int SCROLL_TO_POSITION = 9;

    public static final int FIRST_VISIBLE_ITEM_POSITION = 10;

    public static final int JoinStepOneActivity = 11; // 关闭成长计划申请页面

    public static final int AVATAR_CHANGE = 12; // 修改头像更新

    public static final int NICK_NAME_CHANGE = 13; // 修改昵称

    public static final int SHOW_MAIN = 14;

    public static final int ADD_STORE_IMAGE = 15;

    public static final int DELETE_STORE_IMAGE = 16; // 删除图片

    public static final int TO_MAIN = 17;


    public static final int COLLECT = 18; // 收藏，主要是刷新收藏列表

    public static final int SELECT_LOCATION = 19;

    public static final int SELECT_CITY = 20;

    public static final int UPDATE_SHOP_HISTORY = 21;
    public static final int OAUTH = 22;  //跳转到微信授权页面

    public static final int OFTEN_BUY_DELETE = 23;  // 删除常用商品

    public static final int B_GOODS_OR_STORE_COLLECT_LIST = 24;  // 刷新收藏列表

    public static final int B_GOODS_MY_EVALUATE_LIST = 25;  // 刷新商品我的评价列表

    public static final int B_CAR_SHOP_LIST = 26;  // 刷新商品车行我的评价列表

    public static final int B_SENT_FORUM = 27;  // 刷新 技师论坛 列表 -- 发帖

    public static final int B_INTEGRAL_GOODS_ORDER_LIST = 28;  // 积分商城刷新我的积分订单列表

    public static final int B_PUSH_GOODS = 29;  //进入产品库
    public static final int B_PUSH_DG_PLAN = 30;  //进入定制保养类型的保养方案
    public static final int B_PUSH_DG_GOODS = 31;   //进入产品库选择机油机滤

    /**
     * Codes 32 and 33 separate regular received messages from CMD messages.
     */
    public static final int B_HX_MESSAGE_RECEIVED = 32;// 收到消息
    public static final int B_HX_CMD_MESSAGE_RECEIVED = 33;// 收到消息-CMD

    public static final int B_PUSH_ENTRANCE_GOODS = 34;  //进入产品库--创建购物单跳转,不需要登录
    /*************************************************************************
     * 供应商业务事件*
     **********************************************************************/
    public static final int SUPPLIER_LOGIN_CHANGE = 100;// 登录状态发生变化
    public static final int SUPPLIER_ADDRESS_CHANGE = 101; // 地址发生变化，去到地址列表刷新
    public static final int SUPPLIER_CASH_OUT = 102; // 去结算
    public static final int SUPPLIER_CHOSE_BANK = 103; // 去选择银行
    public static final int SUPPLIER_CHOSE_BANK_CARD = 104; // 去选择银行卡
    public static final int SUPPLIER_ADD_BANK_CARD = 105; // 去添加银行卡
    public static final int SUPPLIER_CHOSE_ADDRESS = 106; // 去选择地址
    public static final int SUPPLIER_EXPRESS_INFO = 107; // 物流信息查询
    public static final int SUPPLIER_UPDATE_STOCK = 108; // 更新库存
    public static final int SUPPLIER_UPDATE_SERVICE = 109; // 更新服务项目
    /**
     * The batch price code is 120, not the next number after 109, so handlers must match this
     * exact value.
     */
    public static final int SUPPLIER_UPDATE_PRICE = 120; // 批量修改价格按钮
}
