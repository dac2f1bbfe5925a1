/*
 * Drives a multi-layout list for the live-streaming screens. Its rows are a banner carousel,
 * live-show entrance cards, an empty-page placeholder, selectable goods, in-show goods rows,
 * playback records and show plans. Each LayoutKeyBean's key picks a layout in the
 * XQuickMultiSupport and a binder in convert, which casts the payload to the matching bean type.
 * Click handlers route through AStart, start an activity, call PushPresenter, or report to the
 * CallBack given by setCallBack, so that callback must be set before those rows are tapped. Goods
 * selection is stored on the PlayerGoodsBean objects themselves, and getSelectGoods reads it back
 * from the adapter's data.
 */
package com.player.uitls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickViewPagerHolder;
import com.miritra.base.views.viewpager.ViewPagerHolder;
import com.miritra.base.views.viewpager.ViewPagerHolderCreator;
import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.player.activity.push.PushRecordPlayerActivity;
import com.player.bean.NullPageBean;
import com.player.bean.PlayerGoodsBean;
import com.player.bean.RsAdBean;
import com.player.bean.RsLiveShowsPlanItemBean;
import com.player.bean.RsLiveShowsRecommendItemBean;
import com.player.bean.RsLiveShowsRecordBean;
import com.player.presenter.PushPresenter;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends XQuickAdapter<LayoutKeyBean> {
    /**
     * Each key is matched by its string value in both getLayoutId and convert. The layout is
     * chosen there, not derived from the string: the banner key below ends in _item_1 but maps to
     * the banner_view layout.
     */
    public final static String ACTIVITY_LIVE_PLAYER_ENTRANCE_ITEM_EMPTY = "activity_live_player_entrance_item_empty";//空白页面

    public final static String ACTIVITY_LIVE_PLAYER_ENTRANCE_ITEM = "activity_live_player_entrance_item";
    public final static String ACTIVITY_LIVE_PLAYER_ENTRANCE_BANNER_VIEW = "activity_live_player_entrance_item_1";
    public final static String ACTIVITY_GOODS_ITEM = "activity_push_goods_item";
    public final static String ACTIVITY_PLAN_ITEM = "dialog_push_plan_item";

    public final static String ACTIVITY_RECORD_ITEM = "activity_push_record_item";

    public final static String DIALOG_PUSH_GOODS_ITEM = "dialog_push_goods_item";

    /**
     * Receives plan beans from setPlan and showId values from the goods buttons. It stays null
     * until setCallBack is called, and each call site catches the resulting exception.
     */
    private CallBack mCallBack;

    public PlayerAdapter(Activity appActivity) {
        super(appActivity, null, new XQuickMultiSupport<LayoutKeyBean>() {

            @Override
            public boolean isSpan(LayoutKeyBean bean) {
                // Only entrance cards are non-spanning; they take one span in getSpanSize, while
                // every other row takes two.
                return !ACTIVITY_LIVE_PLAYER_ENTRANCE_ITEM.equals(bean.getLayoutKey());
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public int getSpanSize(LayoutKeyBean bean, int position) {
                if (ACTIVITY_LIVE_PLAYER_ENTRANCE_ITEM.equals(bean.getLayoutKey())) {
                    return 1;
                }
                return 2;
            }

            @Override
            public int getLayoutId(LayoutKeyBean bean, int position) {
                String layoutKey = bean.getLayoutKey();
                switch (layoutKey) {
                    case ACTIVITY_LIVE_PLAYER_ENTRANCE_BANNER_VIEW:
                        return R.layout.activity_live_player_entrance_banner_view;
                    case ACTIVITY_LIVE_PLAYER_ENTRANCE_ITEM:
                        return R.layout.activity_live_player_entrance_item;
                    case ACTIVITY_LIVE_PLAYER_ENTRANCE_ITEM_EMPTY:
                        return R.layout.activity_live_player_entrance_item_empty;
                    case ACTIVITY_GOODS_ITEM:
                        return R.layout.activity_push_goods_item;
                    case ACTIVITY_RECORD_ITEM:
                        return R.layout.activity_push_record_item;

                    case DIALOG_PUSH_GOODS_ITEM:
                        return R.layout.dialog_push_goods_item;

                    case ACTIVITY_PLAN_ITEM:
                        return R.layout.dialog_push_plan_item;
                }
                return 0;
            }

            @Override
            public int getItemViewType(LayoutKeyBean layoutKeyBean, int position) {
                // The layout resource id is also the view type, so one view type exists per key.
                // Unknown keys all share type 0.
                return getLayoutId(layoutKeyBean, position);
            }
        });
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean layoutKeyBean, int position) {
        // A wrong payload type, a null key or a null field reached inside a binder is caught here.
        // The trace is printed and the row is left partly bound.
        try {
            switch (layoutKeyBean.getLayoutKey()) {
                case ACTIVITY_LIVE_PLAYER_ENTRANCE_BANNER_VIEW:
                    // The banner payload is a whole list of ads, not a single bean, so one row
                    // holds the entire carousel.
                    setBanner(holder, (List<RsAdBean>) layoutKeyBean.getLayoutObj());
                    break;
                case ACTIVITY_LIVE_PLAYER_ENTRANCE_ITEM:
                    setEntrance(holder, (RsLiveShowsRecommendItemBean) layoutKeyBean.getLayoutObj());
                    break;
                case ACTIVITY_LIVE_PLAYER_ENTRANCE_ITEM_EMPTY:
                    setEmpty(holder, (NullPageBean) layoutKeyBean.getLayoutObj());
                    break;
                case ACTIVITY_GOODS_ITEM:
                    setAddGoods(holder, (PlayerGoodsBean) layoutKeyBean.getLayoutObj());
                    break;
                case ACTIVITY_RECORD_ITEM:
                    setRecord(holder, (RsLiveShowsRecordBean.ItemBean) layoutKeyBean.getLayoutObj());
                    break;
                case DIALOG_PUSH_GOODS_ITEM:
                    setGoods(holder, (PlayerGoodsBean) layoutKeyBean.getLayoutObj());
                    break;
                case ACTIVITY_PLAN_ITEM:
                    setPlan(holder, (RsLiveShowsPlanItemBean) layoutKeyBean.getLayoutObj());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEmpty(QuickViewHolder holder, NullPageBean bean) {
        holder.setImageResource(R.id.iv_null, bean.resId);
        holder.setText(R.id.tv_content, bean.content);
    }

    private void setBanner(QuickViewHolder holder, List<RsAdBean> beans) {
        BannerView mainBannerview = holder.getView(R.id.main_banner_view);
        // A fresh pager adapter is built on every bind, so the carousel always reflects the list
        // in the current payload.
        mainBannerview.setAdapter(new QuickPagerAdapter(beans, new ViewPagerHolderCreator() {
            @Override
            public ViewPagerHolder createViewPagerHolder() {
                return new QuickViewPagerHolder<RsAdBean>() {

                    @Override
                    public void onBind(QuickViewPagerHolder holder, Context context, int position, RsAdBean o) {
                        // Each page shows the ad image, with a transparent drawable as
                        // placeholder, and routes to the ad's routePath when tapped.
                        holder.setImageUrl(R.id.iv_icon, o.adFile, R.drawable.transparent);
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AStart.routePath(PlayerAdapter.this.getAppActivity(), o.routePath);
                                } finally {
                                    // Click tracking sits in finally, so it still runs when
                                    // routing throws.
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.activity_live_player_entrance_banner_view_item;
                    }
                };
            }
        }));
    }

    /**
     * Binds a show-plan row. Tapping it hands the whole plan bean to the CallBack.
     */
    private void setPlan(QuickViewHolder holder, RsLiveShowsPlanItemBean bean) {
        holder.setText(R.id.tv_plan_title, bean.showTitle);
        holder.setText(R.id.tv_st, bean.showStatusStr);

        // The status colour is picked by substring: in progress, upcoming, or expired. Any other
        // text leaves the colour the recycled view already had. A null showStatusStr throws here,
        // and convert catches it after the title and status text are set.
        if (bean.showStatusStr.contains("进行中")) {
            holder.setTextColor(R.id.tv_st, Color.parseColor("#61D94F"));
        } else if (bean.showStatusStr.contains("预告中")) {
            holder.setTextColor(R.id.tv_st, Color.parseColor("#DD2828"));
        } else if (bean.showStatusStr.contains("已过期")) {
            holder.setTextColor(R.id.tv_st, Color.parseColor("#666666"));
        }

        holder.setText(R.id.tv_plan_time, BaseStringUtils.getTime(bean.showNoticeTime));

        holder.setImageUrl(R.id.iv_plan_head, bean.liveShowStarAvatar);
        holder.setText(R.id.tv_plan_name, bean.liveShowStarName);
        // Builds a total like "共3件商品" from goodsNum.
        holder.setText(R.id.tv_plan_num, "共" + bean.goodsNum + "件商品");

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A missing callback throws NullPointerException, which is caught and printed
                    // so the click tracking below still runs.
                    mCallBack.itemOnClick(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Filled only as a side effect of getSelectGoods, so getGoodsNames is meaningful only after
     * that call.
     */
    private String goodsNames = "";

    public String getGoodsNames() {
        return goodsNames;
    }

    /**
     * Walks every row, treats each payload as a PlayerGoodsBean, and collects the ids of those
     * whose isSelect was set by the checkbox in setAddGoods. Each selected name is appended to
     * goodsNames in row order. If a row holds another payload type, the cast throws and the catch
     * returns the ids gathered so far, so the list is never null.
     */
    public List<String> getSelectGoods() {
        List<String> strings = null;
        try {
            strings = new ArrayList<>();
            for (int i = 0; i < getDataSize(); i++) {
                PlayerGoodsBean bean = (PlayerGoodsBean) getData().get(i).getLayoutObj();
                if (bean.isSelect) {
                    // Names are concatenated onto the existing field value, so repeated calls keep
                    // appending.
                    goodsNames = goodsNames + bean.name;
                    strings.add(bean.id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strings;
    }

    /**
     * Binds a goods row with a checkbox for choosing items. The checked state is written to the
     * bean, not only the view, so it survives view recycling and is what getSelectGoods reads.
     */
    private void setAddGoods(QuickViewHolder holder, PlayerGoodsBean bean) {
        holder.setImageUrl(R.id.iv_good_icon, bean.thumbnail, R.drawable.transparent);
        holder.setText(R.id.tv_goods_name, bean.name);
        holder.setText(R.id.tv_goods_s, "起批量" + bean.moq + " 库存:" + bean.stock);
        holder.setText(R.id.tv_goods_price, "¥" + BaseStringUtils.format(bean.actualPrice));
        ImageView ckb = holder.getView(R.id.iv_goods_ckb);
        // Restores the checkbox from the bean first, because a recycled view may carry another
        // item's state.
        ckb.setSelected(bean.isSelect);
        ckb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Toggles the bean and the view together, so they always agree.
                    if (v.isSelected()) {
                        bean.isSelect = false;
                        v.setSelected(false);
                    } else {
                        bean.isSelect = true;
                        v.setSelected(true);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });
    }

    /**
     * Binds a goods row inside a live show. customType 0 shows management buttons for the show,
     * and any other value shows a buy button. The management buttons call PushPresenter with
     * showId and goods id, and on success pass showId to the CallBack.
     */
    private void setGoods(QuickViewHolder holder, PlayerGoodsBean bean) {
        holder.setImageUrl(R.id.iv_good_icon, bean.thumbnail);
        holder.setText(R.id.tv_goods_name, bean.name);
        holder.setText(R.id.tv_goods_s, "起批量" + bean.moq);
        holder.setText(R.id.tv_goods_c, "库存:" + bean.stock);
        holder.setText(R.id.tv_goods_price, "¥" + bean.actualPrice);
        TextView tvL = holder.getView(R.id.tv_goods_l);
        TextView tvR = holder.getView(R.id.tv_goods_r);
        if (bean.customType == 0) {
            holder.setVisible(R.id.tv_number, false);
            tvR.setVisibility(View.VISIBLE);
            // When customTypeIsSelected is set, the row offers remove and feature actions.
            // Otherwise it offers only adding the goods to the show.
            if (bean.customTypeIsSelected) {
                tvL.setVisibility(View.VISIBLE);
                tvL.setText("下架商品");
                tvL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Removes this goods item from the show. The DialogCallback's
                            // onSucceed reports the showId so the owner can refresh.
                            PushPresenter.pushLiveShowGoodsDelete(getAppActivity(), bean.showId, bean.id, new DialogCallback<Object>(getAppActivity()) {
                                @Override
                                public void onSucceed(BaseResponseHead baseResponseHead, Object o) {
                                    try {
                                        mCallBack.itemOnClick(bean.showId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

                tvR.setText("讲解商品");
                tvR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Features this goods item in the show, with the same success path as
                            // removal.
                            PushPresenter.pushLiveShowGoodsFront(getAppActivity(), bean.showId, bean.id, new DialogCallback<Object>(getAppActivity()) {
                                @Override
                                public void onSucceed(BaseResponseHead baseResponseHead, Object o) {
                                    try {
                                        mCallBack.itemOnClick(bean.showId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

            } else {
                // tvL is hidden but keeps any listener from an earlier bind. It cannot be tapped
                // while it is gone.
                tvL.setVisibility(View.GONE);
                tvR.setText("加入直播");
                tvR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Adds this goods item to the show, and on success reports the showId.
                            PushPresenter.pushLiveShowGoodsAdd(getAppActivity(), bean.showId, bean.id, new DialogCallback<Object>(getAppActivity()) {
                                @Override
                                public void onSucceed(BaseResponseHead baseResponseHead, Object o) {
                                    try {
                                        mCallBack.itemOnClick(bean.showId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        } else {
            tvL.setVisibility(View.GONE);
            tvR.setText("立即购买");
            tvR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            // The callback is notified first, and its failure is swallowed so that
                            // the goods detail page still opens.
                            mCallBack.itemOnClick(bean.showId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // showId and playUrl are passed as strings. Concatenation turns a null
                        // playUrl into "null".
                        AStart.goodDetailActivity(getAppActivity(), bean.id, "" + bean.showId, "" + bean.playUrl);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

            holder.setVisible(R.id.tv_number, false);
            // The position number is written but stays hidden: position 0 gives "1".
            holder.setText(R.id.tv_number, "" + (holder.getLayoutPosition() + 1));
        }
    }

    /**
     * Lays out a live-show card in a two-column arrangement, toggles status badges, and picks one
     * of two card designs. Tapping the card routes to the live room for bean.showId.
     */
    private void setEntrance(QuickViewHolder holder, RsLiveShowsRecommendItemBean bean) {
        // The cast needs the item view to carry RecyclerView layout parameters. A different type
        // throws, and convert catches it.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView().getLayoutParams();
        int lr = BaseUIUtils.dip2px(10);
        int tb = BaseUIUtils.dip2px(0);
        layoutParams.leftMargin = lr;
        layoutParams.rightMargin = lr;
        layoutParams.bottomMargin = tb;
        layoutParams.topMargin = tb;
        // Both outer margins start at 10dp, and the inner side shrinks to 5dp by itemPosition
        // parity. For example, itemPosition 2 gives left 10dp and right 5dp, and itemPosition 3
        // gives left 5dp and right 10dp.
        if (bean.itemPosition % 2 == 0) {
            layoutParams.rightMargin = BaseUIUtils.dip2px(5);
        } else {
            layoutParams.leftMargin = BaseUIUtils.dip2px(5);
        }
        holder.getView().setLayoutParams(layoutParams);

        holder.setImageUrl(R.id.iv_icon, bean.showImg);

        // Status 0 shows the notice badge and the notice time. Status 10 shows the live label, the
        // player icon and the iv_player_dt image. Any other status shows only the player icon.
        // Every view is set in each branch, so recycled cards never keep stale badges.
        if (bean.showStatus == 0) {
            holder.setVisible(R.id.tv_yg, true);
            holder.setVisible(R.id.tv_yg_time, true);
            holder.setVisible(R.id.tv_living, false);
            holder.setVisible(R.id.iv_player, false);
            holder.setVisible(R.id.iv_dt, false);
            holder.setText(R.id.tv_yg_time, BaseStringUtils.getTime1(bean.showNoticeTime));
        } else if (bean.showStatus == 10) {
            holder.setVisible(R.id.tv_yg, false);
            holder.setVisible(R.id.tv_yg_time, false);
            holder.setVisible(R.id.tv_living, true);
            holder.setVisible(R.id.iv_player, true);
            holder.setVisible(R.id.iv_dt, true);
            holder.displayImage(R.id.iv_dt, R.drawable.iv_player_dt);
        } else {
            holder.setVisible(R.id.tv_yg, false);
            holder.setVisible(R.id.tv_yg_time, false);
            holder.setVisible(R.id.tv_living, false);
            holder.setVisible(R.id.iv_player, true);
            holder.setVisible(R.id.iv_dt, false);
        }

        // positionEntrance picks which of the two card designs is visible and which fields fill
        // it. Any value other than 0 or 1 leaves both containers as they were.
        switch (bean.positionEntrance) {
            case 0:
                holder.setText(R.id.tv_live_name, bean.showStarName);
                holder.setText(R.id.tv_live_num, bean.totalPopularity);
                holder.setText(R.id.tv_live_desc, bean.showName);

                holder.getView(R.id.entrance_cs_0).setVisibility(View.VISIBLE);
                holder.getView(R.id.entrance_cs_1).setVisibility(View.GONE);
                break;
            case 1:
                holder.setImageUrl(R.id.iv_head, bean.showStarAvatar);
                holder.setText(R.id.tv_live_name_1, bean.showStarName);
                holder.setText(R.id.tv_live_num_1, bean.totalPopularity);

                holder.getView(R.id.entrance_cs_0).setVisibility(View.GONE);
                holder.getView(R.id.entrance_cs_1).setVisibility(View.VISIBLE);
                break;
        }

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The route is built by appending showId to a fixed live-room path.
                    AStart.routePath(getAppActivity(), "miritra://live.b/liveRoom?showId=" + bean.showId);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Binds a playback record. Tapping it opens PushRecordPlayerActivity for the record's showId.
     */
    private void setRecord(QuickViewHolder holder, RsLiveShowsRecordBean.ItemBean beanRe) {
        // Only the row at adapter position 0 gets 10dp margins on all sides. Other rows keep the
        // parameters their view already had.
        if (holder.getLayoutPosition() == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView().getLayoutParams();
            layoutParams.leftMargin = BaseUIUtils.dip2px(10);
            layoutParams.rightMargin = BaseUIUtils.dip2px(10);
            layoutParams.bottomMargin = BaseUIUtils.dip2px(10);
            layoutParams.topMargin = BaseUIUtils.dip2px(10);
            holder.getView().setLayoutParams(layoutParams);
        }

        holder.setImageUrl(R.id.iv_icon, beanRe.showImg);
        // showTime is shown as a duration through formatDuringHMS1, and showStarTime as a time
        // through getTime.
        holder.setText(R.id.tv_player_time, BaseStringUtils.formatDuringHMS1(beanRe.showTime));
        holder.setText(R.id.tv_name, beanRe.showTitle);
        holder.setText(R.id.tv_reo, beanRe.getString());
        // The price text is fixed and is not read from the bean.
        holder.setText(R.id.tv_price, "¥0.0");
        holder.setText(R.id.tv_num, beanRe.totalPopularity);
        holder.setText(R.id.tv_time, BaseStringUtils.getTime(beanRe.showStarTime));

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PushRecordPlayerActivity.startActivity(getAppActivity(), beanRe.showId);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * This must be called before plan rows or goods buttons are tapped. Otherwise their callback
     * calls throw and only print a trace.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Takes Object because it receives either an RsLiveShowsPlanItemBean or a showId. Any
     * exception it throws is caught by the caller.
     */
    public interface CallBack {
        void itemOnClick(Object data) throws Exception;
    }
}
