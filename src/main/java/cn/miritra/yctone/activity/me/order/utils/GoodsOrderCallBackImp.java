/*
 * Handles taps on goods-order screens: opening goods or order detail, starting a supplier chat
 * with an order card attached, and turning a bottom-button click into an action. onBottomClick
 * loads the cached user info, then passes list-item or detail beans to setListData or setDesData.
 * Those copy the order fields into a GoodsOrderCallBackImpBean and choose an action code from the
 * button index and the order status, and setType maps that code to a screen, a dialog, a presenter
 * call or a chat. Code 110 calls back into onStarActivityChat, which accepts the built bean as its
 * third input shape. Each public entry catches and prints any exception, so a failed cast or a
 * null field ends the action silently.
 */
package cn.miritra.yctone.activity.me.order.utils;

import android.app.Activity;
import android.content.Context;

import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.ChatOrderBean;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderDetailActivity;
import cn.miritra.yctone.activity.me.order.bean.GoodsOrderCallBackImpBean;
import cn.miritra.yctone.activity.me.order.bean.RsOrderGoodsDataItemBean;
import cn.miritra.yctone.activity.me.order.bean.RsOrderGoodsDesDataBean;
import cn.miritra.yctone.activity.me.order.presenter.OrderPresenters;
import cn.miritra.yctone.activity.me.sale.AfterSaleInActivity;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.app.bean.UserInfo;
import com.utils.BaseSPUtils;

import java.math.BigDecimal;

public class GoodsOrderCallBackImp implements GoodsOrderCallBack {

    /**
     * Loaded once from BaseSPUtils on the first bottom click that finds it, then reused. While it
     * stays null, each click tries to load it again.
     */
    private UserInfo userInfo;
    /**
     * Refreshed from userInfo on every bottom click and read only by setType, which passes both to
     * the order dialogs. They stay null until some click finds user info.
     */
    private String userType;
    private String userId;

    /**
     * The presenter is used by action code 70 and handed to every order dialog, so it must be set
     * before those codes are reached.
     */
    public GoodsOrderCallBackImp(OrderPresenters orderPresenters) {
        this.mOrderPresenters = orderPresenters;
    }

    private OrderPresenters mOrderPresenters;

    /**
     * Type 1 opens goods detail and type 2 opens order detail; any other type does nothing.
     * orderId is turned into a string, so a null id becomes the text "null".
     */
    @Override
    public void onStarActivityDes(Context context, int type, String orderId, String orderNumber,
                                  Integer status, BigDecimal payFee) {

        try {
            switch (type) {
                case 1:
                    // 跳转到详情
                    GoodDetailActivity.startActivity(context, orderId + "");

                    break;
                case 2:
                    // 跳转到订单详情
                    //要获取订单的信息
                    AJDataAnalysis.getInstance().setAJClickGoodsOrderDetail(orderId,orderNumber,status,payFee);
                    // The analytics click is recorded before this line. The cast here throws for a
                    // non-Activity context, which is caught below, so the click is logged even
                    // when the screen cannot open.
                    GoodsOrderDetailActivity.startActivityOrForResult((Activity) context, orderId + "");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStarActivityChat(Context context, Object objectBean) {
        try {

            // The first two shapes build the chat order card on the spot. Goods name and image
            // come from the first dealOrderGoods entry and fall back to empty strings when that
            // list is null or empty; status, creation time and fee are sent as strings.
            if (objectBean != null && objectBean instanceof RsOrderGoodsDataItemBean) {
                RsOrderGoodsDataItemBean bean = (RsOrderGoodsDataItemBean) objectBean;
                // 启动聊天
                ChatCoreUtil.accountSupplierLoginHX((Activity) context, bean.supplierId + "", new ChatBean(2, true).
                        setToChatTel(bean.supplier.customerServicePhone).setToSendObject(ChatBean.EXTEND_ORDER, new ChatOrderBean(bean.orderId, bean.orderNumber,
                        bean.dealOrderGoods != null && bean.dealOrderGoods.size() > 0 ? bean.dealOrderGoods.get(0).goodsName : ""
                        , bean.dealOrderGoods != null && bean.dealOrderGoods.size() > 0 ? bean.dealOrderGoods.get(0).goodsImg : ""
                        , bean.status + "", bean.createTime + "", bean.payFee + "")));

            } else if (objectBean != null && objectBean instanceof RsOrderGoodsDesDataBean) {
                // Same card as the list-item branch, built from the detail bean's fields.
                RsOrderGoodsDesDataBean bean = (RsOrderGoodsDesDataBean) objectBean;
                // 启动聊天
                ChatCoreUtil.accountSupplierLoginHX((Activity) context, bean.supplierId + "", new ChatBean(2, true).
                        setToChatTel(bean.supplier.customerServicePhone).setToSendObject(ChatBean.EXTEND_ORDER, new ChatOrderBean(bean.orderId, bean.orderNumber,
                        bean.dealOrderGoods != null && bean.dealOrderGoods.size() > 0 ? bean.dealOrderGoods.get(0).goodsName : "",
                        bean.dealOrderGoods != null && bean.dealOrderGoods.size() > 0 ? bean.dealOrderGoods.get(0).goodsImg : ""
                        , bean.status + "", bean.createTime + "", bean.payFee + "")));

            } else if (objectBean != null && objectBean instanceof GoodsOrderCallBackImpBean) {
                // This shape is the bean made by setDesData or setListData for action code 110.
                // Its phone and prebuilt chat order bean were set only when the order had a
                // supplier, so both can be null here.
                GoodsOrderCallBackImpBean bean = (GoodsOrderCallBackImpBean)objectBean;
                // 启动聊天
                ChatCoreUtil.accountSupplierLoginHX((Activity) context, bean.getSupplierId(), new ChatBean(2, true).
                        setToChatTel(bean.getCustomerServicePhone()).setToSendObject(ChatBean.EXTEND_ORDER,bean.getChatOrderBean()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBottomClick(Context context, int type, Object objectBean) {
        try {
            // User info is read before the bean is dispatched, so the dialogs opened later in
            // setType get the current userType and userId.
            if (userInfo == null) {
                userInfo = BaseSPUtils.getUserInfo();
            }
            if (userInfo != null) {
                userType = userInfo.userType;
                userId = userInfo.businessId;
            }
            // Type 6 is checked first and only for SupplierGoodsBean, which opens after-sale
            // whatever the other rules say. instanceof is false for null, so a null bean falls
            // through every branch and does nothing.
            if (type == 6 && objectBean instanceof SupplierGoodsBean) {// 售后标签
                SupplierGoodsBean goodsBean = (SupplierGoodsBean) objectBean;
                AfterSaleInActivity.startActivity((Activity) context, goodsBean);

            } else if (objectBean != null && objectBean instanceof RsOrderGoodsDataItemBean) {// 大列表类型
                setListData(context, type, (RsOrderGoodsDataItemBean) objectBean);

            } else if (objectBean instanceof RsOrderGoodsDesDataBean) {
                setDesData(context, type, (RsOrderGoodsDesDataBean) objectBean);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 详情的type
     *
     * @param goodsBean
     */
    private void setDesData(Context context, int type, RsOrderGoodsDesDataBean goodsBean) {
        // The bean gets every field setType may need before the action code is chosen.
        // isUpdateAmount is not copied here, so code 60 from the detail screen keeps the bean's
        // initial value for it.
        GoodsOrderCallBackImpBean bean = new GoodsOrderCallBackImpBean();
        bean.setStatus(goodsBean.status + "");
        bean.setOrderId(goodsBean.orderId);
        bean.setSupplierId(goodsBean.supplierId);
        bean.setQuantity(goodsBean.goodsCount);
        bean.setPayFee(goodsBean.payFee);
        // With no orderPayStage the stage defaults to "1"; otherwise paymentStage is turned into a
        // string.
        bean.setPaymentStage(goodsBean.orderPayStage != null ? goodsBean.orderPayStage.paymentStage + "" : "1");
        bean.setInfoList(goodsBean.getAJInfoList());
        // Without a supplier, the phone and chat card stay unset, and a later code 110 starts a
        // chat without them.
        if (goodsBean.supplier != null) {
            bean.setCustomerServicePhone(goodsBean.supplier.customerServicePhone);
            // 聊天时发送的订单信息
            bean.setChatOrderBean(new ChatOrderBean(goodsBean.orderId, goodsBean.orderNumber,
                    goodsBean.dealOrderGoods != null && goodsBean.dealOrderGoods.size() > 0 ? goodsBean.dealOrderGoods.get(0).goodsName : ""
                    , goodsBean.dealOrderGoods != null && goodsBean.dealOrderGoods.size() > 0 ? goodsBean.dealOrderGoods.get(0).goodsImg : ""
                    , goodsBean.status + "", goodsBean.createTime + "", goodsBean.payFee + ""));
        }

        // Button 0 example: status 60 gives code 130, which setType turns into the order dialog in
        // mode 0. Status 40, 80 or 90 gives code 30 (logistics), and any other status gives 110
        // (chat).
        switch (type) {
            case 0:
                if (goodsBean.status == 80 || goodsBean.status == 90) {
                    // 查看物流
                    bean.setType(30);
                } else if (goodsBean.status == 60 || goodsBean.status == 70) {
                    bean.setType(130);
                } else if (goodsBean.status == 40) {
                    // 查看物流
                    bean.setType(30);
                } else {
                    // 联系供应商
                    bean.setType(110);
                }
                break;

            // Button 1 maps statuses 40, 60, 70, 80 and 90 to codes of the same value, and
            // statuses 10 and 50 to code 50.
            case 1:
                if (goodsBean.status == 40) {
                    bean.setType(40);
                } else {
                    if (goodsBean.status == 50 || goodsBean.status == 10) {
                        bean.setType(50);
                    } else if (goodsBean.status == 60) {
                        bean.setType(60);
                    } else if (goodsBean.status == 70) {
                        bean.setType(70);
                    } else if (goodsBean.status == 80) {
                        bean.setType(80);
                    } else if (goodsBean.status == 90) {
                        bean.setType(90);
                    } else {
                        // Status 100 sets code 50 only when canAdditional is false. With
                        // canAdditional true, or any other unlisted status, no code is set here
                        // and the bean keeps its initial type.
                        if (goodsBean.status == 100) {
                            if (!goodsBean.canAdditional) {
                                bean.setType(50);
                            }
                        }
                    }
                }
                break;
            case 2:
                // 查看物流
                bean.setType(30);
                break;
            // Code 140 has no case in setType, so button 3 does nothing further.
            case 3:
                bean.setType(140);
                break;

            // Button 5 sets code 120 only when canAdditional is true. Buttons 4, 6 and higher set
            // no code here.
            case 5:
                if (goodsBean.canAdditional) {
                    bean.setType(120);
                }
                break;
        }
        setType(context, bean);
    }

    /**
     * 大列表的type
     *
     * @param goodsBean
     */
    private void setListData(Context context, int type, RsOrderGoodsDataItemBean goodsBean) {
        // Built the same way as in setDesData, except that isUpdateAmount is also copied, which
        // decides at code 60 whether to open detail or go to payment.
        GoodsOrderCallBackImpBean bean = new GoodsOrderCallBackImpBean();
        bean.setIsUpdateAmount(goodsBean.getIsUpdateAmount());
        bean.setStatus(goodsBean.status + "");
        bean.setOrderId(goodsBean.orderId);
        bean.setSupplierId(goodsBean.supplierId);
        bean.setQuantity(goodsBean.goodsCount);
        bean.setPayFee(goodsBean.payFee);
        bean.setPaymentStage(goodsBean.orderPayStage != null ? goodsBean.orderPayStage.paymentStage + "" : "1");
        bean.setInfoList(goodsBean.getAJInfoList());
        if (goodsBean.supplier != null) {
            bean.setCustomerServicePhone(goodsBean.supplier.customerServicePhone);
            // 聊天时发送的订单信息
            bean.setChatOrderBean(new ChatOrderBean(goodsBean.orderId, goodsBean.orderNumber,
                    goodsBean.dealOrderGoods != null && goodsBean.dealOrderGoods.size() > 0 ? goodsBean.dealOrderGoods.get(0).goodsName : ""
                    , goodsBean.dealOrderGoods != null && goodsBean.dealOrderGoods.size() > 0 ? goodsBean.dealOrderGoods.get(0).goodsImg : ""
                    , goodsBean.status + "", goodsBean.createTime + "", goodsBean.payFee + ""));
        }
        // Button 0 here gives logistics only for status 80; every other status, including 40 and
        // 90, gives chat.
        switch (type) {
            case 0:
                if (goodsBean.status == 80) {
                    // 查看物流
                    bean.setType(30);
                } else {
                    // 联系供应商
                    bean.setType(110);
                }
                break;
            case 1:
                if (goodsBean.status == 40) {
                    bean.setType(40);
                } else {
                    if (goodsBean.status == 50 || goodsBean.status == 10) {
                        bean.setType(50);
                    } else if (goodsBean.status == 60) {
                        bean.setType(60);
                    } else if (goodsBean.status == 70) {
                        bean.setType(70);
                    } else if (goodsBean.status == 80) {
                        bean.setType(80);
                    } else if (goodsBean.status == 90) {
                        bean.setType(90);
                    } else {
                        // Unlike the detail path, this path never leaves button 1 without a code.
                        // Status 100 with canAdditional true, and any unlisted status, fall back
                        // to chat (110).
                        if (goodsBean.status == 100) {
                            if (!goodsBean.canAdditional) {
                                bean.setType(50);
                            } else {
                                bean.setType(110);
                            }
                        } else {
                            bean.setType(110);
                        }
                    }
                }
                break;
            // No case for buttons 2 or 3, so those keep the bean's initial type.
            case 5:
                if (goodsBean.canAdditional) {
                    bean.setType(120);
                }
                break;

        }

        setType(context, bean);
    }

    /**
     * Codes with no case here, such as 140, do nothing. Each branch casts the context to Activity
     * except 70, which calls the presenter, and 110, which passes the context to
     * onStarActivityChat.
     */
    private void setType(Context context, GoodsOrderCallBackImpBean bean) {
        switch (bean.getType()) {
            case 30:
                // 物流
                PhoneUtils.startActivityWL((Activity) context, bean.getOrderId(), bean.getSupplierId(),
                        bean.getQuantity(), bean.getPayFee());
                break;

            case 40:
                // 退款
                PhoneUtils.startActivityTK((Activity) context, bean.getOrderId(), bean.getSupplierId(),
                        bean.getQuantity(), bean.getPayFee(), bean.getInfoList());
                break;

            case 90:
                // 查看 评价
                PhoneUtils.startActivityEvaluate((Activity) context, bean.getOrderId(), bean.getSupplierId(),
                        bean.getQuantity(), bean.getPayFee(), bean.getInfoList());
                break;

            case 120:
                PhoneUtils.startActivityZuiEvaluate((Activity) context, bean.getOrderId(), bean.getSupplierId(),
                        bean.getQuantity(), bean.getPayFee(), bean.getInfoList());
                break;

            // Codes 130, 80 and 50 open the same order dialog in modes 0, 1 and 2. Each passes the
            // status string and the userType and userId from the latest onBottomClick.
            case 130:
                // 直接弹出提示框
                GeneralUtils.setDialogOrder((Activity) context, 0, bean.getOrderId(), bean.getSupplierId(),
                        bean.getQuantity(), bean.getPayFee(), bean.getInfoList(), bean.getStatus(), userType, userId, mOrderPresenters);
                break;

            case 80:
                GeneralUtils.setDialogOrder((Activity) context, 1, bean.getOrderId(), bean.getSupplierId(),
                        bean.getQuantity(), bean.getPayFee(), bean.getInfoList(), bean.getStatus(), userType, userId, mOrderPresenters);
                break;
            case 50:
                GeneralUtils.setDialogOrder((Activity) context, 2, bean.getOrderId(), bean.getSupplierId(),
                        bean.getQuantity(), bean.getPayFee(), bean.getInfoList(), bean.getStatus(), userType, userId, mOrderPresenters);
                break;
            case 60:
                // Example: a list-item order with status 60 and isUpdateAmount true on button 1
                // gives code 60 and opens order detail. With isUpdateAmount false it opens payment
                // with the copied stage, "1" when none was recorded.
                if (bean.isUpdateAmount()) {
                    //去详情
                    GoodsOrderDetailActivity.startActivityOrForResult((Activity) context, bean.getOrderId() + "");
                } else {
                    // 待付款
                    PhoneUtils.startActivityPay((Activity) context, bean.getOrderId(), bean.getSupplierId(),
                            bean.getQuantity(), bean.getPayFee(), bean.getInfoList(), bean.getPaymentStage(), 0);
                }

                break;
            case 70:
                // 提醒发货
                mOrderPresenters.orderDeliversRemind(bean.getOrderId(), bean.getSupplierId(),
                        bean.getQuantity(), bean.getPayFee());
                break;
            case 110:
                // 联系供应商
                onStarActivityChat(context, bean);
                break;
        }
    }

}
