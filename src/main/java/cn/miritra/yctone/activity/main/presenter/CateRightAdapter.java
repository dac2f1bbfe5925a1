/*
 * Flattens the server's category-page sections into one list of rows and binds each row according
 * to its layoutKey. handleRightData turns sections into rows, puts shared title rows before hot
 * and brand sections, and stamps each child with its parent's layoutKey and catNameCT. The static
 * mSupport then picks the layout, view type and span from that key, and convert fills the row.
 * Rows navigate through TargetUtil, CommListener or BrandActivity, and hot and brand clicks log an
 * analytics event first.
 */
package cn.miritra.yctone.activity.main.presenter;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.brand.BrandActivity;
import cn.miritra.yctone.activity.index.supplyarea.adapter.CommListener;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;

import java.util.ArrayList;
import java.util.List;

public class CateRightAdapter extends XQuickAdapter<IndexItemBean> {
    public static final String TITLE_KEY = "title_key";
    /**
     * Shared static strategy with no instance state. Every method switches on layoutKey, so each
     * row must carry a non-null key, because a String switch on null throws NullPointerException.
     * Unknown keys fall to the empty layout and view type 11.
     */
    private static XQuickMultiSupport<IndexItemBean> mSupport = new XQuickMultiSupport<IndexItemBean>() {

        @Override
        public int getLayoutId(IndexItemBean item, int position) {

            switch (item.layoutKey) {
                case "hot_module_banner":
                    return R.layout.item_category_banner;
                case "hot_module_cube":
                    return R.layout.item_category_cube;
                case "hot_module_cube_brandSD":
                    return R.layout.item_category_brand;
                case "hot_module_cube_hotSD":
                    return R.layout.item_category_hot;
                case "title_key":
                    return R.layout.item_category_title;
                default:
                    return R.layout.item_empty;
            }
        }

        // type的index
        @Override
        public int getItemViewType(IndexItemBean item, int position) {

            switch (item.layoutKey) {
                case "hot_module_banner":
                    return 1;
                case "hot_module_cube_hotSD":
                    return 6;
                case "hot_module_cube_brandSD":
                    return 10;
                case "hot_module_cube":
                    return 5;
                case "title_key":
                    return 9;

                default:
                    return 11;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Six matches the six distinct view types returned above (1, 5, 6, 9, 10, 11). A new
            // layoutKey with its own type needs this count raised.
            return 6;
        }

        @Override
        public boolean isSpan(IndexItemBean item) {
            return false;
        }

        @Override
        public int getSpanSize(IndexItemBean item, int position) {

            // Banners, titles and unknown rows get 6. Against that, a cube item takes half the
            // width and a hot or brand item a third.
            switch (item.layoutKey) {
                case "hot_module_cube":
                    return 3;

                case "hot_module_cube_hotSD":
                case "hot_module_cube_brandSD":
                    return 2;

                default:
                    return 6;
            }
        }
    };
    /**
     * Output of handleRightData. Each call clears and refills this same instance and returns it,
     * so a caller holding an earlier result sees it change.
     */
    private List<IndexItemBean> list = new ArrayList<>();

    public CateRightAdapter(Activity context) {
        super(context, null, mSupport);
        // These title rows can be filled here even though they are declared below, because field
        // initializers run before the constructor body.
        mCategoryTitle.layoutKey = "title_key";
        mCategoryTitle.name = "精选分类";
        mBrandTitle.layoutKey = "title_key";
        mBrandTitle.name = "品牌推荐";
        // Only this title sets isMore. Together with its name, that makes convert show the more
        // link that opens BrandActivity.
        mBrandTitle.isMore = true;

    }

    private final IndexItemBean mCategoryTitle = new IndexItemBean();
    private final IndexItemBean mBrandTitle = new IndexItemBean();

    /**
     * Example: [banner B, hotSD section H with h1 and h2, brandSD section S with s1, cube section
     * C with c1] becomes [B, category title, h1, h2, brand title, s1, c1]. Section objects other
     * than banners are dropped and only their children kept. The same title object is appended
     * once for each matching section, and children are changed in place. A null systems list
     * throws.
     */
    public List<IndexItemBean> handleRightData(List<IndexItemBean> systems) {
        list.clear();
        for (IndexItemBean indexItemBean : systems) {
            switch (indexItemBean.layoutKey) {
                case "hot_module_banner":
                    list.add(indexItemBean);
                    // A banner goes in whole and its items are shown later as pages, so the child
                    // loop is skipped.
                    continue;

                case "hot_module_cube_hotSD":
                    list.add(mCategoryTitle);
                    break;

                case "hot_module_cube_brandSD":
                    list.add(mBrandTitle);
                    break;
            }
            ArrayList<IndexItemBean> data = indexItemBean.items;
            if (data != null && data.size() > 0) {
                for (IndexItemBean itemBean : data) {
                    // Children take the parent's key so mSupport and convert render them as that
                    // section's cells. They take catNameCT so the click analytics can report the
                    // section.
                    itemBean.catNameCT = indexItemBean.catNameCT;
                    itemBean.layoutKey = indexItemBean.layoutKey;
                    list.add(itemBean);
                }
            }
        }
        return list;
    }

    @Override
    public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {

        switch (item.layoutKey) {

            case "hot_module_banner":
                // 头部广告条
                setBannerData(holder, item);
                break;

            case "hot_module_cube":
                setCubeData(holder, item);
                break;
            case "title_key":
                holder.setText(R.id.tv_name, item.name);

                // The more link needs both the text and isMore, so the category title, which also
                // uses title_key, gets it hidden.
                if ("品牌推荐".equals(item.name) && item.isMore) {
                    holder.setVisible(R.id.tv_more, View.VISIBLE);
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(BrandActivity.class);
                        }
                    });
                } else {
                    holder.setVisible(R.id.tv_more, View.GONE);
                }
                break;

            case "hot_module_cube_hotSD":
                holder.setImageUrl(R.id.iv_head_icon, item.bgPic, R.drawable.transparent);
                holder.setText(R.id.tv_name, item.name);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // catNameCT here is the value copied from the parent section in
                        // handleRightData. The event is logged before navigating.
                        AJDataAnalysis.getInstance().setAJClickCategorySelection(item.targetId, item.name, item.catNameCT);
                        TargetUtil.targetClick(mContext, item);
                    }
                });
                break;

            case "hot_module_cube_brandSD":
                holder.setImageUrl(R.id.iv_head_icon, item.bgPic, R.drawable.transparent);
                holder.setText(R.id.tv_name, item.name);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AJDataAnalysis.getInstance().setAJClickCategorySupplierSuggest(item.targetId, item.name, item.catNameCT);
                        TargetUtil.targetClick(mContext, item);
                    }
                });
                break;
        }
    }

    private void setCubeData(QuickViewHolder holder, IndexItemBean item) {
        holder.setImageUrl(R.id.iv_head_icon, item.bgPic);
        holder.setOnClickListener(new CommListener(mContext, item));
    }

    private void setBannerData(QuickViewHolder holder, IndexItemBean item) {
        BannerView bannerView = (BannerView) holder.getView(R.id.banner_view);
        // A new pager adapter is built on every bind from the banner's own items. Each page
        // navigates through CommListener, like a cube cell.
        QuickPagerAdapter<IndexItemBean> mHeadBannerAdapter = new QuickPagerAdapter<IndexItemBean>(item.items, R.layout.item_store_needs_top_banner_item) {
            @Override
            public void convert(QuickPagerHolder holder, final IndexItemBean item, int position) {
                holder.setImageUrl(R.id.iv_head_icon, item.bgPic);
                holder.setOnClickListener(new CommListener(mContext, item));
            }
        };
        bannerView.setAdapter(mHeadBannerAdapter);
    }
}
