/*
 * Supplies the pages of a ViewPager, each one a white, four-column staggered grid of goods cards
 * that does not scroll by itself. The page count and the page titles both come from the titles
 * list. Page 0 is bound to wantBuyList and every later page to shopRecommends. Tapping a card
 * opens the goods detail screen for that card's goodsId. Because getItemPosition always returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page from the current lists.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailInfo;
import cn.miritra.yctone.utils.PriceUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.route.AStart;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.obvivia.OssImageResize;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class GridPagerAdapter extends PagerAdapter {


    private List<String> mTitles;

    public ArrayList<GoodDetailInfo> wantBuyList;

    public ArrayList<GoodDetailInfo> shopRecommends;

    public GridPagerAdapter(List<String> titles, ArrayList<GoodDetailInfo> wantBuyList, ArrayList<GoodDetailInfo> shopRecommends) {
        mTitles = titles;
        this.wantBuyList = wantBuyList;
        this.shopRecommends = shopRecommends;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        RecyclerView grid = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.main_recycleview_v1, container, false);
        grid.setBackgroundColor(Color.WHITE);
        grid.setPadding(UIUtil.dip2px(context, 15.0), 0, UIUtil.dip2px(context, 15.0), 0);
        final int columnCount = 4;
        // Only position 0 picks wantBuyList. Positions 1, 2 and later all share shopRecommends, so
        // a third title would repeat the recommendation grid.
        ArrayList<GoodDetailInfo> datas = position == 0 ? wantBuyList : shopRecommends;
        grid.setLayoutManager(new StaggeredGridLayoutManager(columnCount,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                // With vertical scrolling turned off, the grid does not take vertical scroll
                // gestures inside the pager; the content is moved by whatever contains the pager.
                return false;
            }
        });
        // The context is cast to AppCompatActivity, so the pager must live in an
        // AppCompatActivity, or this line throws ClassCastException.
        grid.setAdapter(new XQuickAdapter<GoodDetailInfo>((AppCompatActivity) context, datas, R.layout.goods_des_activity_fragment_16_vp_item) {
            @Override
            public void convert(QuickViewHolder holder, final GoodDetailInfo bean, int pos) {
                holder.setImageUrl(R.id.iv_head_icon, OssImageResize.WH(bean.goodsImageUrl, 200), R.drawable.f3f3f3);
                holder.setText(R.id.tv_name, bean.goodsName);
                // The price goes through BaseStringUtils.format first, and PriceUtils.getShowText
                // then decides the text that is actually shown.
                holder.setText(R.id.tv_price, PriceUtils.getShowText(BaseStringUtils.format(Double.valueOf(bean.goodsPrice))));
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AStart.goodDetailActivity(getAppActivity(), bean.goodsId);
                    }
                });
            }
        });
        // PagerAdapter requires instantiateItem to attach the page itself. The view is also
        // returned as the key object, which isViewFromObject and destroyItem depend on.
        container.addView(grid);
        return grid;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so replaced lists are bound again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // The identity check works only because instantiateItem returns the page view itself as
        // its key.
        return arg0 == arg1;
    }

}
