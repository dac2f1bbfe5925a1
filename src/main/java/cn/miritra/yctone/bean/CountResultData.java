/*
 * Per-user counters for orders, coupons, cart, favourites, messages and assets, kept as one
 * current object. Fresh data goes through putCountResultData, which off the main thread makes it
 * current in a shared instance and saves it to preferences, then posts a ShopcarItemBean event on
 * the main thread. Readers call getCommData, which serves the cached object, loads the saved copy
 * when nothing is cached, and hands out an empty object while no user is logged in.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.RxObserver;
import cn.miritra.yctone.utils.StringUtils;

import com.utils.BaseSPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 10001	未支付	WaitingForPayment	not pay
 * 10002	待发货/待自提	WaitingForDelivery	to be delivered
 * 10003	待收货	WaitingForSend	to be received
 * 10004	待评价	WaitingEvaluation	wait evaluation
 * 10005	售后	AFSorder	service after sale
 * 10006	租赁订单	LeaseOrder	Lease order
 */


public class CountResultData {

    /**
     * Shared holder, created on the first getInstance call; its mCurrent field is the cache that
     * getCommData reads.
     */
    private static CountResultData instance;

    public static CountResultData getInstance() {
        if (instance == null) {
            instance = new CountResultData();
        }
        return instance;
    }

    /**
     * Preferences key used both to save and to load the counters; with a different key, counters
     * saved earlier would no longer be found.
     */
    public static final String SIMPLE_NAME = "CountResultData";


    public int isCheck; // 1 已认证 0 认证中|未认证

    public int couponNum;
    public int toExpireCoupon;//进入过期优惠券
    public int memberCount; // 会员人数
    public int infoStatus;
    public double dailyIncome; // 昨日收益
    public double totalAssets; // 总资产
    public int regularListCount; // 定制清单
    public int currentPoint; // 当前积分
    public List<IndexItemBean> components;

    public int unPaidOrderCount; // 未支付
    public int waitingForDeliveryCount; // 待发货/待自提
    public int waitingForSendCount; // 待收货
    public int waitingEvaluationCount; // 待评价
    public int afsOrderCount; // 售后

    public int shoppingCartCount; // 购物车
    public int goodsBrowsingHistoryCount; // 商品最近浏览
    public int favoriteBusinessCount; // 收藏店铺
    public int favoriteGoodsCount; // 收藏商品

    public int unReadMessageCount;
    public String insuranceOrderCount; // 保险订单
    public int waitingPaymentCount;

    /**
     * The map step runs setCountResultData on an io thread, and only after it returns does the
     * main thread post the cart event, so listeners find the new values already in place.
     */
    public void putCountResultData() {
        Observable.just(this).map(new Function<CountResultData, CountResultData>() {
            @Override
            public CountResultData apply(CountResultData countResultData) throws Exception {
                setCountResultData();
                return countResultData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<CountResultData>() {
            @Override
            public void onNext(CountResultData countResultData) {
                sendEventBusShopCarItemBean();
            }
        });
    }

    /**
     * The in-memory current is set before saving, so getCommData returns these values even if it
     * runs while the save is still in progress.
     */
    public void setCountResultData() {
        getInstance().setCurrent(this);
        BaseSPUtils.putObject(SIMPLE_NAME, this);
    }

    /**
     * Cache of the current counters; getCommData only ever reads the shared instance's copy.
     */
    private CountResultData mCurrent;

    /**
     * Entry point for readers, the same as getInstance().getCurrent().
     */
    public static CountResultData getCommData() {
        return getInstance().getCurrent();
    }

    public CountResultData getCurrent() {

        // While logged out, each call returns a new zero-valued object and leaves the cache
        // untouched.
        if (!StringUtils.isLogin()) {
            return new CountResultData();
        }

        if (mCurrent != null) {
            return mCurrent;
        }

        // The first read with an empty cache loads the saved copy, and if nothing was saved a new
        // zero-valued object is cached instead.
        mCurrent = BaseSPUtils.getObject(SIMPLE_NAME, CountResultData.class);

        if (mCurrent == null) {
            mCurrent = new CountResultData();
        }

        return mCurrent;
    }

    /**
     * Replaces the cache; passing null makes the next getCurrent load from preferences again.
     */
    public void setCurrent(CountResultData currentUser) {
        this.mCurrent = currentUser;
    }

    /**
     * Posts a new, empty ShopcarItemBean on the default EventBus as a signal, so subscribers to
     * that type react to the counter update.
     */
    public static void sendEventBusShopCarItemBean() {
        EventBus.getDefault().post(new ShopcarItemBean());
    }
}
