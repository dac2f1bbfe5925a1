/*
 * Binds the rows of a regional-supply page, choosing each row's layout and fill routine from the
 * bean's numeric type field. The constructor maps that type to a layout through a multi-type
 * support object, and convert sends each bound row to one show method for that type. Most show
 * methods set an image height scaled from the screen width captured at construction. Several of
 * them build a horizontal child list with its own RcyQuickAdapter. Taps go to
 * AreaItemClickLisenter with the bean behind the tapped view, except tab taps, which call back
 * into the hosting AreaSupplyActivity.
 */
package cn.miritra.yctone.activity.index;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.util.AreaItemClickLisenter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.PriceUtils;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 区域供货
 */
public class AreaSupplyAdapter extends RcyQuickAdapter<IndexItemBean> {

    /**
     * Screen width in pixels, read once in the constructor and used as the base for every height
     * scaled against a 375-unit reference width.
     */
    private int mScreenWidth;

    /**
     * Both the layout choice and the bind dispatch key on IndexItemBean.type, so a new row kind
     * needs a case in getLayoutId here and in convert below.
     */
    public AreaSupplyAdapter(List<IndexItemBean> datas, Context context) {
        super(datas, new RcyMultiItemTypeSupport<IndexItemBean>() {

            @Override
            public int getLayoutId(int viewType) {
                // Types 3 and 5 share item_main22, and any type not listed also falls back to it.
                // Type 9 gets its own end layout but has no branch in convert, so it shows that
                // layout as inflated.
                switch (viewType) {
                    case 2:
                        return R.layout.item_list_line10;
                    case 3:
                        return R.layout.item_main22;
                    case 4:
                        return R.layout.item_area_special_08;
                    case 5:
                        return R.layout.item_main22;
                    case 6://品牌
                        return R.layout.item_area_special_04;
                    case 7:
                        return R.layout.item_area_special_06;
                    case 8:
                        return R.layout.item_area_special_01;
                    case 9:
                        return R.layout.item_area_special_end;
                }
                return R.layout.item_main22;
            }

            @Override
            public int getItemViewType(int position, IndexItemBean msg) {
                // The view type is the bean's own type field, so RecyclerView recycles holders
                // only among rows of the same type.
                return msg.type;
            }
        }, context);
        mScreenWidth = PhoneUtils.getMobileWidth(context);
    }

    /**
     * Types outside 2–8 are not bound and keep the layout's default content.
     */
    @Override public void convert(RcyBaseHolder holder, IndexItemBean item, int pos) {
        try {
            switch (item.type) {
                case 2:
                    showLine_10(holder, item);
                    break;
                case 3:
                    showImg_50(holder, item);
                    break;
                case 4:
                    showLimit(holder, item);
                    break;
                case 5:
                    showImg_Supply(holder, item);
                    break;
                case 6://品牌推荐
                    showBrandList(holder, item);
                    break;
                case 7:
                    showTabList(holder, item);
                    break;
                case 8:
                    show_Supply_1(holder, item);
                    break;
            }
        } catch (Exception e) {
            // Any exception while binding, such as an empty items list making get(0) throw, is
            // printed and dropped, so that row is left partly filled instead of crashing the list.
            e.printStackTrace();
        }
    }

    /**
     * 分割线
     */
    private void showLine_10(RcyBaseHolder holder, IndexItemBean item) {
        //灰色分割线
        holder.getView().setBackgroundColor(mAdapterContext.getResources().getColor(R.color.c_f3));
    }

    /**
     * 广告位
     */
    private void showImg_50(RcyBaseHolder holder, IndexItemBean item) {
        // The banner reads only the first child bean; its bgPic is the image and that same bean is
        // the click target.
        holder.setImageUrl(R.id.iv_item, item.items.get(0).bgPic);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_item);
        // The 50dp height given here is replaced on the next line, so the final height always
        // follows the screen width, not a dp value.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUIUtils.dip2px(50));
        // Height keeps a 50:375 ratio to the screen width; on a 1080 px wide screen that is 50 *
        // 1080 / 375 = 144 px. The multiply comes first so the integer division loses little.
        layoutParams.height = 50 * mScreenWidth / 375;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new AreaItemClickLisenter(item.items.get(0), mAdapterContext));
    }

    /**
     * 顶部图片与横向商品列表
     */
    private void showLimit(RcyBaseHolder holder, IndexItemBean item) {
        holder.setImageUrl(R.id.iv_limit_02, item.items.get(0).bgPic);
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.iv_limit_02).getLayoutParams();
        layoutParams.height = 50 * mScreenWidth / 375;
        holder.getView(R.id.iv_limit_02).setLayoutParams(layoutParams);
        // The list is made visible on every bind because holders are reused; a row hidden below
        // for having no goods would otherwise stay hidden when a row with goods is bound into it.
        RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.rcv);
        recycler_view.setVisibility(View.VISIBLE);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(mAdapterContext, RecyclerView.HORIZONTAL, false));
        // Goods come from the first child's own items list, so a limit row nests two levels: row,
        // then items.get(0), then its items.
        recycler_view.setAdapter(new RcyQuickAdapter<IndexItemBean>(item.items.get(0).items, R.layout.item_area_special_02, mAdapterContext) {
            @Override
            public void convert(RcyBaseHolder holder, IndexItemBean item, int pos) {
                holder.setImageUrl(R.id.iv_head_icon, item.imgUrl, R.drawable.transparent);
                holder.setText(R.id.tv_name, item.goodsName);
                holder.setTextColor(R.id.tv_name, mAdapterContext.getResources().getColor(R.color.c_66));
                // The price text is written first and then swapped for PriceUtils' replacement
                // text whenever prices are not to be shown.
                holder.setText(R.id.tv_price, "¥" + BaseStringUtils.format(Double.valueOf(item.goodsPrice)));
                if (!PriceUtils.isShowPrice()) {
                    holder.setText(R.id.tv_price, PriceUtils.getShowText());
                }
                holder.getView().setOnClickListener(new AreaItemClickLisenter(item, mAdapterContext));
                // Cards are 100dp wide with 7.5dp on each side, giving 15dp between neighbours and
                // 15dp at both outer edges. When there is only one card, pos 0 is also the last,
                // so it gets 15dp on both sides.
                FrameLayout.LayoutParams fmparams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(100), FrameLayout.LayoutParams.WRAP_CONTENT);
                fmparams.leftMargin = BaseUIUtils.dip2px(7.5);
                fmparams.rightMargin = BaseUIUtils.dip2px(7.5);
                fmparams.topMargin = BaseUIUtils.dip2px(5);
                fmparams.bottomMargin = BaseUIUtils.dip2px(0);
                if (pos == 0) {
                    fmparams.leftMargin = BaseUIUtils.dip2px(15);
                }
                // getItemCount is the capped count, so the wider right margin goes on the tenth
                // card when the list is cut off.
                if (pos == getItemCount() - 1) {
                    fmparams.rightMargin = BaseUIUtils.dip2px(15);
                }
                holder.getView(R.id.ll_item).setLayoutParams(fmparams);
                holder.getView(R.id.tv_name).setPadding(0, BaseUIUtils.dip2px(8), 0, BaseUIUtils.dip2px(2));
                holder.getView(R.id.tv_price).setPadding(0, BaseUIUtils.dip2px(2), 0, BaseUIUtils.dip2px(15));
            }

            @Override
            public int getItemCount() {
                try {
                    // At most 10 goods are shown: 14 items give 10, 3 give 3, a null list gives 0.
                    // Any exception while reading, such as an empty outer items list, also gives
                    // 0.
                    return item.items.get(0).items != null ? (item.items.get(0).items.size() > 10 ? 10 : item.items.get(0).items.size()) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // A null or empty goods list hides the strip, leaving only the header image.
        if (item.items.get(0).items == null || item.items.get(0).items.size() == 0) {
            recycler_view.setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.iv_limit_02, new AreaItemClickLisenter(item.items.get(0), mAdapterContext));
    }

    /**
     * 加大图片
     */
    private void showImg_Supply(RcyBaseHolder holder, IndexItemBean item) {
        holder.setImageUrl(R.id.iv_item, item.items.get(0).bgPic);
        ImageView iv_item = (ImageView) holder.getView(R.id.iv_item);
        ViewGroup.LayoutParams layoutParams = iv_item.getLayoutParams();
        // The large banner uses a 207:375 ratio; on a 1080 px screen that is 223560 / 375 = 596 px
        // after integer division.
        layoutParams.height = 207 * mScreenWidth / 375;
        iv_item.setLayoutParams(layoutParams);
        iv_item.setOnClickListener(new AreaItemClickLisenter(item.items.get(0), mAdapterContext));
    }

    /**
     * 品牌专区
     */
    private void showBrandList(RcyBaseHolder holder, IndexItemBean item) {
        // The brand block height follows the screen width at 141:375, so 1080 px wide gives 406 px
        // tall. The strip inside fills this frame.
        FrameLayout.LayoutParams lpfm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mScreenWidth * 141 / 375);
        holder.getView(R.id.fl_content).setLayoutParams(lpfm);
        RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.recycler_view);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(mAdapterContext, RecyclerView.HORIZONTAL, false));
        // Each brand card shows its bean's bgPic in iv_limit_02, but the tap is caught on iv_bg.
        recycler_view.setAdapter(new RcyQuickAdapter<IndexItemBean>(item.items, R.layout.item_area_special_05, mAdapterContext) {
            @Override
            public void convert(RcyBaseHolder holder, IndexItemBean item, int pos) {
                ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
                holder.setImageUrl(R.id.iv_limit_02, item.bgPic);
                iv_bg.setOnClickListener(new AreaItemClickLisenter(item, mAdapterContext));
            }
        });
    }

    /**
     * 分类标签
     */
    private void showTabList(RcyBaseHolder holder, IndexItemBean item) {
        // Without tabs the method returns before touching the strip, so a reused holder keeps
        // whatever tab adapter it was last given.
        List<BaseBean> tabs = item.tabs;
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        final RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.magic_indicator);
        // Asks the parent not to take over touch events, so sideways swipes reach the tab strip
        // instead of the enclosing list.
        recycler_view.getParent().requestDisallowInterceptTouchEvent(true);//拦截左右滑动
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(mAdapterContext, RecyclerView.HORIZONTAL, false));
        recycler_view.setAdapter(new RcyQuickAdapter<BaseBean>(item.tabs, R.layout.item_area_special_03, mAdapterContext) {
            @Override
            public void convert(RcyBaseHolder holder, BaseBean item, final int pos) {
                holder.setText(R.id.tv_name, item.des);
                holder.setTextColor(R.id.tv_name, mAdapterContext.getResources().getColor(R.color.c_33));
                holder.setInVisible(R.id.v_item_bottom_line, false);
                final TextView tvName = (TextView) holder.getView(R.id.tv_name);
                // Only the first tab gets the highlight (primary color, bottom line, bold, 16dip);
                // every other tab is reset to plain 14dip text. The reset is needed because
                // holders are reused.
                if (pos == 0) {
                    holder.setTextColor(R.id.tv_name, mAdapterContext.getResources().getColor(R.color.colorPrimary));
                    holder.setInVisible(R.id.v_item_bottom_line, true);
                    tvName.getPaint().setFakeBoldText(true);
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    tvName.getPaint().setFakeBoldText(false);
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                FrameLayout.LayoutParams fmparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                fmparams.leftMargin = BaseUIUtils.dip2px(10);
                fmparams.rightMargin = BaseUIUtils.dip2px(10);
                // Tabs have 10dp on each side, so 20dp between them, and 15dp at the two outer
                // edges.
                if (pos == 0)
                    fmparams.leftMargin = BaseUIUtils.dip2px(15);
                if (pos == getItemCount() - 1)
                    fmparams.rightMargin = BaseUIUtils.dip2px(15);
                holder.getView().setLayoutParams(fmparams);

                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The hosting context must be an AreaSupplyActivity; the cast throws on a
                        // tap otherwise. The activity is told the tapped position through
                        // changeItemTab and then setInTabVisiable.
                        try {
                            ((AreaSupplyActivity) mAdapterContext).changeItemTab(pos);
                            ((AreaSupplyActivity) mAdapterContext).setInTabVisiable(pos);
                        } finally {
                            // Runs in finally, so click tracking still fires when the activity
                            // calls throw.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

            }
        });
    }

    private void show_Supply_1(RcyBaseHolder holder, IndexItemBean item) {
        // The literal is compared first, so a null extra counts as not last and the divider stays
        // visible.
        holder.setVisible(R.id.v_item_bottom_line, !("position_last".equals(item.extra)));

        holder.setImageUrl(R.id.iv_item, item.bgPic);
        ImageView iv_item = (ImageView) holder.getView(R.id.iv_item);
        ViewGroup.LayoutParams layoutParams = iv_item.getLayoutParams();
        layoutParams.height = 150 * mScreenWidth / 375;
        iv_item.setLayoutParams(layoutParams);
        iv_item.setOnClickListener(new AreaItemClickLisenter(item, mAdapterContext));
        ArrayList<IndexItemBean> classItems = item.classItems;
        // The category strip and the goods strip are filled only when their lists have at least
        // one entry, and each can appear without the other.
        if (classItems != null && classItems.size() >= 1) {//分类
            show_Supply_2(holder, item);
        }
        ArrayList<IndexItemBean> goodsDetailItems = item.goodsDetailItems;
        if (goodsDetailItems != null && goodsDetailItems.size() >= 1) {//商品
            show_Supply_3(holder, item);
        }
    }

    private void show_Supply_2(RcyBaseHolder holder, IndexItemBean item) {
        RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.recycler_view1);
        // This only ever makes the strip visible, never hides it. The caller already checks that
        // the list is not empty.
        if (item.classItems != null && item.classItems.size() >= 1) {
            recycler_view.setVisibility(View.VISIBLE);
        }
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(mAdapterContext, RecyclerView.HORIZONTAL, false));
        recycler_view.setAdapter(new RcyQuickAdapter<IndexItemBean>(item.classItems, R.layout.item_main22, mAdapterContext) {
            @Override
            public void convert(RcyBaseHolder holder, IndexItemBean item, int pos) {
                // Category tiles are fixed at 116 x 50 dp, spaced 10dp apart, with 15dp at the
                // outer edges.
                FrameLayout.LayoutParams fmparams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(116), BaseUIUtils.dip2px(50));
                fmparams.leftMargin = BaseUIUtils.dip2px(10);
                fmparams.rightMargin = BaseUIUtils.dip2px(0);
                fmparams.topMargin = BaseUIUtils.dip2px(10);
                fmparams.bottomMargin = BaseUIUtils.dip2px(5);
                if (pos == 0)
                    fmparams.leftMargin = BaseUIUtils.dip2px(15);
                if (pos == getItemCount() - 1)
                    fmparams.rightMargin = BaseUIUtils.dip2px(15);
                ImageView iv_item = (ImageView) holder.getView(R.id.iv_item);
                iv_item.setLayoutParams(fmparams);
                iv_item.setOnClickListener(new AreaItemClickLisenter(item, mAdapterContext));
                holder.setImageUrl(R.id.iv_item, item.bgPic);
            }
        });
    }

    private void show_Supply_3(RcyBaseHolder holder, IndexItemBean item) {
        RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.recycler_view2);
        if (item.goodsDetailItems != null && item.goodsDetailItems.size() >= 1) {
            recycler_view.setVisibility(View.VISIBLE);
        }
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(mAdapterContext, RecyclerView.HORIZONTAL, false));
        // Unlike the limit row, this goods list is not capped and takes its image from bgPic
        // rather than imgUrl.
        recycler_view.setAdapter(new RcyQuickAdapter<IndexItemBean>(item.goodsDetailItems, R.layout.item_area_special_02, mAdapterContext) {
            @Override
            public void convert(RcyBaseHolder holder, IndexItemBean item, int pos) {
                holder.setImageUrl(R.id.iv_head_icon, item.bgPic, R.drawable.transparent);
                holder.setText(R.id.tv_name, item.goodsName);
                holder.setTextColor(R.id.tv_name, mAdapterContext.getResources().getColor(R.color.c_66));
                holder.setText(R.id.tv_price, "¥" + BaseStringUtils.format(Double.valueOf(item.goodsPrice)));
                if (!PriceUtils.isShowPrice()) {
                    holder.setText(R.id.tv_price, PriceUtils.getShowText());
                }
                holder.getView().setOnClickListener(new AreaItemClickLisenter(item, mAdapterContext));
                FrameLayout.LayoutParams fmparams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(100), FrameLayout.LayoutParams.WRAP_CONTENT);
                // 5dp on each side gives 10dp between cards, and the first and last cards get 15dp
                // toward the screen edges.
                fmparams.leftMargin = BaseUIUtils.dip2px(5);
                fmparams.rightMargin = BaseUIUtils.dip2px(5);
                fmparams.topMargin = BaseUIUtils.dip2px(10);
                fmparams.bottomMargin = BaseUIUtils.dip2px(0);
                if (pos == 0)
                    fmparams.leftMargin = BaseUIUtils.dip2px(15);
                if (pos == getItemCount() - 1)
                    fmparams.rightMargin = BaseUIUtils.dip2px(15);

                holder.getView(R.id.ll_item).setLayoutParams(fmparams);
                holder.getView(R.id.tv_name).setPadding(0, BaseUIUtils.dip2px(8), 0, BaseUIUtils.dip2px(4));
                holder.getView(R.id.tv_price).setPadding(0, BaseUIUtils.dip2px(8), 0, BaseUIUtils.dip2px(15));
            }
        });
    }
}
