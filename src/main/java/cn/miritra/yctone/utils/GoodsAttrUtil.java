/*
 * Runs the product-attribute pop-up and the add-to-cart request. selectGoodAttr shows a loading
 * dialog, fetches the attributes through Ajson.buyGoods, converts them with
 * GsAttrUtils.getGSPopBean and passes the result to show. show inflates the pop-up layout, copies
 * the listeners stored in this object into a new GSDetailPop and registers this object as the
 * view's layout listener. A large downward jump of the layout bottom is then read as the soft
 * keyboard closing, and it refreshes the pop-up's goods info. Listeners must be set before show,
 * because later setters do not reach an existing pop-up. addToShopCar posts the items; on a
 * success code, parseShopCar refreshes the shared cart data and posts a ShopcarItemBean event when
 * that refresh completes.
 */
package cn.miritra.yctone.utils;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BeanHead;
import cn.miritra.yctone.bean.GSAttrBean;
import cn.miritra.yctone.bean.GSPopBean;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.ShopcarItemBean;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.modelJsonRequest.CommHelper;
import cn.miritra.yctone.view.dialog.NetDialogManager;
import cn.miritra.yctone.view.pop.GSDetailPop;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GoodsAttrUtil implements View.OnLayoutChangeListener {
    //筛选的pop
    private GSDetailPop pop;
    //加入购物车监听
    private OnAddToShopCarLinstener onAddToShopCarLinstener;
    private GSDetailPop.OnPopBeanChangedLinstener onPopBeanChangedLinstener;
    private GSDetailPop.OnCommitLinstener onCommitLinstener;
    private OnGoodAttrSuccuedLinstener onGoodAttrSuccuedLinstener;

    /**
     * 请求商品属性
     */
    public GoodsAttrUtil selectGoodAttr(final Activity act, final String goodsId) {
        selectGoodAttr(act, goodsId, false);
        return this;
    }

    /**
     * 请求商品属性
     */
    public GoodsAttrUtil selectGoodAttr(final Activity act, final String goodsId, final boolean isSelectedAttr) {
        // A null activity skips the request and returns this unchanged, with no dialog shown.
        if (act != null) {
            final NetDialogManager dialogManager = new NetDialogManager(act);
            dialogManager.show();
            new Ajson(new AjsonResult() {
                @Override
                public void netRequestFialed() {
                    // The dialog is dismissed on both outcomes before anything else, so it never
                    // stays open.
                    dialogManager.dismiss();
                    TSUtil.show();
                }

                @Override
                public void netRequestSuccessed(String url, Object object) {
                    dialogManager.dismiss();
                    // A response of another type, or with null data, is ignored after the dialog
                    // closes, and no pop-up appears.
                    if (object instanceof GSAttrBean) {
                        GSAttrBean bean = (GSAttrBean) object;
                        final GSAttrBean.Data data = bean.data;
                        if (data != null) {
                            GoodsAttrUtil.this.show(act, GsAttrUtils.getGSPopBean(data), goodsId, isSelectedAttr);
                        }
                    }
                }
            }).buyGoods(goodsId);
        }
        return this;
    }

    /**
     * @param data     请求商品属性
     * @param goodsId  商品ID
     */
    public GoodsAttrUtil show(final Activity activity, final GSPopBean data, final String goodsId) {
        return show(activity, data, goodsId, false);
    }

    /**
     * @param data     请求商品属性
     * @param goodsId  商品ID
     */
    public GoodsAttrUtil show(final Activity activity, final GSPopBean data, final String goodsId, final boolean isSelectedAttr) {
        if (activity != null) {
            // A fresh view is inflated on each call, so each pop-up gets its own layout listener.
            final View view = View.inflate(activity, R.layout.pop_gs_detail, null);
            //得到屏幕高度
            screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            // 当布局高度在1/3屏幕以上的时候，则认为系统键盘被调出
            keyHeight = screenHeight / 3;

            // With keyHeight set just above, a 1920-pixel screen gives 640. Only a bottom change
            // of more than 640 pixels in one layout pass counts as a keyboard change.
            view.addOnLayoutChangeListener(this);

            // pop is overwritten on each call; onLayoutChange always refreshes the latest one.
            pop = new GSDetailPop(view, activity, data, goodsId, isSelectedAttr);
            if (onCommitLinstener != null) {
                pop.setOnCommitLinstener(onCommitLinstener);
            }
            if (onGoodAttrSuccuedLinstener != null) {
                // Called with the pop-up data before the pop-up is shown.
                onGoodAttrSuccuedLinstener.onSuccued(data);
            }
            if (onPopBeanChangedLinstener != null) {
                pop.setOnPopBeanChangedLinstener(onPopBeanChangedLinstener);
            }
            pop.show();
        }
        return this;
    }

    /**
     * 加入购物车
     */
    public GoodsAttrUtil addToShopCar(List<GoodBean> items) {
        // An empty list sends nothing and fires neither onBefore nor onAfter.
        if (items.size() > 0) {
            UserInfo userInfo = SPUtils.getUserInfo();
            // The cart URL is scoped to the businessId of the user stored in SPUtils.
            final String url = Keys.BASE_URL + "/mapi/shoppingCart/add/business/list/" + userInfo.businessId + ".json";
            OkUtils.post(url, JsonUtils.addToShopCar(items), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw response is checked in parseShopCar; a failure code there produces
                    // no message.
                    parseShopCar(response);
                }

                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    TSUtil.show();
                }

                @Override
                public void onBefore() {
                    if (onAddToShopCarLinstener != null) {
                        onAddToShopCarLinstener.onBefore();
                    }
                }

                @Override
                public void onAfter() {
                    if (onAddToShopCarLinstener != null) {
                        onAddToShopCarLinstener.onAfter();
                    }
                }
            });
        }
        return this;
    }

    /**
     * Treats the add as successful only when the head code is the string "1". Malformed JSON, a
     * missing head or any other code is ignored silently.
     */
    private GoodsAttrUtil parseShopCar(String json) {
        BeanHead bh = GsonUtils.json2Bean(json, BeanHead.class);

        if (bh != null && bh.head != null && "1".equals(bh.head.code)) {
            // The completion listener is registered on the shared CommHelper before fromNet()
            // starts the refresh, so the top cart view refreshes only after fresh data arrives.
            CommHelper.getCommHelper().setOnCommCompletedListener(new CommHelper.OnCommCompletedListener() {
                @Override
                public void onCommCompleted() {
                    //顶部的购物车刷新
                    EventBus.getDefault().post(new ShopcarItemBean());
                }
            });
            CommHelper.getCommHelper().fromNet();
            TSUtil.show("加入购物车成功");
            StringUtils.trackerSend("加入购物车");
        }
        return this;
    }


    /**
     * Threshold in pixels, a third of screenHeight, set in show; it stays 0 until show has run.
     */
    private int keyHeight;
    private int screenHeight;

    /**
     * Example with keyHeight 640: oldBottom 1000 and bottom 1800 gives 800 > 640, so the keyboard
     * is taken as closed and the pop-up refreshes. The zero checks skip the first layout, where
     * oldBottom is still 0.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //  old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //  bottom<oldBottom  键盘出现了
        //  bottom>oldBottom  键盘收回了
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            //软键盘弹出的事件处理
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            // 键盘收起的事件处理
            if (pop != null) {
                pop.updateGoodsInfo();
            }
        }
    }

    /**
     * 加入购物车
     */
    public interface OnAddToShopCarLinstener {
        void onBefore();

        void onAfter();
    }

    public void setOnAddToShopCarLinstener(OnAddToShopCarLinstener onAddToShopCarLinstener) {
        this.onAddToShopCarLinstener = onAddToShopCarLinstener;
    }

    public void setOnCommitLinstener(GSDetailPop.OnCommitLinstener onCommitLinstener) {
        this.onCommitLinstener = onCommitLinstener;
    }

    public void setOnPopBeanChangedLinstener(GSDetailPop.OnPopBeanChangedLinstener onPopBeanChangedLinstener) {
        this.onPopBeanChangedLinstener = onPopBeanChangedLinstener;
    }

    public void setOnGoodAttrSuccuedLinstener(OnGoodAttrSuccuedLinstener onGoodAttrSuccuedLinstener) {
        this.onGoodAttrSuccuedLinstener = onGoodAttrSuccuedLinstener;
    }

    public interface OnGoodAttrSuccuedLinstener {
        void onSuccued(GSPopBean data);
    }


}
