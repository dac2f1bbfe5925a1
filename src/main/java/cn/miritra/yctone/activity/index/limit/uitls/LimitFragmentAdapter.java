/*
 * Shows a flat list of BaseBean rows as a list with several row types. The XQuickMultiSupport
 * handed to the super constructor maps each row's type code to a layout and a span. convert fills
 * a row only when both its type code and its runtime class match. Countdown rows use the end
 * listener set through setCountdownEndListener. Goods rows wire both the button and the whole row,
 * and grid goods rows wire a row click. Each click goes to the CallBack as a position code plus
 * the goods id.
 */
package cn.miritra.yctone.activity.index.limit.uitls;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.activity.index.limit.bean.LimitGoodsBean;
import cn.miritra.yctone.activity.index.limit.bean.LimitHeapBean;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.PriceUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.views.countdown.CountdownView;
import com.utils.BaseStringUtils;

import java.util.List;

/**
 * Rows of one flash-sale time slot, by BaseBean.type: 1 the countdown (LimitHeapBean), 2 the top
 * goods and 4 the slot's goods (LimitGoodsBean), 3 an image title (LimitHeapBean.res), 5 nothing
 * on sale, 6 the end of the list, 9 a spacer, 100 a "guess you like" goods cell (IndexItemBean,
 * two in a row). Clicks go to the CallBack.
 */
public class LimitFragmentAdapter extends XQuickAdapter<BaseBean> {

    /**
     * position: 0 buy now, 1 remind me / cancel the reminder, 2 a "guess you like" goods.
     */
    public interface CallBack {
        /**
         * In this adapter, memRemindId is passed as an empty string at every call site.
         */
        void onClickGoodItemOrButton(int position, String goodsID, String memRemindId);
    }

    private CallBack mCallBack;
    /**
     * Read each time a countdown row is bound, so rows bound before setCountdownEndListener keep
     * the listener they were given.
     */
    private CountdownView.OnCountdownEndListener mCountdownEndListener;

    public LimitFragmentAdapter(Activity context, List<BaseBean> data, CallBack callBack) {
        super(context, data, new XQuickMultiSupport<BaseBean>() {
            @Override
            public int getItemViewType(BaseBean data, int position) {
                return data.type;
            }

            @Override
            public int getLayoutId(BaseBean data, int viewType) {
                switch (data.type) {
                    case 1:
                        return R.layout.limit_fragment_item_time;
                    case 2:
                    case 4:
                        return R.layout.limit_activity_buy_item_4;
                    case 3:
                        return R.layout.limit_fragment_item_img;
                    case 5:
                        return ITEM_COMM_EMPTY;
                    case 6:
                        return R.layout.item_nomore;
                    case 100:
                        return R.layout.item_goods_grid;
                }
                // Any other code, including the spacer type 9, falls back to this layout.
                return R.layout.line_cc_10_n;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public boolean isSpan(BaseBean data) {
                // Only type 100, the grid goods cell laid out two to a row, returns false here.
                return data.type != 100;
            }

            @Override
            public int getSpanSize(BaseBean data, int viewType) {
                return 1;
            }
        });
        this.mCallBack = callBack;
    }

    public void setCountdownEndListener(CountdownView.OnCountdownEndListener listener) {
        this.mCountdownEndListener = listener;
    }

    @Override
    public void convert(QuickViewHolder holder, BaseBean data, int position) {
        // A bind error in one row is logged and leaves that row partly filled, instead of stopping
        // the whole list.
        try {
            // Each branch checks the class as well as the code; a row whose class does not match
            // its code is not filled here.
            if (data.type == 1 && data instanceof LimitHeapBean) {
                setTime(holder, (LimitHeapBean) data);
            } else if ((data.type == 2 || data.type == 4) && data instanceof LimitGoodsBean) {
                setGoods(holder, (LimitGoodsBean) data);
            } else if (data.type == 3 && data instanceof LimitHeapBean) {
                holder.setImageResource(R.id.iv_limit_img, ((LimitHeapBean) data).res);
            } else if (data.type == 100 && data instanceof IndexItemBean) {
                final IndexItemBean item = (IndexItemBean) data;
                GoodStoreAdapter.setGoodsData(holder, mContext, item, 0);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null) {
                            mCallBack.onClickGoodItemOrButton(2, item.goodsId, "");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTime(QuickViewHolder holder, LimitHeapBean bean) {
        holder.setText(R.id.tv_limit_time_desc, LimitHeapBean.getStuString(bean.statusCT));
        CountdownView countdownView = holder.getView(R.id.cd_limit_time);
        // The listener is set again on each bind, because the view may have been recycled from
        // another row.
        countdownView.setOnCountdownEndListener(mCountdownEndListener);
        // The countdown runs only when statusCT is non-zero and endTimeLong is positive. Otherwise
        // it is stopped as well as hidden, so a recycled view does not keep counting down an old
        // time.
        if (bean.statusCT != 0 && bean.endTimeLong > 0) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(bean.endTimeLong);
        } else {
            countdownView.stop();
            countdownView.setVisibility(View.GONE);
        }
    }

    private void setGoods(QuickViewHolder holder, final LimitGoodsBean bean) {
        holder.displayImage(R.id.iv_goods_img, bean.goodsImg, R.drawable.f3f3f3);
        holder.displayImage(R.id.iv_head_icon, bean.activityIcon, R.drawable.transparent);
        // Concatenating with "" shows a null goodsName as the text "null" instead of failing.
        holder.setText(R.id.tv_title, "" + bean.goodsName);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvPriceLine = holder.getView(R.id.tv_price_line);
        PriceUtils.setShowText(tvPrice, BaseStringUtils.format(bean.salePrice), tvPriceLine, BaseStringUtils.format(bean.linePrice));
        holder.setVisible(R.id.fl_1, View.GONE);
        Button button = holder.getView(R.id.btm_click_2);
        // The top goods uses the first image set, the slot's goods the second.
        button.setBackgroundResource(LimitGoodsBean.getbtnStatusImg(bean.type == 2 ? 0 : 1, bean.btnStatus));
        // The button label and its background image both follow btnStatus.
        button.setText(LimitGoodsBean.getbtnStatusText(bean.btnStatus));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, the tap does nothing.
                if (mCallBack == null) return;
                // Remind me (10) and cancel the reminder (20) go to the reminder request; every
                // other state opens the goods.
                if (LimitGoodsBean.setbtnStatusEnabled(bean.btnStatus)) {
                    mCallBack.onClickGoodItemOrButton(1, bean.goodsId, "");
                } else {
                    mCallBack.onClickGoodItemOrButton(0, bean.goodsId, "");
                }
            }
        });
        // A tap anywhere else on the row opens the goods with code 0, the same as the button in
        // its buy state.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onClickGoodItemOrButton(0, bean.goodsId, "");
                }
            }
        });
    }
}
