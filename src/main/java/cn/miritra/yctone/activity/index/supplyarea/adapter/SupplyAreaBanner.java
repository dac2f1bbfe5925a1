/*
 * Top section of a supplier page: a swiping banner whose selected page also drives a backdrop
 * image, plus a follow button with a follower count. The manager calls setMainColor, setData and
 * setSupplierId before the row is bound; convert then sizes the row, builds the pager, and renders
 * the follow state from the shared ActivityCommData. Tapping follow sends an add or delete request
 * through SupplyAreaPresenter and, on success, updates that same commData and redraws the button
 * and count.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.activity.index.supplyarea.SupplyAreaPresenter;
import cn.miritra.yctone.bean.ActivityCommData;
import cn.miritra.yctone.bean.CommBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.SelectorFactory;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class SupplyAreaBanner extends VBaseAdapter {
    /**
     * Last selected banner page, kept so a rebind reopens the same page.
     */
    private int mPosition;
    private TextView mTvFavorite;
    private TextView mTvFavoriteCount;
    private StateListDrawable mMainDrawable;
    private StateListDrawable mDefDrawable;
    private ActivityCommData mCommData;

    public SupplyAreaBanner(Activity context, IndexItemBean item) {
        super(context, item);
    }

    @Override
    public void initView() {
        setAdapter(new LinearLayoutHelper(), R.layout.item_supply_area_01);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
        View itemView = mAdapter.getView();
        // Row height is 285dp, plus the status bar height on API 19 and up; e.g. 855px at 3x
        // density plus a 72px bar gives 927px.
        int height = DensityUtil.dp2px(285);
        if (Build.VERSION.SDK_INT >= 19) {
            height = height + TitleBarUtil.getStatusBarHeight(mActivity);
        }
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        mTvFavoriteCount = holder.getView(R.id.tv_favorite_count);
        mTvFavorite = holder.getView(R.id.tv_favorite);

        // Foreground picture comes from the section item itself, with a transparent placeholder.
        holder.setImageUrl(R.id.iv_foreground, item.bgPic, R.drawable.transparent);

        final ImageView ivBg = holder.getView(R.id.iv_bg);

        BannerView bannerView = holder.getView(R.id.banner_view);

        final ArrayList<IndexItemBean> datas = item.items;

        QuickPagerAdapter<IndexItemBean> pagerAdapter = new QuickPagerAdapter<IndexItemBean>(datas, R.layout.item_store_needs_top_banner_item) {
            @Override
            public void convert(QuickPagerHolder holder, IndexItemBean item, int position) {
                holder.setImageUrl(R.id.iv_head_icon, item.bgPic);
                // Each page opens its own child item, tagged with this section's supplierId.
                holder.setOnClickListener(new CommListener(mActivity, item, supplierId));
            }
        };

        bannerView.setOnPageSelectedListener(new BannerView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Remembers the page and swaps the backdrop to that item's bgPicTwo.
                mPosition = position;
                setBackgroundImage(position, datas, ivBg);
            }
        });

        bannerView.setAdapter(pagerAdapter);
        bannerView.setCurrentItem(mPosition);

        mTvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try { // 功能代码写到try中
                    setFavorite();
                } finally { // 不影响原函数功能
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        setFavoriteBackground();
    }

    private void setFavoriteBackground() {
        // Without setData the button and count keep their layout defaults.
        if (mCommData == null) {
            return;
        }

        // collectStatus "1" means already followed: grey pill with the followed label; any other
        // value shows the add label on the main-color pill.
        if ("1".equals(mCommData.collectStatus)) {
            mTvFavorite.setBackgroundDrawable(mDefDrawable);
            mTvFavorite.setText("已收藏");
        } else {
            mTvFavorite.setText("+收藏");
            mTvFavorite.setBackgroundDrawable(mMainDrawable);
        }

        // Counts under 10000 print in full; larger ones use integer division into units of 10000,
        // e.g. 25300 gives 2 followed by the 万 suffix; zero or negative prints 0.
        long num = mCommData.collectNum;
        String favorite = "0位粉丝";
        if (num <= 0) {
            favorite = "0位粉丝";
        } else if (num < 10000) {
            favorite = num + "位粉丝";
        } else {
            favorite = num / 10000 + "万" + "粉丝";
        }
        mTvFavoriteCount.setText(favorite);
    }

    private void setFavorite() {
        // True means the item is not yet followed, so the request adds; false means it removes.
        final boolean isFavorite = !"1".equals(mCommData.collectStatus);
        SupplyAreaPresenter.favoriteAddOrDel(mActivity, isFavorite, mCommData.supplierId, new DialogCallback<CommBean>(mActivity) {
            @Override
            public void onSucceed(BaseResponseHead head, CommBean bean) {
                // Only onSucceed changes the local status and count, then redraws the button and
                // count from them.
                if (isFavorite) {
                    mCommData.collectStatus = "1";
                    mCommData.collectNum++;
                } else {
                    mCommData.collectNum--;
                    mCommData.collectStatus = "0";
                }

                setFavoriteBackground();
            }
        });
    }

    /**
     * 设置背景
     */
    private void setBackgroundImage(int position, ArrayList<IndexItemBean> items, ImageView ivBg) {
        // The index comes from the banner's page callback, so it is expected to lie inside items.
        BitmapManager.displayImageView(ivBg, items.get(position).bgPicTwo, R.drawable.transparent);
    }

    /**
     * Builds the pill backgrounds: main color for follow, fixed light grey for followed;
     * Color.parseColor throws IllegalArgumentException on a bad string.
     */
    public void setMainColor(String colorInt) {
        int color = Color.parseColor(colorInt);
        mMainDrawable = SelectorFactory
                .newShapeSelector()//
                .setCornerRadius(100)//
                .setDefaultBgColor(color).create();

        mDefDrawable = SelectorFactory
                .newShapeSelector()//
                .setCornerRadius(100)//
                .setDefaultBgColor(Color.parseColor("#ffe6e6e6"))//
                .create();
    }

    public void setData(ActivityCommData commData) {
        // Keeps a reference, not a copy, so favorite changes are written back into the caller's
        // object.
        this.mCommData = commData;
    }
}
