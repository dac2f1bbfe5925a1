/*
 * Binds the right-hand pane of a category screen from BaseBean rows whose type field picks the
 * layout. Type 1 is a banner carousel, type 2 a category or brand tile, type 3 a "more brands"
 * entry, and type 4 a divider whose layout is inflated but not bound. Tiles open GoodsListActivity
 * with a BaseDataParameter describing the chosen category or brand, and the more-brands row opens
 * BrandActivity.
 */
package cn.miritra.yctone.adapter.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.BrandActivity;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.viewpager.QuickPagerAdapter;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.bean.category.GLTodaySpeData;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.banner.BannerView;

import java.util.List;

public class CateRightAdapter extends RcyQuickAdapter<BaseBean> {

    public CateRightAdapter(Context context, List<BaseBean> data) {

        // The switch covers types 1 to 4; any other type leaves layout at 0.
        super(data, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int type) {
                int layout = 0;
                switch (type) {
                    //顶部原有的banners
                    case 1:
                        layout = R.layout.item_cate_001;
                        break;
                    //通用的rightItem
                    case 2:
                        layout = R.layout.item_cgy_gridview1;
                        break;
                    //更多品牌
                    case 3:
                        layout = R.layout.item_cgy_right03;
                        break;
                    //分割线区分一二级目录
                    case 4:
                        layout = R.layout.item_cgy_line;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int postion, BaseBean bean) {
                return bean.type;
            }
        }, context);
    }

    @Override
    public void convert(RcyBaseHolder helper, BaseBean item, int position) {

        // Only types 1 to 3 bind anything; the type 4 divider and unknown types are left as
        // inflated.
        switch (item.type) {
            //顶部Banners
            case 1:
                showTopBannars(helper, item);
                break;

            case 2:
                showNormalGoods(helper, item);
                break;

            //跳转其他页面banner
            case 3:
                showBannarsMore(helper, item);
                break;

        }

    }
    private void showTopBannars(RcyBaseHolder helper, BaseBean item) {
        // Only GLTodaySpeData rows fill the banner; an empty or null banner list leaves the view's
        // existing adapter in place.
        if (item instanceof GLTodaySpeData) {
            GLTodaySpeData one = (GLTodaySpeData) item;
            List<AdvList> banner = one.bannerList;
            BannerView ssv = (BannerView) helper.getView(R.id.m_banner_view);
            if (banner != null && banner.size() > 0) {

                // The cast requires the adapter's context to be an Activity.
                BannerHolderCreator bannerCreator =
                        new BannerHolderCreator((Activity) mAdapterContext, R.layout.item_view_banner);
                QuickPagerAdapter<AdvList> pagerAdapter
                        = new QuickPagerAdapter<>(banner, bannerCreator);

                ssv.setAdapter(pagerAdapter);
            }
        }
    }
    private void showNormalGoods(RcyBaseHolder helper, BaseBean item) {//点击进入某个分类某个品牌下的商品列表
        // Every type 2 row is expected to be a BrandCateItemBean, and any other class fails here
        // with a cast error.
        final BrandCateItemBean bean = (BrandCateItemBean) item;
        ImageView ivIcon = helper.getView(R.id.id_iv_brand_icon);
        // A non-empty catName makes this a category tile with a 78 dp icon; otherwise it is a
        // brand tile with a 36 dp icon. The height is set on both paths, because a recycled holder
        // keeps the last height it was given.
        if(!TextUtils.isEmpty(bean.catName)){
            helper.setText(R.id.id_tv_brand_name, bean.catName);

            ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(78);
            ivIcon.setLayoutParams(layoutParams);
            BitmapManager.displayImageView(ivIcon, bean.thumbPath, R.drawable.brand_def);

        }else{

            ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(36);
            ivIcon.setLayoutParams(layoutParams);

            helper.setText(R.id.id_tv_brand_name, bean.brandName);
            BitmapManager.displayImageView(ivIcon, bean.brandIco, R.drawable.brand_def);
        }
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有分类名时按分类进入商品列表，否则按品牌进入
                BaseDataParameter parameter = new BaseDataParameter();
                // Categories set targetId and goodsCatId to catId with entryType "2", and brands
                // set targetId and brandIdList to brandId with entryType "3"; both use targetType
                // "15".
                if(!TextUtils.isEmpty(bean.catName)){
                    parameter.targetId = bean.catId;
                    parameter.goodsCatId = bean.catId;
                    parameter.targetType = "15";
                    parameter.entryType = "2";
                }else{
                    parameter.targetId = bean.brandId;
                    parameter.brandIdList = bean.brandId;
                    parameter.targetType = "15";
                    parameter.entryType = "3";
                }

                // The whole parameter object travels as the "parameter" extra, so
                // GoodsListActivity reads its filter from that key.
                mAdapterContext.startActivity(new Intent(mAdapterContext, GoodsListActivity.class)
                        .putExtra("parameter", parameter));
            }
        });
    }

    private void showBannarsMore(RcyBaseHolder helper, BaseBean item) {
        // The whole row is the tap target, and the tap opens BrandActivity without passing any
        // data from the item.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到全部品牌页面
                Intent intent = new Intent(mAdapterContext, BrandActivity.class);
                mAdapterContext.startActivity(intent);
            }
        });
    }
}
