/*
 * Renders a feed of IndexItemBean sections into list rows, choosing each row's binding from the
 * bean's layoutKey string and filling banners, grids, horizontal lists, tab bars, part-clickable
 * images and card carousels from the bean and its items. Subclasses decide row layout, view type
 * and grid span through the abstract methods, which the constructor passes to the base adapter
 * wrapped in mGroupSupport, and they may bind extra views in childConvert, which convert runs
 * before the built-in binding. Nested RecyclerView and pager adapters are usually reused when a
 * recycled row already holds one, with only the data replaced. Some state is shared across rows:
 * mTabPosition and tabViews keep every sale-list tab bar on one selected tab, mCurrentPosition is
 * shared by card carousels, and mItemDecoration is shared by two-column grids. Callers set
 * supplierId, the sticky position and the tab listener before binding.
 */
package cn.miritra.yctone.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.activity.index.supplyarea.adapter.CommListener;
import cn.miritra.yctone.activity.main.adapter.AnalyticsBannerAdapter;
import cn.miritra.yctone.activity.main.adapter.BannerQuickPagerAdapter;
import cn.miritra.yctone.activity.main.adapter.MenuAdapter;
import cn.miritra.yctone.activity.me.IpSetActivity;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.decoration.GridDividerItemDecoration;
import cn.miritra.yctone.presenter.target.TargetClickListener;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.transformer.ScaleInTransformer;
import cn.miritra.yctone.view.EquallyHeightLayout;
import cn.miritra.yctone.view.PartImageView;
import cn.miritra.yctone.view.limit.TabAdapter;
import cn.miritra.yctone.view.limit.TabLayoutView;
import cn.miritra.yctone.view.stick.IStick;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.route.AStart;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.base.views.banner.BannerMagicView;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupAdapter extends XQuickAdapter<IndexItemBean> implements IStick {
    /**
     * Subclass hook giving the row layout for a bean and view type; it is reached through
     * mGroupSupport, which the constructor hands to setSupport.
     */
    public abstract int  getChildLayoutId(IndexItemBean data, int dataType);

    /**
     * Subclass hook mapping a bean and data type to a row view type; also forwarded by
     * mGroupSupport.
     */
    public abstract int getChildItemViewType(IndexItemBean data, int dataType);

    /**
     * Subclass binding hook; convert calls it first for each row with a non-empty layoutKey and
     * swallows anything it throws, so the built-in layoutKey binding still runs afterwards.
     */
    public abstract void childConvert(QuickViewHolder holder, IndexItemBean data, int dataType);

    /**
     * Icons for the card carousel tabs in showCards, picked by tab position reduced modulo the
     * number of cards.
     */
    private int[] mResId = {R.drawable.img_main11, R.drawable.img_main12, R.drawable.img_main13};
    /**
     * Fallback icons for the five-column tool grid in setFiveData, used by grid position when an
     * item has no bgPic; position 3, for example, shows ic_me_tool03.
     */
    private int[] toolIcons = {R.drawable.ic_me_tool00, R.drawable.ic_me_tool01,
            R.drawable.ic_me_tool02, R.drawable.ic_me_tool03, R.drawable.ic_me_tool04,
            R.drawable.ic_me_tool05, R.drawable.ic_me_tool06, R.drawable.ic_me_tool07,
            R.drawable.ic_me_tool08, R.drawable.ic_me_tool09, R.drawable.ic_me_tool10};
    /**
     * The one decoration most recently added by setOdds; it is kept so the next setOdds call can
     * remove it before adding a new one.
     */
    private GridDividerItemDecoration mItemDecoration;

    /**
     * Subclass hook deciding whether a bean's row spans; forwarded through mGroupSupport.
     */
    public abstract boolean isSpan(IndexItemBean data);

    /**
     * Subclass hook giving a row's span size; forwarded through mGroupSupport.
     */
    public abstract int getSpanSize(IndexItemBean data, int dataType);

    /**
     * Instance field initializers run after super(...) returns and before this body, so
     * mGroupSupport already exists when passed to setSupport. The screen width is read once here,
     * in pixels, and later scaled against 375 for proportional heights.
     */
    public GroupAdapter(Activity activity, List<IndexItemBean> list) {
        super(activity, list);
        setSupport(mGroupSupport);
        mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Starts with a null list; data is expected to come in later through the base adapter.
     */
    public GroupAdapter(Activity activity) {
        this(activity, null);
    }

    /**
     * Bridge object that forwards each of the four layout and span queries to this adapter's
     * abstract methods, letting the base adapter ask the subclass without knowing its type.
     */
    public GroupSupport mGroupSupport = new GroupSupport() {
        @Override
        public int getChildLayoutId(IndexItemBean data, int dataType) {
            return GroupAdapter.this.getChildLayoutId(data, dataType);
        }

        @Override
        public int getChildItemViewType(IndexItemBean data, int dataType) {
            return GroupAdapter.this.getChildItemViewType(data, dataType);
        }

        @Override
        public boolean isSpan(IndexItemBean data) {
            return GroupAdapter.this.isSpan(data);
        }

        @Override
        public int getSpanSize(IndexItemBean data, int dataType) {
            return GroupAdapter.this.getSpanSize(data, dataType);
        }
    };

    /**
     * Final so subclasses cannot skip the layoutKey dispatch; their own binding must go in
     * childConvert.
     */
    @Override
    public final void convert(QuickViewHolder holder, IndexItemBean data, int dataType) {
        // A bean without a layoutKey gets no binding at all, not even childConvert.
        if (TextUtils.isEmpty(data.layoutKey)) return;
        // The subclass runs first; a failure there is dropped silently so the standard views are
        // still filled.
        try {
            childConvert(holder, data, dataType);
        } catch (Throwable e) {
        }
        // Keys not listed below get only the subclass binding. Any exception from a setter is
        // printed and the rest of that row stays as it was.
        try {
            switch (data.layoutKey) {
                // 顶部轮播图
                case "banner_indicator":
                    setTopBannerData(holder, data);
                    break;
                // 下面轮播图
                case "banner":
                    setBelowBannerData(holder, data);
                    break;
                // 5个宫格
                case "module_collections":
                    // module_collections and module_9 share one grid binder and differ only in
                    // columns, 5 here and 3 for module_9.
                    setManagerList(holder, data, 5);
                    break;
                // 标题图片
                case "module_header":
                    setTitleImage(holder, data);
                    break;
                // 4个宫格
                case "module_4":
                    // module_4 and module_2 use the same two-column binder with different item
                    // layouts.
                    setOdds(holder, data, R.layout.item_main_module4_image);
                    break;
                // 3个宫格
                case "module_9":
                    setManagerList(holder, data, 3);
                    break;
                case "module_2":
                    setOdds(holder, data, R.layout.item_main_module2_image);
                    break;
                // 轮播图小
                case "banner_sacle_ani":
                    setSmallBanner(holder, data);
                    break;
                // 视频
                case "module_1":
                    setVideos(holder, data);
                    break;
                // 店铺精选
                case "module_3_row":
                    // The order of the ids decides which item goes where: item 0 to iv_top, item 1
                    // to iv_left, item 2 to iv_right.
                    int[] rowIds = new int[]{R.id.iv_top, R.id.iv_left, R.id.iv_right};
                    setShopSelection(holder, data, rowIds);
                    break;
                // 店铺精选
                case "module_3_column":
                    // Same binder as module_3_row, but item 0 goes to iv_left and item 1 to
                    // iv_top.
                    int[] columnIds = new int[]{R.id.iv_left, R.id.iv_top, R.id.iv_bottom};
                    setShopSelection(holder, data, columnIds);
                    break;
                // 轮播图3个
                case "banner_3_column":
                    setShopSelection(holder, data, new int[]{R.id.iv_banner_01, R.id.iv_banner_02, R.id.iv_banner_03});
                    break;
                // 品牌
                case "module_brands":
                    setBrands(holder, data);
                    break;
                // 卡片轮播
                case "module_cards":
                // Both keys fall through to the same card carousel binding.
                case "All_CardList":
                    showCards(holder, data);
                    break;
                // 人气推荐
                case "mine_recommond_header":
                    // The last argument is the image height in dp, turned into pixels inside
                    // setImageData.
                    setImageData(holder, data, 40);
                    break;
                // 5个宫格
                case "mine_common_tool":
                    setFiveData(holder, data);
                    break;
                // 轮播图
                case "mine_advertisement":
                    setBannerData(holder, data);
                    break;
                // 我的活动
                case "mine_activity_group":
                    setMineActivityGroup(holder, data);
                    break;
                // 10像素图片
                case "ten_px_border":
                    setImageData(holder, data, 10);
                    break;
                case "All_fifPXBorder":
                    setImageData(holder, data, 5);
                    break;
                case "notify":
                    setImageData(holder, data, 64);
                    break;
                // 照片墙
                case "photo_wall":
                    setPhotoWallData(holder, data);
                    break;
                // 专区
                case "area_module_header": // 标题图片
                    setSupplierImageData(holder, data, 50);
                    break;
                case "area_module_1": // 图片
                    setSupplierImageData(holder, data, 207);
                    break;
                case "area_spacing_10": // 分割线
                    // A plain spacer row: only its background color is set.
                    holder.getView().setBackgroundColor(getAppActivity().getResources().getColor(R.color.c_f3));
                    break;
                case "area_module_4":
                    setBrandList(holder, data);
                    break;
                case "area_module_flash_sale":
                    setLimit(holder, data);
                    break;

                // 专区-供应商
                case "supplier_module_header": // 标题图片
                    setSupplierTitle(holder, data);
                    break;
                case "supplier_module_1":
                    setSupplierGoods(holder, data);
                    break;
                case "supplier_module_3":
                    setSupplierHotTwo(holder, data);
                    break;
                case "supplier_module_6":
                    setSupplierHot(holder, data);
                    break;
                case "supplier_spacing_10": // 分割线
                    // Nothing is bound here; the row shows whatever its layout and childConvert
                    // give it.
                    break;
                // 专题轮播图
                case "topic_module_banner":
                    // Shares the banner binder with mine_advertisement.
                    setBannerData(holder, data);
                    break;
                case "All_Hotsale":
                    setAllHotSale(holder, data);
                    break;
                case "All_Selected":
                    setAllSelected(holder, data);
                    break;
                case "All_Bigbrand":
                    setAllBigBrand(holder, data);
                    break;
                case "All_Goodpic":
                    setAllGoodpic(holder, data);
                    break;
                case "All_hotmarket":
                    setAllHotmarket(holder, data);
                    break;
                case "All_Brands":
                    setAllBrands(holder, data);
                    break;
                case "All_LandscapeReviewItem":
                    setAllReviewItem(holder, data);
                    break;
                case "All_LandscapeDoubleItem":
                    setAllDoubleItem(holder, data);
                    break;
                case "All_SaleList":
                    setAllSaleList(holder, data);
                    break;

                // 筛选的商品
                case "LOAD_MORE":
                    //底部分割线
                    holder.setVisible(R.id.v_item_bottom_line, true);
                    // Binds a product from the thumbnail, name and actualPrice fields, unlike
                    // setGoodsData, which reads goodsImg and salePrice.
                    setGoodFilterData(holder, data);
                    break;

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the background and, only when there are items, the tab bar; with no items the row
     * keeps just the background.
     */
    private void setAllSaleList(QuickViewHolder holder,final IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            setTabsData(holder,child);
        }
    }

    /**
     * Sticky row position returned to IStick. It stays at -1001 until setStackPosition is called.
     */
    private int mStackPosition = -1001;

    public void setStackPosition(int stackPosition) {
        mStackPosition = stackPosition;
    }

    /**
     * Receives the selected tab index and the bean behind that tab from any sale-list tab bar.
     */
    public interface OnTabClickListener{
        void onTabClicked(int dataType, IndexItemBean data);
    }

    private OnTabClickListener mOnTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    /**
     * Selected tab index shared by every tab bar in tabViews. A change on one bar is copied to the
     * others and survives rebinding.
     */
    private int mTabPosition = 0;
    /**
     * Every SlidingTabLayout ever bound by setTabsData, each added once. Entries are never removed
     * here.
     */
    private List<SlidingTabLayout> tabViews = new ArrayList<>();
    /**
     * 设置标签栏
     *
     * @param holder
     */
    private void setTabsData(QuickViewHolder holder, final IndexItemBean child) {
        // One title per item, taken from desc, in item order, so tab index i matches items.get(i).
        final ArrayList<IndexItemBean> items = child.items;
        String[] strArray = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            String desc = items.get(i).desc;
            strArray[i] = desc;
        }
        final SlidingTabLayout mTabLayout = holder.getView(R.id.tab_layout);
        // The contains check keeps a recycled tab bar that is bound again from being added twice.
        if (!tabViews.contains(mTabLayout)) {
            tabViews.add(mTabLayout);
        }
        mTabLayout.setTitlesNoViewPager(strArray);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting the tab that is already shared does nothing, so the other bars and the
                // listener are updated only on a real change.
                if(mTabPosition == position)return;
                mTabPosition = position;
                // Copies the new index to every other registered bar. For example, choosing tab 2
                // on one bar moves all other bars to tab 2.
                for(SlidingTabLayout tabLayout : tabViews){
                    if(tabLayout != mTabLayout){
                        tabLayout.setCurrentTab(mTabPosition);
                    }
                }
                // The bean comes from this bar's own items list at the chosen index and is passed
                // on with the index.
                IndexItemBean itemBean = items.get(position);
                if(mOnTabClickListener != null){
                    mOnTabClickListener.onTabClicked(mTabPosition,itemBean);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Posting defers the selection until the bar has been laid out with its new titles, so a
        // rebound bar shows the shared mTabPosition.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setCurrentTab(mTabPosition);
            }
        });
    }

    /**
     * Reports the position given to setStackPosition, or -1001 before any call.
     */
    @Override
    public int getStickPosition() {
        return mStackPosition;
    }

    /**
     * Gets the view type of the sticky row from the base adapter's getItemViewType at
     * mStackPosition.
     */
    @Override
    public int getStickViewType() {
        return getItemViewType(mStackPosition);
    }

    /**
     * Two-column goods grid. A new GridLayoutManager is set on every bind, but the inner adapter
     * is created only the first time and later just gets the new list through replaceAll.
     */
    public void setAllDoubleItem(QuickViewHolder holder, final IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(getAppActivity(), 2));
            // A non-null adapter on this view is cast to XQuickAdapter, so this view is expected
            // to hold only adapters set by this method.
            XQuickAdapter adapter = (XQuickAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                recyclerView.setAdapter(new XQuickAdapter<IndexItemBean>(getAppActivity(), list, R.layout.item_goods_grid) {
                    @Override
                    public void convert(QuickViewHolder holder, final IndexItemBean child, int position) {
                        // resetData is called on each goods bean before GoodStoreAdapter fills the
                        // cell.
                        child.resetData();
                        GoodStoreAdapter.setGoodsData(holder, mContext, child,0);
                    }
                });
            } else {
                adapter.replaceAll(list);
            }
        }
    }


    /**
     * Only the first item is shown, using the goods field set bound by setGoodsData; with no items
     * the row shows only its background.
     */
    public void setAllReviewItem(QuickViewHolder holder, final IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            setGoodsData(holder, list.get(0));

        }
    }


    /**
     * Product cell for LOAD_MORE rows. It reads thumbnail, name, actualPrice, originalPrice and
     * saleCount, and a click opens the goods detail screen by the item's id.
     */
    private void setGoodFilterData(QuickViewHolder holder, final IndexItemBean item) {
        holder.setImageUrl(R.id.iv_good_icon, item.thumbnail, R.drawable.f3f3f3);
        holder.setText(R.id.tv_content, item.name);

        // Prefixes the yen sign before handing the string to priceFormat, whose result becomes the
        // price text.
        String goodsPrice = "¥" + BaseStringUtils.format(item.actualPrice);
        TextView tvPrice = holder.getView(R.id.tv_goods_price);
        tvPrice.setText(BaseStringUtils.priceFormat(goodsPrice, 0, null, 12, 18));
        TextView tvOriginPrice = holder.getView(R.id.tv_goods_price_origin);
        // The original-price view is optional in the layout. When it is missing, the price-hiding
        // rule below is skipped as well.
        if (tvOriginPrice != null) {
            holder.setText(R.id.tv_goods_price_origin, "¥ " + BaseStringUtils.format(item.originalPrice));
            TextView tvOrigin = holder.getView(R.id.tv_goods_price_origin);
            // Paint.setFlags replaces the whole flag set with strike-through instead of adding it
            // to the existing flags.
            tvOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // When PriceUtils.isShowPrice() is false, the price text is replaced by
            // PriceUtils.getShowText() and the original price is hidden. Otherwise it is shown
            // again, which undoes a hide left on a recycled row.
            if (!PriceUtils.isShowPrice()) {
                tvPrice.setText(PriceUtils.getShowText());
                holder.setVisible(R.id.tv_goods_price_origin, View.GONE);
            } else {
                holder.setVisible(R.id.tv_goods_price_origin, View.VISIBLE);
            }
        }

        // An empty saleCount is shown as "0", for example "月销:0".
        holder.setText(R.id.tv_goods_sale, "月销:" + (BaseStringUtils.isEmpty(item.saleCount) ? "0" : item.saleCount));

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AStart.goodDetailActivity(mContext, item.id);
            }
        });
    }

    /**
     * Goods cell driven by goodsImg, goodsName, salePrice and linePrice. A click goes through
     * TargetUtil with the whole bean instead of opening a detail screen by id.
     */
    private void setGoodsData(QuickViewHolder holder, final IndexItemBean item) {
        holder.setImageUrl(R.id.iv_good_icon, item.goodsImg, R.drawable.f3f3f3);
        holder.setText(R.id.tv_content, item.goodsName);

        String goodsPrice = "¥" + BaseStringUtils.format(item.salePrice);
        TextView tvPrice = holder.getView(R.id.tv_goods_price);
        tvPrice.setText(BaseStringUtils.priceFormat(goodsPrice, 0, null, 12, 18));
        TextView tvOriginPrice = holder.getView(R.id.tv_goods_price_origin);
        if (tvOriginPrice != null) {
            // The original price is made visible on every bind before the hiding rule runs, so a
            // recycled cell does not keep an earlier GONE.
            tvOriginPrice.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_goods_price_origin, "¥ " + BaseStringUtils.format(item.linePrice));
            TextView tvOrigin = holder.getView(R.id.tv_goods_price_origin);
            tvOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Unlike setGoodFilterData, the price replacement here applies even when the layout has no
        // original-price view.
        if (!PriceUtils.isShowPrice()) {
            tvPrice.setText(PriceUtils.getShowText());
            if (tvOriginPrice != null)
                tvOriginPrice.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_goods_sale, "月销:" + (BaseStringUtils.isEmpty(item.saleCount) ? "0" : item.saleCount));
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetUtil.targetClick(getAppActivity(), item);
            }
        });
    }


    /**
     * Horizontal brand strip. The adapter is created once per RecyclerView and later binds only
     * swap the list.
     */
    public void setAllBrands(QuickViewHolder holder, final IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayout.HORIZONTAL, false));
            XQuickAdapter adapter = (XQuickAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                recyclerView.setAdapter(new XQuickAdapter<IndexItemBean>(getAppActivity(), list, R.layout.item_list_all_brand) {
                    @Override
                    public void convert(QuickViewHolder holder, final IndexItemBean child, int position) {
                        holder.setImageUrl(R.id.iv_head_icon, child.goodsImg);
                        holder.setText(R.id.tv_name, child.goodsName);
                        // The raw salePrice is appended with no formatting, so it prints exactly
                        // as stored.
                        holder.setText(R.id.tv_price, "¥" + child.salePrice);
                        if (!PriceUtils.isShowPrice()) {
                            holder.setText(R.id.tv_price, PriceUtils.getShowText());
                        }

                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TargetUtil.targetClick(getAppActivity(), child);
                            }
                        });
                    }
                });
            } else {
                adapter.replaceAll(list);
            }
        }
    }
    /**
     * 分组
     *
     * @param holder
     */

    private void setAllHotmarket(QuickViewHolder holder, IndexItemBean item) {
        // Builds the grid inside the row and then sizes the background to it. The grid gets a new
        // CommAdapter on every bind.
        final ArrayList<IndexItemBean> items = item.items;
        if (items != null && items.size() > 0) {
            final XGridLayout recyclerView = holder.getView(R.id.grid_layout);
            recyclerView.setAdapter(new CommAdapter<IndexItemBean>(getAppActivity(), items, R.layout.item_list_all_hot_market) {
                @Override
                public void convert(final XQuickViewHolder holder, final IndexItemBean child, int position) {
                    holder.displayImage(R.id.iv_head_icon, child.bgPic);
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TargetUtil.targetClick(GroupAdapter.this.getAppActivity(), child);
                        }
                    });
                }
            });

            // The post waits for the grid to be measured, because the background height depends on
            // its measured height.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View iv_bg = holder.getView(R.id.iv_bg);
                    ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                    // 背景比宫格高 8dp
                    layoutParams.height = recyclerView.getMeasuredHeight() + dp2px(8);
                    iv_bg.setLayoutParams(layoutParams);
                    // The background image is loaded only after its height is fixed.
                    holder.setImageUrl(R.id.iv_bg, item.bgPic);
                }
            });
        }
    }


    /**
     * Horizontal image strip. The instanceof check reuses an existing XQuickAdapter and creates
     * one only when the view has none or a different kind.
     */
    private void setAllGoodpic(QuickViewHolder holder, final IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayout.HORIZONTAL, false));
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof XQuickAdapter) {
                ((XQuickAdapter) adapter).replaceAll(list);
            } else {
                recyclerView.setAdapter(new XQuickAdapter<IndexItemBean>(getAppActivity(), list, R.layout.item_list_good_pic) {
                    @Override
                    public void convert(QuickViewHolder holder, final IndexItemBean child, int position) {
                        holder.setImageUrl(R.id.iv_head_icon, child.bgPic);
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TargetUtil.targetClick(getAppActivity(), child);
                            }
                        });
                    }
                });
            }
        }
    }


    /**
     * Fills up to two fixed image slots. For a third item, ivIds[i] throws and the empty catch
     * skips it, so only items 0 and 1 appear.
     */
    private void setAllBigBrand(QuickViewHolder holder, final IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            // Slot order maps item i to ivIds[i].
            int[] ivIds = {R.id.iv1, R.id.iv2};
            for (int i = 0; i < list.size(); i++) {
                try {
                    final IndexItemBean itemBean = list.get(i);
                    holder.setImageUrl(ivIds[i], itemBean.bgPic);
                    holder.setOnClickListener(ivIds[i], new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TargetUtil.targetClick(getAppActivity(), itemBean);
                        }
                    });
                } catch (Throwable e) {
                }
            }
        }
    }

    /*
       每日精选
    */
    public void setAllSelected(QuickViewHolder holder, final IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            int[] ivIds = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
            for (int i = 0; i < list.size(); i++) {
                try {
                    final IndexItemBean itemBean = list.get(i);
                    holder.setImageUrl(ivIds[i], itemBean.bgPic);
                    holder.setOnClickListener(ivIds[i], new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TargetUtil.targetClick(getAppActivity(), itemBean);
                        }
                    });
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Horizontal hot-sale strip, reusing an existing XQuickAdapter or creating one on first bind.
     */
    private void setAllHotSale(QuickViewHolder holder, final IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        final ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayout.HORIZONTAL, false));
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof XQuickAdapter) {
                ((XQuickAdapter) adapter).replaceAll(list);
            } else {
                recyclerView.setAdapter(new XQuickAdapter<IndexItemBean>(getAppActivity(), list, R.layout.item_list_all_hot_sale) {
                    @Override
                    public void convert(QuickViewHolder holder, final IndexItemBean child, int position){
                        holder.setImageUrl(R.id.iv_head_icon, child.bgPic);
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TargetUtil.targetClick(getAppActivity(), child);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Binds the first item's image, name and price. Sale count comes from the section bean itself,
     * not the item. Null or empty items stop binding at the first access without an error.
     */
    public void setSupplierGoods(QuickViewHolder holder, final IndexItemBean child) {
        // supplier_module_1
        try {
            final IndexItemBean itemBean = child.items.get(0);
            holder.setImageUrl(R.id.iv_head_icon,itemBean.bgPic);
            holder.setText(R.id.tv_name,itemBean.name);
            // CommListener receives supplierId, so the value must be set through setSupplierId
            // before binding.
            holder.setOnClickListener(new CommListener(getAppActivity(),itemBean,supplierId));
            holder.setText(R.id.tv_price,"¥"+itemBean.salePrice);
            if(!PriceUtils.isShowPrice()){
                holder.setText(R.id.tv_price, PriceUtils.getShowText());
            }
            holder.setText(R.id.tv_sale, child.saleCount);
        } catch (Exception e) {
        }
    }

    /**
     * Background plus one image split by PartImageView into one row with span 3. The tapped part's
     * position indexes item.items, and that bean gets supplierId before navigation. A tap with no
     * matching item is dropped by the catch.
     */
    public void setSupplierHotTwo(QuickViewHolder holder, final IndexItemBean item) {
        holder.setImageUrl(R.id.iv_bg,item.bgPic);
        PartImageView partImage = (PartImageView) holder.getView(R.id.part_image);
        partImage.setRow(1);
        partImage.setSpan(3);
        partImage.setOnPartClickListener(new PartImageView.OnPartClickListener() {
            @Override
            public void OnPartClick(int position) {
                try {
                    final IndexItemBean indexItemBean = item.items.get(position);
                    indexItemBean.supplierId = supplierId;
                    TargetUtil.targetClick(getAppActivity(), indexItemBean);
                }catch (Exception e){
                }
            }
        });
        // A click on the row as a whole is handled separately, with the section bean.
        holder.setOnClickListener(new CommListener(getAppActivity(),item,supplierId));
    }

    /**
     * Same part-click pattern as setSupplierHotTwo with 2 rows and span 3. The image is loaded
     * into the part view itself, and there is no whole-row listener.
     */
    public void setSupplierHot(QuickViewHolder holder, final IndexItemBean item) {
        PartImageView partImage = (PartImageView) holder.getView(R.id.part_image);
        holder.setImageUrl(R.id.part_image, item.bgPic);
        partImage.setRow(2);
        partImage.setSpan(3);
        partImage.setOnPartClickListener(new PartImageView.OnPartClickListener() {
            @Override
            public void OnPartClick(int position) {
                try {
                    final IndexItemBean indexItemBean = item.items.get(position);
                    indexItemBean.supplierId = supplierId;
                    TargetUtil.targetClick(getAppActivity(), indexItemBean);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Shows the first item's image as the title and sends clicks to that item with supplierId;
     * with no items nothing is bound.
     */
    public void setSupplierTitle(QuickViewHolder holder, IndexItemBean child) {
        try {
            IndexItemBean indexItemBean = child.items.get(0);
            holder.setImageUrl(R.id.iv_title, indexItemBean.bgPic);
            holder.setOnClickListener(new CommListener(getAppActivity(),indexItemBean,supplierId));
        } catch (Exception e) {
        }
    }

    /**
     * Supplier id set by the caller and passed to CommListener or stamped on tapped items; it
     * stays null until setSupplierId is called.
     */
    private String supplierId;

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    /**
     * Click handler that opens a bean's routePath when it has one, and otherwise builds TargetData
     * from targetType and targetId with msgtype "supplierType_3".
     */
    public static class OnItemClickListener implements View.OnClickListener {
        private IndexItemBean item;
        private Activity activity;

        public OnItemClickListener(Activity activity, IndexItemBean item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            String routePath = item.routePath;
            LG.e("routePath=====" + routePath);
            // An empty or null routePath falls back to the TargetData route.
            if (!TextUtils.isEmpty(routePath)) {
                AStart.routePath(activity, routePath);
            } else {
                TargetData targetData = new TargetData();
                targetData.targetType = item.targetType;
                targetData.targetId = item.targetId;
                targetData.msgtype = "supplierType_3"; // 跳转专区
                TargetUtil.targetClick(activity, targetData);
            }
        }
    }

    /**
     * The unit argument is the image height in dp. For example, 40 becomes DensityUtil.dp2px(40)
     * pixels. If the view or its layout params are missing, the method returns before loading the
     * image or setting a listener.
     */
    private void setImageData(QuickViewHolder holder, IndexItemBean imgBean, int unit) {
        View iv_head_icon = holder.getView(R.id.iv_head_icon);
        if (iv_head_icon == null) return;
        ViewGroup.LayoutParams layoutParams = iv_head_icon.getLayoutParams();
        if (layoutParams == null) return;
        layoutParams.height = DensityUtil.dp2px(unit);
        iv_head_icon.setLayoutParams(layoutParams);
        holder.displayImage(R.id.iv_head_icon, imgBean.bgPic);
        iv_head_icon.setOnClickListener(new TargetClickListener(imgBean));
    }

    /**
     * Uses only the first item, sizes iv_item to the given dp height (50 or 207 from convert) and
     * routes clicks through OnItemClickListener. Missing items or views are ignored through the
     * catch.
     */
    private void setSupplierImageData(QuickViewHolder holder, IndexItemBean child, int unit) {
        try {
            final IndexItemBean imgBean = child.items.get(0);
            View iv_item = holder.getView(R.id.iv_item);
            ViewGroup.LayoutParams layoutParams = iv_item.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(unit);
            iv_item.setLayoutParams(layoutParams);
            holder.displayImage(R.id.iv_item, imgBean.bgPic);
            iv_item.setOnClickListener(new OnItemClickListener(getAppActivity(), imgBean));
        } catch (Throwable e) {
        }
    }

    // 品牌列表
    private void setBrandList(QuickViewHolder holder, IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic);
        final ArrayList<IndexItemBean> list = child.items;
        if (list != null && list.size() > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mScreenWidth * 141 / 375);
            holder.getView(R.id.fl_content)
                    .setLayoutParams(layoutParams);
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            // Nested scrolling is turned off so the horizontal list does not take part in the
            // parent's vertical nested scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayout.HORIZONTAL, false));

            RecyclerView.Adapter xQuickAdapter = recyclerView.getAdapter();
            if (xQuickAdapter instanceof XQuickAdapter) {
                ((XQuickAdapter) xQuickAdapter).replaceAll(list);
            } else {
                recyclerView.setAdapter(new XQuickAdapter<IndexItemBean>(getAppActivity(), list, R.layout.item_area_special_05) {

                    @Override
                    public void convert(QuickViewHolder holder, final IndexItemBean child, int position) {
                        // In each cell the image is loaded into iv_limit_02 while the click
                        // listener is attached to iv_bg.
                        ImageView view = holder.getView(R.id.iv_bg);
                        holder.setImageUrl(R.id.iv_limit_02, child.bgPic);
                        view.setOnClickListener(new OnItemClickListener(getAppActivity(), child));
                    }
                });
            }
        }
    }

    // 限时抢购
    private void setLimit(QuickViewHolder holder, IndexItemBean second) {
        ArrayList<IndexItemBean> first = second.items;
        if (first == null || first.size() <= 0) return;
        // 图片
        holder.setImageUrl(R.id.iv_limit_02, first.get(0).bgPic);
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.iv_limit_02).getLayoutParams();
        // Integer arithmetic rounds down, for example 1000 * 50 / 375 = 133.
        layoutParams.height = (mScreenWidth * 50) / 375;
        holder.getView(R.id.iv_limit_02).setLayoutParams(layoutParams);

        // 横滑商品
        RecyclerView rcy = holder.getView(R.id.rcv);
        // The strip is made visible on every bind and hidden again further down when there are no
        // goods, so a recycled row never stays hidden from an earlier bind.
        rcy.setVisibility(View.VISIBLE);
        rcy.setNestedScrollingEnabled(false);
        rcy.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayoutManager.HORIZONTAL, false));


        RecyclerView.Adapter xQuickAdapter = rcy.getAdapter();
        if (xQuickAdapter instanceof XQuickAdapter) {
            ((XQuickAdapter) xQuickAdapter).replaceAll(first.get(0).items);
        } else {
            rcy.setAdapter(new XQuickAdapter<IndexItemBean>(getAppActivity(), first.get(0).items, R.layout.item_area_special_02) {
                @Override
                public void convert(QuickViewHolder holder, IndexItemBean child, int position) {
                    holder.setImageUrl(R.id.iv_head_icon, child.imgUrl, R.drawable.transparent);
                    holder.setText(R.id.tv_name, child.goodsName);
                    holder.setTextColor(R.id.tv_name, getAppActivity().getResources().getColor(R.color.c_66));
                    // goodsPrice is parsed with Double.valueOf before formatting.
                    holder.setText(R.id.tv_price, "¥" + BaseStringUtils.format(Double.valueOf(child.goodsPrice)));

                    if (!PriceUtils.isShowPrice()) {
                        holder.setText(R.id.tv_price, PriceUtils.getShowText());
                    }

                    holder.getView().setOnClickListener(new OnItemClickListener(getAppActivity(), child));

                    // Each cell is 100 dp wide with 7.5 dp side margins. The first and last cells
                    // get 15 dp on their outer side, so the strip lines up with the screen edges.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = BaseUIUtils.dip2px(7.5);
                    layoutParams.rightMargin = BaseUIUtils.dip2px(7.5);
                    layoutParams.topMargin = BaseUIUtils.dip2px(5);
                    layoutParams.bottomMargin = BaseUIUtils.dip2px(0);
                    if (position == 0) {
                        layoutParams.leftMargin = BaseUIUtils.dip2px(15);
                    }
                    // getItemCount here is the capped count, so with 12 goods the end margin goes
                    // on index 9, the last cell shown.
                    if (position == getItemCount() - 1) {
                        layoutParams.rightMargin = BaseUIUtils.dip2px(15);
                    }
                    holder.getView(R.id.ll_item).setLayoutParams(layoutParams);
                    holder.getView(R.id.tv_name).setPadding(0, BaseUIUtils.dip2px(8), 0, BaseUIUtils.dip2px(2));
                    holder.getView(R.id.tv_price).setPadding(0, BaseUIUtils.dip2px(2), 0, BaseUIUtils.dip2px(15));

                }


                @Override
                public int getItemCount() {
                    try {
                        // Caps the strip at ten cells: 12 goods show 10, 4 show 4, and a null list
                        // shows none.
                        return first.get(0).items != null ? (first.get(0).items.size() > 10 ? 10 : first.get(0).items.size()) : 0;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
        // Checked after the adapter is in place: an empty or null goods list hides the strip.
        if (first.get(0).items == null || first.get(0).items.size() == 0) {
            rcy.setVisibility(View.GONE);
        }

        // A tap on the header image opens the first item through OnItemClickListener.
        holder.setOnClickListener(R.id.iv_limit_02, new OnItemClickListener(getAppActivity(), first.get(0)));
    }

    /**
     * One image split into one row with span 2. The tapped part's position indexes item.items, and
     * a tap with no matching item is ignored.
     */
    private void setPhotoWallData(QuickViewHolder holder, final IndexItemBean item) {
        holder.setImageUrl(R.id.part_image, item.bgPic);
        PartImageView partImage = holder.getView(R.id.part_image);
        partImage.setRow(1);
        partImage.setSpan(2);
        partImage.setOnPartClickListener(new PartImageView.OnPartClickListener() {
            @Override
            public void OnPartClick(int position) {
                try {
                    final IndexItemBean indexItemBean = item.items.get(position);
                    TargetUtil.targetClick(mContext, indexItemBean);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Screen width in pixels captured at construction and scaled against 375 for the proportional
     * heights in setBrandList, setLimit and setTitleImage.
     */
    public final int mScreenWidth;

    /**
     * A new QuickPagerAdapter is set on every bind, and each page sends clicks through
     * CommListener without a supplier id.
     */
    private void setBannerData(QuickViewHolder holder, IndexItemBean mBannerBean) {
        holder.displayImage(R.id.iv_bg, mBannerBean.bgPic, R.drawable.white);
        BannerView bannerView = (BannerView) holder.getView(R.id.banner_view);
        final ArrayList<IndexItemBean> banners = mBannerBean.items;
        bannerView.setAdapter(new QuickPagerAdapter<IndexItemBean>(banners, R.layout.item_store_needs_top_banner_item) {
            @Override
            public void convert(QuickPagerHolder holder, final IndexItemBean child, int position) {
                holder.setImageUrl(R.id.iv_head_icon, child.bgPic);
                holder.setOnClickListener(new CommListener(GroupAdapter.this.mContext, child));
            }
        });

    }

    /**
     * Five-column grid of images. The existing XQuickAdapter is reused with replaceAll, otherwise
     * one is created on the first bind.
     */
    private void setMineActivityGroup(QuickViewHolder holder, IndexItemBean mineGroupBean) {
        holder.setImageUrl(R.id.iv_bg, mineGroupBean.bgPic);
        RecyclerView recycler_view = holder.getView(R.id.recycler_view_eight);
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 5));
        RecyclerView.Adapter adapter = recycler_view.getAdapter();
        if (adapter instanceof XQuickAdapter) {
            ((XQuickAdapter) adapter).replaceAll(mineGroupBean.items);
        } else {
            recycler_view.setAdapter(new XQuickAdapter<IndexItemBean>(mContext, mineGroupBean.items, R.layout.me_item_eight_item) {
                @Override
                public void convert(QuickViewHolder holder, final IndexItemBean cItem, int position) {

                    holder.displayImage(R.id.iv_head_icon, cItem.bgPic);
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TargetUtil.targetClick(mContext, cItem);
                        }
                    });
                }
            });

        }
    }


    private void setFiveData(QuickViewHolder holder, IndexItemBean meInfoBean) {
        // The items are copied so that the extra entry added below changes only this copy and
        // never the bean's own list.
        ArrayList<IndexItemBean> items = new ArrayList(meInfoBean.items);
        // 调试包多加一个入口，用于设置服务器地址
        if (LG.isDebug() && (meInfoBean != null && meInfoBean.items != null)) {
            IndexItemBean item = new IndexItemBean();
            items.add(item);
        }

        RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.recycler_view_five);
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 5));
        RecyclerView.Adapter adapter = recycler_view.getAdapter();
        if (adapter instanceof XQuickAdapter) {
            ((XQuickAdapter) adapter).replaceAll(items);
        } else {
            recycler_view.setAdapter(new XQuickAdapter<IndexItemBean>(mContext, items, R.layout.me_item_five_item) {
                @Override
                public void convert(QuickViewHolder holder, final IndexItemBean cItem, final int position) {
                    try {

                        String bgPic = cItem.bgPic;
                        holder.setText(R.id.tv_name, cItem.name);
                        if (BaseStringUtils.isEmpty(bgPic)) {
                            // With no bgPic the icon comes from toolIcons by grid position, so
                            // position i uses the i-th entry.
                            holder.setImageResource(R.id.iv_head_icon, toolIcons[position]);
                        } else {
                            holder.displayImage(R.id.iv_head_icon, bgPic);
                        }
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getCount is the inner adapter's size, so the last position is
                                // the entry appended above when LG.isDebug() is true.
                                if (LG.isDebug() && position == getCount() - 1) {
                                    GroupAdapter.this.startActivity(IpSetActivity.class);
                                } else {
                                    TargetUtil.targetClick(mContext, cItem);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * The top banner centres its indicator and sets the bottom background image. On first bind it
     * creates an AnalyticsBannerAdapter with width 375 and height 185. Later binds give the
     * existing adapter the new items and set it again so the view picks them up.
     */
    private void setTopBannerData(QuickViewHolder holder, IndexItemBean mBannerBean) {

        BannerView banner_view = holder.getView(R.id.banner_view);
        banner_view.setPointGravity(Gravity.CENTER);
        banner_view.setBottomImgBg(mBannerBean.bgPic);

        QuickPagerAdapter adapter = banner_view.getAdapter();
        if (adapter == null) {
            AnalyticsBannerAdapter bannerAdapter = new AnalyticsBannerAdapter(mBannerBean.items, true);
            int height = 185;
            bannerAdapter.setWidth(375);
            bannerAdapter.setHeight(height);
            banner_view.setAdapter(bannerAdapter);
        } else {
            adapter.setData(mBannerBean.items);
            banner_view.setAdapter(adapter);
        }
    }

    /**
     * Same reuse pattern as the top banner, with looping turned off and width 375 with height 120
     * given to a new adapter.
     */
    private void setBelowBannerData(QuickViewHolder holder, IndexItemBean mBannerBean) {
        BannerView banner_view = holder.getView(R.id.m_banner_view);
        banner_view.setLoop(false);
        QuickPagerAdapter adapter = banner_view.getAdapter();
        if (adapter == null) {

            AnalyticsBannerAdapter bannerAdapter = new AnalyticsBannerAdapter(mBannerBean.items, false);

            bannerAdapter.setHeight(120);
            bannerAdapter.setWidth(375);
            banner_view.setAdapter(bannerAdapter);
        } else {
            adapter.setData(mBannerBean.items);
            banner_view.setAdapter(adapter);
        }
    }

    /**
     * Square grid with spanCount columns that returns early when there are no items, leaving the
     * row as it was.
     */
    private void setManagerList(QuickViewHolder holder, IndexItemBean managerBean, final int spanCount) {
        final ArrayList<IndexItemBean> items = managerBean.items;
        if (items == null || items.size() <= 0) return;
        EquallyHeightLayout ehl_item = holder.getView(R.id.ehl_item);
        // Line count is the item count divided by spanCount, rounded up: 7 items at span 5 give 2
        // lines, and 10 give exactly 2.
        int line = items.size() % spanCount == 0 ? items.size() / spanCount : items.size() / spanCount + 1;
        ehl_item.setLine(line);
        RecyclerView recycler_view = holder.getView(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // Any other kind of adapter on the view is treated as absent and replaced by a new one.
        XQuickAdapter adapter = recycler_view.getAdapter() instanceof XQuickAdapter
                ? (XQuickAdapter) recycler_view.getAdapter() : null;
        if (adapter != null && adapter instanceof XQuickAdapter) {
            adapter.replaceAll(items);
        } else {
            adapter = new XQuickAdapter<IndexItemBean>(mContext, R.layout.item_main_square) {
                @Override
                public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
                    // Each image is requested at a fifth of the screen width in both dimensions,
                    // whatever spanCount is.
                    holder.setImageUrl(R.id.iv_item, item.bgPic, PhoneUtils.getMobileWidth(mContext) / 5, PhoneUtils.getMobileWidth(mContext) / 5);
                    holder.setOnClickListener(new TargetClickListener(item));
                }
            };
            // This adapter is built without a list, so the items are supplied through replaceAll
            // right after it is set.
            recycler_view.setAdapter(adapter);
            adapter.replaceAll(items);
        }

        // The background view is hidden when there is no bgPic and shown again otherwise, which
        // resets a recycled row.
        if (TextUtils.isEmpty(managerBean.bgPic)) {
            holder.setVisible(R.id.iv_bg, View.GONE);
        } else {
            holder.setVisible(R.id.iv_bg, View.VISIBLE);
            holder.setImageUrl(R.id.iv_bg, managerBean.bgPic, R.drawable.white);
        }
    }

    private void setTitleImage(QuickViewHolder holder, IndexItemBean item) {
        ImageView iv_item = holder.getView(R.id.iv_item);
        // Full width with height screen width * 50 / 375, for example 144 px at 1080 px wide.
        iv_item.setLayoutParams(getItemLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth * 50 / 375));
        BitmapManager.displayImageView(iv_item, item.bgPic, R.drawable.white);
        iv_item.setOnClickListener(new TargetClickListener(item));
    }

    /**
     * 两列宫格图片
     *
     * @param holder
     */
    private void setOdds(QuickViewHolder holder, IndexItemBean child, int layoutId) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic, R.drawable.white);
        RecyclerView recycler_view = holder.getView(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 2));

        // The previous decoration is removed before a new 5 dp one is added, so binding the same
        // RecyclerView twice in a row does not stack spacing.
        if (mItemDecoration != null) {
            recycler_view.removeItemDecoration(mItemDecoration);
        }
        float dp = 5.0f;
        recycler_view.addItemDecoration(mItemDecoration = new GridDividerItemDecoration(mContext, dp));

        RecyclerView.Adapter adapter = recycler_view.getAdapter();
        // The existing XQuickAdapter gets the new items; otherwise a new adapter is made with the
        // caller's item layout.
        if (adapter != null && adapter instanceof XQuickAdapter) {
            ((XQuickAdapter) adapter).replaceAll(child.items);
        } else {
            adapter = new XQuickAdapter<IndexItemBean>(mContext, child.items, layoutId) {
                @Override
                public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
                    holder.setOnClickListener(new TargetClickListener(item));
                    holder.setImageUrl(R.id.iv_item, item.bgPic, R.drawable.transparent);
                }
            };
            recycler_view.setAdapter(adapter);
        }
    }

    /**
     * 小轮播图
     *
     * @param holder
     */
    private void setSmallBanner(QuickViewHolder holder, IndexItemBean bannerBean) {
        holder.setImageUrl(R.id.iv_bg, bannerBean.bgPic, R.drawable.white);
        BannerMagicView bmv = holder.getView(R.id.bmv);
        bmv.setAdapter(new BannerQuickPagerAdapter(bannerBean.items, R.layout.item_view_banner_v1, true), true);
    }

    /**
     * 视频
     *
     * @param holder
     */
    private void setVideos(QuickViewHolder holder, IndexItemBean child) {
        try {
            holder.setImageUrl(R.id.iv_bg, child.bgPic, R.drawable.white);
            final IndexItemBean item = child.items.get(0);
            holder.setImageUrl(R.id.iv_gif, item.cornerMark);
            holder.setImageUrl(R.id.iv_bg_banner, item.bgPic, R.drawable.transparent);
            holder.setOnClickListener(R.id.iv_bg, new TargetClickListener(item));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 店铺精选
     *
     * @param holder
     */
    private void setShopSelection(QuickViewHolder holder, IndexItemBean child, int[] ivIds) {
        try {
            holder.setImageUrl(R.id.iv_bg, child.bgPic, R.drawable.white);
            ArrayList<IndexItemBean> items = child.items;
            if (items == null) return;
            int imgLength = items.size();
            // Clamps the count to at most three, the length of every id array passed in. With two
            // items only the first two views are bound and the third is left untouched.
            if (items.size() >= 3) {
                imgLength = 3;
            } else {
                imgLength = items.size();
            }
            for (int i = 0; i < imgLength; i++) {
                IndexItemBean mShopBean = items.get(i);
                holder.setImageUrl(ivIds[i], mShopBean.bgPic);
                ImageView iv_brands_group = holder.getView(ivIds[i]);
                iv_brands_group.setOnClickListener(new TargetClickListener(mShopBean));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 品牌商品
     *
     * @param holder
     */
    private void setBrands(QuickViewHolder holder, IndexItemBean child) {
        holder.setImageUrl(R.id.iv_bg, child.bgPic, R.drawable.white);
        RecyclerView rcv = holder.getView(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        // The size is read once at bind time and used inside convert to find the last cell for its
        // right margin.
        final int size = child.items.size();
        rcv.setAdapter(new XQuickAdapter<IndexItemBean>(mContext, child.items, R.layout.item_main18) {
            @Override
            public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
                FrameLayout.LayoutParams layoutParams = GroupAdapter.this.getItemLayoutParams(BaseUIUtils.dip2px(108), BaseUIUtils.dip2px(108));
                layoutParams.rightMargin = BaseUIUtils.dip2px(0);
                if (position == size - 1) {
                    layoutParams.rightMargin = BaseUIUtils.dip2px(10);
                }
                layoutParams.leftMargin = BaseUIUtils.dip2px(0);
                if (position == 0) {
                    layoutParams.leftMargin = BaseUIUtils.dip2px(10);
                }
                holder.getView().setLayoutParams(layoutParams);

                ImageView image = holder.getView(R.id.iv_item);
                BitmapManager.displayImageView(image, item.bgPic);
                image.setOnClickListener(new TargetClickListener(item));
            }
        });
    }

    /**
     * A negative width means full width. ViewGroup.LayoutParams.WRAP_CONTENT (-2) therefore
     * becomes MATCH_PARENT, while any width of zero or more is used as given.
     */
    public FrameLayout.LayoutParams getItemLayoutParams(int width, int height) {
        if (width < 0)
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Raw page index of the card pager, shared by every card carousel row. Tab positions are taken
     * from it modulo the card count.
     */
    private int mCurrentPosition;

    /**
     * 卡片轮播
     *
     * @param holder
     */
    private void showCards(QuickViewHolder holder, final IndexItemBean indexs) {
        holder.setImageUrl(R.id.iv_bg, indexs.bgPic, R.drawable.f3f3f3);

        final ArrayList<IndexItemBean> items = indexs.items;
        if (items == null || items.size() <= 0) return;

        final TabLayoutView tabLayout = holder.getView(R.id.tab_layout);
        final ViewPager viewPager = holder.getView(R.id.view_pager);
        // A negative 5 dp page margin lets neighbouring cards overlap. Two offscreen pages on each
        // side stay built, and ScaleInTransformer gets 0.88.
        viewPager.setPageMargin(-BaseUIUtils.dip2px(5));
        viewPager.setOffscreenPageLimit(2);

        viewPager.setPageTransformer(true, new ScaleInTransformer(0.88f));

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            // The first bind creates the MenuAdapter. Later binds give the existing one the new
            // cards and set it again so the pager refreshes.
            viewPager.setAdapter(new MenuAdapter(mContext, items, R.layout.item_main29, true));
        } else {
            ((MenuAdapter) adapter).setData(items);
            viewPager.setAdapter(adapter);
        }

        TabAdapter tabAdapter = new TabAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                // Tab positions wrap around the card count; with 3 cards, position 4 maps to card
                // 1.
                int pos = position % items.size();
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_main_subject, parent, false);
                // Every tab starts with the unselected background; onTabSelected and onTabReset
                // switch it between the red and grey drawables.
                view.findViewById(R.id.ll_item).setBackgroundResource(R.drawable.bg_ffdddddd_ffdddddd_15r);
                ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
                TextView tabText = (TextView) view.findViewById(R.id.tab_text);
                tabIcon.setImageResource(mResId[pos]);
                tabText.setText(items.get(pos).secondDesc);
                return view;
            }

            @Override
            public void onTabSelected(View view, int position) {
                view.findViewById(R.id.ll_item).setBackgroundResource(R.drawable.bg_red_red_15r);
            }

            @Override
            public void onTabReset(View view, int position) {
                view.findViewById(R.id.ll_item).setBackgroundResource(R.drawable.bg_ffdddddd_ffdddddd_15r);
            }
        };
        // The tab adapter is installed only when the layout has none, so a rebound tab layout
        // keeps the adapter from its first bind.
        if (tabLayout.getAdapter() == null) {
            tabLayout.setAdapter(tabAdapter);
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The raw page index is stored and reduced modulo the card count for the tab. With
                // 3 cards, page 7 selects tab 1.
                mCurrentPosition = position;
                int pos = position % items.size();
                tabLayout.setCurrentPosition(pos);
            }
        });

        tabLayout.setOnItemClickListener(new TabLayoutView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Keeps the current cycle and moves to the tapped tab within it. With 3 cards at
                // page 7, tapping tab 2 gives 7 - 1 + 2 = 8.
                mCurrentPosition = mCurrentPosition - mCurrentPosition % items.size() + position;
                viewPager.setCurrentItem(mCurrentPosition);
            }
        });
        // Selects the tab for the shared pager position when the row is bound, so the tabs match
        // the page.
        tabLayout.setCurrentPosition(mCurrentPosition % items.size());
    }
}
