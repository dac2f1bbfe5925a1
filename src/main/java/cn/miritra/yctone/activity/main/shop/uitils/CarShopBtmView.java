/*
 * Builds a bottom bar from inflated layouts that holds a select-all toggle, a total-price area and
 * a row of action buttons, and can add a coupon and red-packet row above it. Clicks from the
 * toggle, the generated buttons and the added row all go to the single CallBack given to
 * setCallBack, as an integer id plus a boolean. initView builds the bar and shows the checkout
 * button by default; callers then chain setCallBack, setSelectAll, setDataView and setDataViewBtm.
 * The checkout label reads mCategories when it is built, so setDataView must run before
 * setDataViewBtm(3) for the count to show.
 */
package cn.miritra.yctone.activity.main.shop.uitils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

public class CarShopBtmView extends LinearLayout implements View.OnClickListener {
    private TextView tv_car_ckb_all; //全选
    private TextView tv_car_total_price;
    private TextView tv_car_total;
    /**
     * ll_car_total is the price area that modes 1 and 2 hide; ll_car_total_1 is the container that
     * setDataViewBtm refills with buttons.
     */
    private LinearLayout ll_car_total;
    private LinearLayout ll_car_total_1;

    public CarShopBtmView(Context context) {
        super(context);
        initView();
    }

    public CarShopBtmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarShopBtmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

        // Inflated without a parent, so the MATCH_PARENT by 50dp params set next are the ones used
        // when it is added here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shop_car_btm, null, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, BaseUIUtils.dip2px(50));
        view.setLayoutParams(params);

        tv_car_ckb_all = (TextView) view.findViewById(R.id.tv_car_ckb_all);
        tv_car_total_price = (TextView) view.findViewById(R.id.tv_car_total_price);
        tv_car_total = (TextView) view.findViewById(R.id.tv_car_total);

        ll_car_total = (LinearLayout) view.findViewById(R.id.ll_car_total);
        ll_car_total_1 = (LinearLayout) view.findViewById(R.id.ll_car_total_1);
        // The cast requires the container's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params1 = (LayoutParams) ll_car_total_1.getLayoutParams();
        params1.topMargin = BaseUIUtils.dip2px(3);
        ll_car_total_1.setLayoutParams(params1);

        // Clearing first leaves the bar as the only child; addOrderTipView later inserts its row
        // above it at index 0.
        removeAllViews();
        addView(view);

        // mCategories is still 0 here, so the default checkout label reads 结算(0) until
        // setDataViewBtm is called again.
        setDataViewBtm(3);
    }

    /**
     * 初始化全选
     */
    public CarShopBtmView setSelectAll(boolean isSelectAll) {
        // The listener is attached here, so the toggle sends no callbacks until this is called.
        tv_car_ckb_all.setSelected(isSelectAll);
        tv_car_ckb_all.setOnClickListener(this);
        return this;
    }

    private int mCategories;

    /**
     * 设置商品的状态
     */
    public CarShopBtmView setDataView(double price, String priceNoTax, int categories) {
        // Kept only for the checkout label, which changes only on the next setDataViewBtm(3) call.
        this.mCategories = categories;

        String money = "总计: ¥" + BaseStringUtils.addPriceComma(price);
        SpannableString format = BaseStringUtils.priceFormat(money, 14, null, 12, 18, Color.parseColor("#dd2828"));
        tv_car_total.setText(format);


        // An empty priceNoTax hides the second price line; otherwise it is shown as given.
        tv_car_total_price.setVisibility(BaseStringUtils.isEmpty(priceNoTax) ? GONE : VISIBLE);

        tv_car_total_price.setText("" + priceNoTax);

        setVisibility(VISIBLE);
        return this;
    }


    /**
     * 收藏、删除，结算，立即购买
     */
    public CarShopBtmView setDataViewBtm(int actionType) {
        // Old buttons are removed first so that repeated calls replace the row instead of
        // appending to it.
        ll_car_total_1.removeAllViews();

        setVisibility(VISIBLE);
        final List<CarShopBtmViewBean> beans = new ArrayList<CarShopBtmViewBean>();
        // Modes 1 and 2 give favourite and delete buttons and leave the price area INVISIBLE, so
        // it still takes space. Mode 3 gives one checkout button, e.g. 2 categories yields 结算(2).
        // Mode 4 gives a buy-now button. Any other value leaves the row empty.
        switch (actionType) {
            case 1:
            case 2:
                beans.add(new CarShopBtmViewBean(CallBack.ONE, R.drawable.ct_car_1, "收藏"));
                beans.add(new CarShopBtmViewBean(CallBack.TWO, R.drawable.ct_car_3, "删除"));
                ll_car_total.setVisibility(INVISIBLE);
                break;
            case 3:
                beans.add(new CarShopBtmViewBean(CallBack.THREE, R.drawable.ct_car_3, "结算(" + mCategories + ")"));
                ll_car_total.setVisibility(VISIBLE);
                break;
            case 4:
                beans.add(new CarShopBtmViewBean(CallBack.FOUR, R.drawable.img_commit_bg, "立即购买"));
                ll_car_total.setVisibility(VISIBLE);
                break;
        }
        TextView textView;
        for (int i = 0; i < beans.size(); i++) {
            textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.shop_car_btm_item, null, false);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = BaseUIUtils.dip2px(3);
            textView.setLayoutParams(params);

            textView.setText("" + beans.get(i).title);

            textView.setBackgroundResource(beans.get(i).resourcesId);

            // The index is copied to a final local so that each listener reports its own bean's
            // id.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The boolean is the inverse of the toggle's current selection, the same
                        // value the toggle itself reports. If no callback has been set, the
                        // exception is caught and printed.
                        mCallBack.onClick(beans.get(position).id, !tv_car_ckb_all.isSelected());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The tracking hook sits in finally so that it also runs when the callback
                        // throws.
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
            ll_car_total_1.addView(textView);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tv_car_ckb_all:// 修改全选按钮状态
                    // The toggle does not change its own state; it reports the requested new state
                    // and leaves it to setSelectAll to apply it.
                    mCallBack.onClick(CallBack.All, !tv_car_ckb_all.isSelected());
                    break;
                case R.id.id_tv_commit_orders_cop_num:// 查看优惠券
                    mCallBack.onClick(CallBack.FIVE, false);
                    break;
                case R.id.id_ckb_commit_orders_red:// 修改红包状态
                    // The red-packet switch, unlike the toggle, flips its own selection first and
                    // then reports the new value.
                    id_ckb_commit_orders_red.setSelected(!id_ckb_commit_orders_red.isSelected());
                    mCallBack.onClick(CallBack.SIX, id_ckb_commit_orders_red.isSelected());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private CallBack mCallBack;

    /**
     * true shows the select-all toggle and false hides it; gravity aligns the price area.
     */
    public CarShopBtmView setCallBack(boolean isGone, int gravity, CallBack callBack) {

        if (tv_car_ckb_all != null) {
            tv_car_ckb_all.setVisibility(isGone ? View.VISIBLE : View.GONE);
        }
        if (ll_car_total != null) {
            ll_car_total.setGravity(gravity);
        }
        this.mCallBack = callBack;
        return this;
    }

    /**
     * 1 to 4 are the action buttons, 5 the coupon amount, 6 the red-packet switch and 0 the
     * select-all toggle.
     */
    public interface CallBack {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
        int All = 0;

        public void onClick(int id, boolean selectAll) throws Exception;
    }

    /**
     * Describes one action button: its callback id, background drawable and label.
     */
    public static class CarShopBtmViewBean {
        public int resourcesId;
        public int id;
        public String title;

        public CarShopBtmViewBean(int id, int resourcesId, String title) {
            this.id = id;
            this.resourcesId = resourcesId;
            this.title = title;
        }
    }

    /**
     * These stay null until addOrderTipView runs.
     */
    private FrameLayout id_fl_commit_orders;
    private TextView id_tv_commit_orders_cop_p;
    private TextView id_tv_commit_orders_cop_num;
    private LinearLayout id_ll_commit_orders;
    private TextView id_tv_commit_orders_red;
    private TextView id_ckb_commit_orders_red;
    private View mRedLine;

    public CarShopBtmView addOrderTipView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.commit_orders_activity_bt_0, null, false);
        id_fl_commit_orders = (FrameLayout) view.findViewById(R.id.id_fl_commit_orders);
        id_tv_commit_orders_cop_p = (TextView) view.findViewById(R.id.id_tv_commit_orders_cop_p);
        id_tv_commit_orders_cop_num = (TextView) view.findViewById(R.id.id_tv_commit_orders_cop_num);
        id_tv_commit_orders_cop_num.setOnClickListener(this);

        mRedLine = (View) view.findViewById(R.id.v_line_1_e6);
        id_ll_commit_orders = (LinearLayout) view.findViewById(R.id.id_ll_commit_orders);
        id_tv_commit_orders_red = (TextView) view.findViewById(R.id.id_tv_commit_orders_red);
        id_ckb_commit_orders_red = (TextView) view.findViewById(R.id.id_ckb_commit_orders_red);
        id_ckb_commit_orders_red.setOnClickListener(this);
        // Index 0 places the row above the bar; a second call adds another row and points these
        // fields at the new one.
        addView(view, 0);
        return this;
    }

    /**
     * @param couponsNum     优惠券个数
     * @param couponsPrice   优惠券金额
     * @param redPackagPrice 红包金额
     */
    public void setOrderTipViewData(int couponsNum, Double couponsPrice, Double redPackagPrice) {
        // Data passed before addOrderTipView has run is ignored.
        if (id_fl_commit_orders != null && id_ll_commit_orders != null) {
            try {
                // With couponsNum 2 the label reads 2张可用 and the amount gets a leading minus sign;
                // zero or less hides the coupon block.
                if (couponsNum > 0) {
                    id_fl_commit_orders.setVisibility(VISIBLE);
                    id_tv_commit_orders_cop_p.setText(couponsNum + "张可用");
                    id_tv_commit_orders_cop_num.setText("-¥" + BaseStringUtils.format(couponsPrice));
                } else {
                    id_fl_commit_orders.setVisibility(GONE);
                }
                // The divider and red-packet row show only for a positive amount. A null
                // redPackagPrice throws on unboxing and is caught after the coupon part has been
                // applied.
                if (redPackagPrice > 0) {
                    mRedLine.setVisibility(View.VISIBLE);
                    id_ll_commit_orders.setVisibility(VISIBLE);
                    id_tv_commit_orders_red.setText("-¥" + BaseStringUtils.format(redPackagPrice));
                } else {
                    mRedLine.setVisibility(View.GONE);
                    id_ll_commit_orders.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
