/*
 * Shows a store-purchase page as one list whose rows are chosen by each item's layoutKey string:
 * title image, category tabs, a top banner, three-image and single-image hot rows, goods cards,
 * and an end row. The support object maps each key to a view type and a layout, and convert sends
 * each row to the binder for its key. Tab rows register their TabLayoutView in a shared list so
 * that a click on one, or a call to setTabs, moves every copy to the same tab. Through IStick the
 * adapter reports the tab row's position and view type, and mPosition keeps the banner page across
 * rebinds.
 */
package cn.miritra.yctone.activity.index.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.adapter.TabsAdapter;
import cn.miritra.yctone.activity.index.activity.storeneeds.StoreNeedsPresenter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.view.limit.TabLayoutView;
import cn.miritra.yctone.view.stick.IStick;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店采购专区
 */
public class StoreNeedsAdapter extends XQuickAdapter<IndexItemBean> implements IStick{
    // 当前Tabs位置
    private int mTabsPosition = 1;
    /**
     * Must equal the view type that getItemViewType returns for store_module_tabs (2), since
     * getStickViewType reports it as the type of the row to stick.
     */
    private int mTabsType = 2;

    /**
     * Values of IndexItemBean.layoutKey; the same constants drive the view type, the layout and
     * the binder chosen for a row.
     */
    public static final String store_module_title = "store_module_title";
    public static final String store_module_tabs = "store_module_tabs";
    public static final String store_module_swiper = "store_module_swiper";
    public static final String store_module_hot_one = "store_module_hot_one";
    public static final String store_module_hot_two = "store_module_hot_two";
    public static final String store_module_hot_goods = "store_module_hot_goods";
    public static final String store_module_end = "store_module_end";

    private XQuickMultiSupport<IndexItemBean> support = new XQuickMultiSupport<IndexItemBean>() {
        @Override
        public int getViewTypeCount() {
            // Declares more types than the eight values (0 to 7) that getItemViewType can return.
            return 10;
        }

        @Override
        public int getItemViewType(IndexItemBean item, int position) {
            // Any key not listed keeps type 0, and getLayoutId gives it ITEM_COMM_EMPTY.
            int type = 0;
            switch (item.layoutKey) {
                case store_module_title:
                    type = 3;
                    break;
                case store_module_tabs:
                    type = 2;
                    break;
                case store_module_swiper:
                    type = 1;
                    break;
                case store_module_hot_one:
                    type = 4;
                    break;
                case store_module_hot_two:
                    type = 5;
                    break;
                case store_module_hot_goods:
                    type = 6;
                    break;
                case store_module_end:
                    type = 7;
                    break;
            }
            return type;
        }

        @Override
        public boolean isSpan(IndexItemBean item) {
            // No row spans columns, and every row has a span size of 1.
            return false;
        }

        @Override
        public int getSpanSize(IndexItemBean item, int position) {
            // 重新设置宽占比
            return 1;
        }

        @Override
        public int getLayoutId(IndexItemBean item, int position) {
            // Each branch here must stay paired with the matching branch in getItemViewType, or
            // one view type would be inflated from two layouts.
            int type = ITEM_COMM_EMPTY;
            switch (item.layoutKey) {
                case store_module_title:
                    type = R.layout.item_store_needs_title;
                    break;
                case store_module_tabs:
                    type = R.layout.item_store_needs_tabs;
                    break;
                case store_module_swiper:
                    type = R.layout.item_store_needs_top_banner;
                    break;
                case store_module_hot_one:
                    type = R.layout.item_store_needs_hot_one;
                    break;
                case store_module_hot_two:
                    type = R.layout.item_store_needs_hot_two;
                    break;
                case store_module_hot_goods:
                    type = R.layout.item_store_needs_goods;
                    break;
                case store_module_end:
                    type = R.layout.item_store_needs_end;
                    break;
            }
            return type;
        }
    };


    @Override
    public int getStickPosition() {
        return mTabsPosition;
    }

    @Override
    public int getStickViewType() {
        return mTabsType;
    }

    public StoreNeedsAdapter(Activity context) {
        super(context);
        setSupport(support);
    }

    @Override
    public void convert(final QuickViewHolder holder, IndexItemBean item, int position) {
        // store_module_end rows and unknown keys match no case, so only their layout is shown and
        // nothing is bound.
        switch (item.layoutKey) {
            case store_module_title:
                // The line flag is always true here, so title never hides its bottom line on this
                // path.
                title(holder, item, true, item.isTwo);
                break;
            case store_module_tabs:
                // Recorded before binding so the sticky header tracks where the tab row currently
                // sits.
                mTabsPosition = position;
                tabs(holder, item);
                break;
            case store_module_swiper:
                topBanner(holder, item);
                break;
            case store_module_hot_one:
                hotOne(holder, item);
                break;
            case store_module_hot_two:
                hotTwo(holder, item);
                break;
            case store_module_hot_goods:
                goods(holder, item);
                break;
        }
    }

    public void goods(final QuickViewHolder holder, final IndexItemBean item) {
        // 图片
        holder.setImageUrl(R.id.iv_head_icon, item.imgUrl);
        // 标题
        holder.setText(R.id.tv_title, item.goodsName);
        // 副标题
        holder.setText(R.id.tv_sub_title, item.desc);
        // 已售多少个
        holder.setText(R.id.tv_buy_counts, item.saleCount);

        // The line is hidden when isVisibleLine is set and shown otherwise; both branches set it
        // because a reused holder keeps whatever the last item left.
        if (item.isVisibleLine) {
            holder.setVisible(R.id.v_item_bottom_line, View.GONE);
        } else {
            holder.setVisible(R.id.v_item_bottom_line, View.VISIBLE);
        }

        // 价格
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        String pricePrefix = BaseStringUtils.format(item.salePrice);
        tv_price.setText(BaseStringUtils.priceFormat("¥" + pricePrefix, 12, 18));
        // 划线之前的价格
        TextView tv_delete_price = (TextView) holder.getView(R.id.tv_delete_price);
        // OR-ing keeps the view's other paint flags while adding strike-through.
        tv_delete_price.setPaintFlags(tv_delete_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_delete_price.setText("¥" + BaseStringUtils.format(item.linePrice));

        // 是否显示价格
        if (!PriceUtils.isShowPrice()) {
            holder.setVisible(R.id.tv_price, View.GONE);
            holder.setVisible(R.id.tv_delete_price, View.GONE);
            holder.setVisible(R.id.tv_buy_counts, View.GONE);
            holder.setVisible(R.id.tv_un_login, View.VISIBLE);
            holder.setText(R.id.tv_un_login, PriceUtils.getShowText());
        } else {
            holder.setVisible(R.id.tv_price, View.VISIBLE);
            holder.setVisible(R.id.tv_delete_price, View.VISIBLE);
            holder.setVisible(R.id.tv_buy_counts, View.VISIBLE);
            holder.setVisible(R.id.tv_un_login, View.GONE);
        }

        // 点击事件
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetUtil.targetClick(mContext, item);
            }
        });
    }

    public void hotTwo(final QuickViewHolder holder, final IndexItemBean item) {
        holder.setImageUrl(R.id.iv_head_icon, item.bgPic);

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetUtil.targetClick(mContext, item);
            }
        });
    }

    public void hotOne(final QuickViewHolder holder, IndexItemBean item) {
        // Needs at least three child items; with fewer, get throws IndexOutOfBoundsException while
        // binding.
        final ArrayList<IndexItemBean> items = item.items;
        holder.setImageUrl(R.id.tv_item1, items.get(0).bgPic);
        holder.setImageUrl(R.id.tv_item2, items.get(1).bgPic);
        holder.setImageUrl(R.id.tv_item3, items.get(2).bgPic);

        holder.setOnClickListener(R.id.tv_item1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetUtil.targetClick(mContext, items.get(0));
            }
        });

        holder.setOnClickListener(R.id.tv_item2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetUtil.targetClick(mContext, items.get(1));
            }
        });

        holder.setOnClickListener(R.id.tv_item3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetUtil.targetClick(mContext, items.get(2));
            }
        });
    }

    public void title(QuickViewHolder holder, final IndexItemBean item, boolean isVisibleLine, boolean isTwo) {
        // 不显示时隐藏底部的线
        if (!isVisibleLine) {
            holder.setVisible(R.id.v_line_10_f3, View.GONE);
        }

        // 判断用第2个图片
        if (isTwo) {
            holder.setImageUrl(R.id.iv_title, item.bgPicTwo);
        } else {
            holder.setImageUrl(R.id.iv_title, item.bgPic);
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetUtil.targetClick(mContext, item);
            }
        });

    }

    /**
     * Holds every distinct tab bar that has been bound; nothing removes entries, so stale bars
     * still receive position updates.
     */
    private List<TabLayoutView> tabViews = new ArrayList<TabLayoutView>();
    /**
     * Index into the presenter's position list, changed only by setTabs and not by tab clicks.
     */
    private int mCurrentPosition = -1;

    public void tabs(QuickViewHolder holder, IndexItemBean item) {
        ArrayList<IndexItemBean> items = item.items;
        final TabLayoutView mTabLayout = (TabLayoutView) holder.getView(R.id.tab_layout);
        if (mTabLayout == null) {
            return;
        }
        // The contains check stops the same view from being added again when its holder is
        // rebound.
        if (!tabViews.contains(mTabLayout)) {
            tabViews.add(mTabLayout);
        }
        mTabLayout.setAdapter(new TabsAdapter(items));
        mTabLayout.setOnItemClickListener(new TabLayoutView.OnItemClickListener() {
            // Each bind installs a new listener, so this starts again at -1 and the first click
            // after a rebind always goes through.
            private int mTabPosition = -1;

            @Override
            public void onItemClick(int position, View view) {
                if (mTabPosition != position) {
                    mTabPosition = position;
                    // The clicked bar already shows the new tab, so only the other copies are
                    // moved; then the outside listener is told.
                    for (TabLayoutView tabView : tabViews) {
                        if (tabView != mTabLayout) {
                            tabView.setCurrentPosition(position);
                        }
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            }
        });
    }

    public void topBanner(QuickViewHolder holder, IndexItemBean item) {
        View holderView = holder.getView();
        // 180 dp is turned into pixels; with a density of 3 that is 540 px, and on KitKat and
        // later the status bar height is added, e.g. 540 + 72 = 612 px.
        int height = 180;
        height = DensityUtil.dp2px(height);
        // 4.4及以上加上状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height += TitleBarUtil.getStatusBarHeight(mContext);
        }
        // The row height is forced in code, replacing whatever the inflated layout set.
        holderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        final ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);

        final BannerView bannerView = (BannerView) holder.getView(R.id.banner_view);
        final ArrayList<IndexItemBean> items = item.items;
        QuickPagerAdapter adapter = new QuickPagerAdapter<IndexItemBean>(items, R.layout.item_store_needs_top_banner_item) {

            @Override
            public void convert(QuickPagerHolder holder, final IndexItemBean data, int position) {
                holder.setImageUrl(R.id.iv_head_icon, data.bgPic);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TargetUtil.targetClick(StoreNeedsAdapter.this.mContext, data);
                    }
                });
            }
        };
        // 监听
        bannerView.setOnPageSelectedListener(new BannerView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored in the adapter so a later rebind of the banner reopens the same page.
                mPosition = position;
                setBackgroundImage(position, items, ivBg);
            }
        });
        // 设置适配器
        bannerView.setAdapter(adapter);
        // 设置到当前
        bannerView.setCurrentItem(mPosition);

        // Called directly so the blurred background is drawn on bind, not only after the next page
        // change.
        setBackgroundImage(mPosition, items, ivBg);
    }

    private int mPosition;

    /**
     * Blurs the selected page's image into the banner background; position must be within items,
     * or get throws.
     */
    private void setBackgroundImage(int position, ArrayList<IndexItemBean> items, ImageView ivBg) {
        if (items == null || items.size() <= 0) {
            return;
        }
        BitmapManager.displayBlurImageView(ivBg, items.get(position).bgPic, 100);
    }

    private TabLayoutView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(TabLayoutView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Maps an adapter position to a tab index through the presenter's list, keeping the last
     * match; with positions [4, 9, 15], position 9 gives tab 1.
     */
    public void setTabs(int position) {
        int curr = -1;
        List<Integer> positions = StoreNeedsPresenter.getPositions();
        for (int i = 0; i < positions.size(); i++) {
            if (position == positions.get(i)) {
                curr = i;
            }
        }
        // Bars are updated only when a match is found and it differs from the last tab set here,
        // so repeated scroll calls within one section do nothing.
        if (curr != -1 && mCurrentPosition != curr) {
            mCurrentPosition = curr;
            for (TabLayoutView tabView : tabViews) {
                tabView.setCurrentPosition(curr);
            }
        }
    }
}
