/*
 * Binds the home-page feed: each BaseBean's integer type chooses both the layout to inflate and
 * the show method that fills it. The constructor hands the base adapter a type-to-layout map.
 * convert then dispatches each cell to a binder that fills banners, nested horizontal
 * RecyclerViews, a ViewFlipper ticker, countdowns or goods cells. Click handlers pass the clicked
 * bean and the adapter context to TargetUtil.targetClick, most of them through ItemClickLisenter.
 * Two boolean fields carry state from one goods-cell bind to the next, so which goods cells show
 * the right-hand divider depends on the order of binding.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ForumActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyAdapterHelper;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.viewpager.QuickPagerAdapter;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.bean.BrandItem;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.bean.main.AdvertisementsBean;
import cn.miritra.yctone.bean.main.IndexTopicItems;
import cn.miritra.yctone.bean.main.Item;
import cn.miritra.yctone.bean.main.TargetDetail;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.banner.BannerView;
import cn.miritra.yctone.view.countdown.CountdownView;

import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class IndexAdpater extends RcyQuickAdapter<BaseBean> {

    /**
     * The view type returned for a bean is its own type field, so getLayoutId receives the same
     * number that convert later switches on. Any type not listed, for example 4, inflates
     * item_empty.
     */
    public IndexAdpater(final List<BaseBean> data, Context context) {
        super(data, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int type) {
                int resId = 0;
                switch (type) {
                    case 1://头部轮播图
                        resId = R.layout.main_item_header;
                        break;
                    case 2: // 限时购买
                        resId = R.layout.item_main02;
                        break;
                    case 3: // 热销3天专题
                        resId = R.layout.item_main03;
                        break;
                    case 5: // 惊喜爆款
                        resId = R.layout.item_main05;
                        break;
                    case 6:
                        resId = R.layout.item_main06;
                        break;
                    case 8:
                        resId = R.layout.item_main08;
                        break;
                    case 7: // 逛逛今日抄底价
                        resId = R.layout.item_main07;
                        break;
                    case 9: // 品牌街
                        resId = R.layout.item_main09;
                        break;
                    case 10: // 近期热销
                        resId = R.layout.item_main10;
                        break;
                    case 11:
                        resId = R.layout.item_main11;
                        break;
                    case 12:
                        resId = R.layout.item_main_sub_title_mdf;
                        break;
                    case 100: // 商品
                        resId = R.layout.item_main12;
                        break;
                    default:
                        resId = R.layout.item_empty;
                        break;
                }
                return resId;
            }

            @Override
            public int getItemViewType(int postion, BaseBean obj) {
                // Using obj.type as the view type keeps recycled holders within one section kind,
                // so each show method always finds the view ids of its own layout.
                return obj.type;
            }
        }, context);
    }

    /**
     * Type 100 is split by runtime class: IndexTopicItems goes to showGoods and Item goes to
     * showMoreGoods. A type-100 bean of any other class binds nothing.
     */
    @Override
    public void convert(RcyBaseHolder helper, BaseBean item, int position) {
        switch (item.type) {
            case 1:
                showBannars(helper, item);
                break;
            case 2: // 限时购买
                showLimit(helper, item);
                break;
            case 3: // 热销3天专题
                showDays(helper, item);
                break;
            case 5: // 惊喜爆款
                showFiewData(helper, item);
                break;
            case 9: // 品牌街
                showBrands(helper, item);
                break;
            case 8:
                showBelowBannars(helper, item);
                break;
            case 11:
                showLittleBannars(helper, item);
                break;
            case 12:
                showLittleImg(helper, item);
                break;
            case 7: // 逛逛今日抄底价
                showTopList(helper, item);
                break;
            case 100: // 商品
                if (item instanceof IndexTopicItems) {
                    showGoods(helper, item, position);
                } else if (item instanceof Item) {
                    showMoreGoods(helper, item, position);
                }
                break;
            case 10: // 近期热销
                showActData(helper, item);
                break;
        }
    }

    /**
     * These flags alternate between goods cells that follow one another. The first cell after a
     * different type hides right_line and sets the flag to true. The second sees true, shows the
     * line and flips the flag to false, the third hides it again, and so on. Because the flag
     * changes on every bind, rebinding cells out of order shifts this pattern.
     */
    private boolean isIndexLeft;
    private boolean isMoreLeft;

    //商品
    private void showMoreGoods(RcyBaseHolder helper, BaseBean item, int pos) {
        // pos must be at least 1, because get(pos - 1) at position 0 throws. A goods cell is
        // therefore never expected as the first item of the list.
        BaseBean preBean = getDatas().get(pos - 1);
        if (item.type != preBean.type) {
            helper.setVisible(R.id.right_line, false);
            isMoreLeft = true;
        } else {
            if (isMoreLeft) {
                helper.setVisible(R.id.right_line, true);
            } else {
                helper.setVisible(R.id.right_line, false);
            }
            isMoreLeft = !isMoreLeft;
        }

        final Item bean = (Item) item;

        int resId01 = R.id.id_iv_hot1;
        int resId02 = R.id.id_iv_icon1;

        int textId01 = R.id.id_tv1_text1;
        int textId02 = R.id.id_tv1_text2;
        int textId03 = R.id.id_tv1_text3;

        int resId05 = R.id.id_rl_content1;

        // 热卖图片
        helper.setImageUrl(resId01, bean.activityIcon, R.drawable.transparent);
        // 商品图片
        helper.setImageUrl(resId02, bean.goodsThumb, R.drawable.df01);

        // 商品名称,
        TextView textView01 = (TextView) helper.getView(textId01);

        StringUtils.setHtmlBText(textView01, 2, bean.activityTypeDesc + "", bean.goodsName + "");

        // ￥68.00
        String text = "¥" + StringUtils.format(bean.supplyPrice);

        SpannableString spantext = StringUtils.priceFormat(text, 13, null, 12, 16);

        TextView mTv = (TextView) helper.getView(textId02);
        mTv.setText(spantext);

        // The formatted price is set first and then overwritten with "¥?" when
        // StringUtils.isShowPrice() returns false.
        if (!StringUtils.isShowPrice()) {
            mTv.setText("¥?");
        }

        // An empty sale count is shown as 0, for example "销量:0".
        String favoriteCount = bean.saleCount;
        if (StringUtils.isEmpty(favoriteCount)) {
            favoriteCount = "0";
        }

        // 销量:2000
        helper.setText(textId03, "销量:" + favoriteCount);

        // 点击监听
        helper.setOnClickListener(resId05, new View.OnClickListener() {
            // Item is not an IndexTopicItems, so ItemClickLisenter cannot wrap it and an inline
            // listener passes the bean to TargetUtil instead.
            @Override
            public void onClick(View v) {
                // 点击跳转
                TargetUtil.targetClick(mAdapterContext, bean);
            }
        });
    }

    //商品
    private void showGoods(RcyBaseHolder helper, BaseBean item, int pos) {
        // This is the same column logic as showMoreGoods, driven by its own flag isIndexLeft, so
        // runs of IndexTopicItems goods and runs of Item goods keep separate alternation.
        BaseBean preBean = getDatas().get(pos - 1);
        if (item.type != preBean.type) {
            helper.setVisible(R.id.right_line, false);
            isIndexLeft = true;
        } else {
            if (isIndexLeft) {
                helper.setVisible(R.id.right_line, true);
            } else {
                helper.setVisible(R.id.right_line, false);
            }
            isIndexLeft = !isIndexLeft;
        }

        final IndexTopicItems topicItem = (IndexTopicItems) item;
        // Every displayed field except the picture path comes from targetDetail, so it must be
        // non-null for type-100 IndexTopicItems.
        TargetDetail bean = topicItem.targetDetail;

        int resId01 = R.id.id_iv_hot1;
        int resId02 = R.id.id_iv_icon1;

        int textId01 = R.id.id_tv1_text1;
        int textId02 = R.id.id_tv1_text2;
        int textId03 = R.id.id_tv1_text3;

        int resId05 = R.id.id_rl_content1;


        // 热卖图片
        helper.setVisible(resId01, false);
        // The hot icon is hidden first, then shown only for activity goods. Without the hide, a
        // recycled holder would keep a previous activity item's icon.
        if (bean.isActivity) {
            helper.setVisible(resId01, true);
            helper.setImageUrl(resId01, bean.activityIcon, R.drawable.transparent);
        }


        // 商品图片
        if (!StringUtils.isEmpty(topicItem.pic_path)) {
            helper.setImageUrl(resId02, topicItem.pic_path, R.drawable.df01);
        } else {
            helper.setImageUrl(resId02, bean.goodsThumb, R.drawable.df01);
        }

        // 商品名称,
        TextView textView01 = (TextView) helper.getView(textId01);

        StringUtils.setHtmlBText(textView01, 2, bean.activityTypeDesc + "", bean.goodsName + "");

        // ￥68.00
        String text = "¥" + StringUtils.format(bean.supplyPrice);

        SpannableString spantext = StringUtils.priceFormat(text, 13, null, 12, 16);

        TextView mTv = (TextView) helper.getView(textId02);
        mTv.setText(spantext);

        if (!StringUtils.isShowPrice()) {
            mTv.setText("¥?");
        }

        String favoriteCount = bean.saleCount;
        if (StringUtils.isEmpty(favoriteCount)) {
            favoriteCount = "0";
        }

        // 销量:2000
        helper.setText(textId03, "销量:" + favoriteCount);

        // 点击监听
        helper.setOnClickListener(resId05, new ItemClickLisenter(topicItem));
    }

    //1小图标题
    private void showLittleImg(RcyBaseHolder helper, BaseBean item) {
        // The list item itself is changed here: target_id is copied into target_global_id before
        // the bean is handed to the click listener.
        IndexTopicItems bean = (IndexTopicItems) item;
        bean.target_global_id = bean.target_id;

        // 图片
        helper.setImageUrl(R.id.m_iv_tab_icon, (bean.pic_path), R.drawable.c_ef);

        // 点击监听
        helper.setOnClickListener(R.id.m_iv_tab_icon,
                new ItemClickLisenter(bean));
    }

    private void showLittleBannars(RcyBaseHolder helper, BaseBean item) {
        AdvertisementsBean bean = (AdvertisementsBean) item;
        List<AdvList> banner = bean.items;

        // 轮播图
        BannerView mBannerView = (BannerView) helper.getView(R.id.iv_img_looper);

        // The pager adapter is replaced only for a non-empty list. With a null or empty list, the
        // BannerView keeps whatever adapter it already had. The adapter context is cast to
        // Activity, so it must be one.
        if (banner != null && banner.size() > 0) {
            // 实现轮播图
            BannerHolderCreator bannerCreator = new BannerHolderCreator((Activity) mAdapterContext, R.layout.item_view_banner);
            QuickPagerAdapter pagerAdapter = new QuickPagerAdapter(banner, bannerCreator);
            mBannerView.setAdapter(pagerAdapter);
        }
    }


    //近期热销
    private void showActData(RcyBaseHolder helper, BaseBean item) {
        // Same banner binding as showLittleBannars, but for the m_banner_view in the type-10
        // layout.
        AdvertisementsBean bean = (AdvertisementsBean) item;
        List<AdvList> banner = bean.items;

        // 轮播图
        BannerView mBannerView = (BannerView) helper.getView(R.id.m_banner_view);

        if (banner != null && banner.size() > 0) {
            // 实现轮播图
            BannerHolderCreator bannerCreator = new BannerHolderCreator((Activity) mAdapterContext, R.layout.item_view_banner);
            QuickPagerAdapter pagerAdapter = new QuickPagerAdapter(banner, bannerCreator);
            mBannerView.setAdapter(pagerAdapter);
        }
    }

    // 逛逛今日抄底价
    private void showTopList(RcyBaseHolder helper, BaseBean item) {

        // Fills the type-7 headline block: a head image, a background and a vertical ticker of
        // titles.
        IndexTopicItems bean = (IndexTopicItems) item;

        ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
        BitmapManager.displayImageView(ivHead, (bean.pic_path), R.drawable.iv_head_002);

        // 图片
        helper.setImageUrl(R.id.iv_bg, bean.bg_url, R.drawable.white);

        ViewFlipper sc = (ViewFlipper) helper.getView(R.id.vf);

        // The ticker, the colours and the "more" listener are set up only while the ViewFlipper
        // has no children. After the first bind of a holder, later binds update only the head and
        // background images.
        if (sc.getChildCount() <= 0) {

            helper.setBackgroundColor(R.id.v_line, UIUtils.getColor(R.color.bg));
            helper.setTextColor(R.id.v_line_2, UIUtils.getColor(R.color.c_dc));
            // The exact layout_key "index-industry-headlines" replaces the default colours with
            // fixed hex colours.
            if ("index-industry-headlines".equals(bean.layout_key)) {
                helper.setBackgroundColor(R.id.v_line, Color.parseColor("#FF776A"));
                helper.setTextColor(R.id.v_line_2, Color.parseColor("#FFe475"));
            }

            if (bean.indexTopicItems != null && bean.indexTopicItems.size() > 0) {

                for (int i = 0; i < bean.indexTopicItems.size(); i++) {

                    final IndexTopicItems itemBean = bean.indexTopicItems.get(i);

                    View view = UIUtils.inflate(R.layout.item_main_flipper);

                    // 热图标
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_hot);
                    BitmapManager.displayImageView(iv, itemBean.tip_pic, R.drawable.transparent);

                    // 标题
                    TextView tv = (TextView) view.findViewById(R.id.tv_title);
                    tv.setTextColor(UIUtils.getColor(R.color.c_66));
                    // A non-empty fontCollor overrides the default c_66 colour. Color.parseColor
                    // throws IllegalArgumentException for text it cannot parse.
                    if (!StringUtils.isEmpty(itemBean.fontCollor)) {
                        tv.setTextColor(Color.parseColor(itemBean.fontCollor));
                    }
                    tv.setText(bean.indexTopicItems.get(i).title);

                    view.setOnClickListener(new ItemClickLisenter(itemBean));

                    // 添加到滚动条
                    sc.addView(view);
                }

                // 设置自动播放
                sc.setAutoStart(true);
                // The flipper starts by itself and advances every 5000 ms.
                sc.setFlipInterval(5000);
            }

            // 加载更多
            helper.setImageUrl(R.id.tv_more, bean.touTiaoMorePic, R.drawable.home_index_more);
            // The "more" image always opens ForumActivity, whatever the bean holds.
            helper.setOnClickListener(R.id.tv_more,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 点击跳转到论坛页面
                            Intent intent = new Intent(mAdapterContext, ForumActivity.class);
                            mAdapterContext.startActivity(intent);
                        }
                    });
        }

    }

    // 轮播图下方的横向条目
    private void showBelowBannars(RcyBaseHolder helper, BaseBean item) {
        // Builds a horizontal strip in which every entry gets an equal share of the screen width.
        IndexTopicItems bean = (IndexTopicItems) item;

        // 条目
        RecyclerView mRcyView = (RecyclerView) helper.getView(R.id.m_top_rcy_view);
        final List<IndexTopicItems> mDatas = bean.indexTopicItems;

        // The list must be non-null and non-empty, or this line throws. Example: a 1080 px wide
        // screen with 4 entries gives 270 px per item, and the strip height below becomes 270 * 6
        // / 5 = 324 px.
        final int width = PhoneUtils.getMobileWidth(UIUtils.getContext()) / mDatas.size();

        mRcyView.setLayoutManager(new LinearLayoutManager(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new inner adapter is created on every bind, so the strip always reflects the current
        // bean's list.
        RcyQuickAdapter<IndexTopicItems> mAdapter = new RcyQuickAdapter<IndexTopicItems>(mDatas, R.layout.item_top_rcyview, mAdapterContext) {

            @Override
            public void convert(RcyBaseHolder helper, final IndexTopicItems item, int position) {

                View view = helper.getView(R.id.m_iv_top_item_icon);

                // The cast requires the icon's parent in item_top_rcyview to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.width = width;
                view.setLayoutParams(lp);

                // 图片
                helper.setImageUrl(R.id.m_iv_top_item_icon, (item.pic_path), R.drawable.transparent);

                helper.setOnClickListener(R.id.ll_content,
                        new ItemClickLisenter(item));
            }
        };
        mRcyView.setAdapter(mAdapter);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRcyView.getLayoutParams();
        params.height = width * 6 / 5;
        mRcyView.setLayoutParams(params);
    }

    // 头部轮播图
    private void showBannars(RcyBaseHolder helper, BaseBean item) {
        // Copies only adFile, targetId and targetType from each entry into new AdvList objects.
        // bean.items must be non-null, because the loop calls size() on it.
        AdvertisementsBean bean = (AdvertisementsBean) item;
        List<AdvList> banner = new ArrayList<>();

        BannerView mBannerView = (BannerView) helper.getView(R.id.banner_view);

        for (int i = 0; i < bean.items.size(); i++) {
            AdvList al = new AdvList();
            al.adFile = bean.items.get(i).adFile;
            al.targetId = bean.items.get(i).targetId;
            al.targetType = bean.items.get(i).targetType;
            banner.add(al);
        }

        if (banner != null && banner.size() > 0) {
            BannerHolderCreator bannerCreator = new BannerHolderCreator((Activity) mAdapterContext, R.layout.item_view_banner);
            QuickPagerAdapter pagerAdapter = new QuickPagerAdapter(banner, bannerCreator);
            mBannerView.setAdapter(pagerAdapter);
        }
    }

    //品牌街
    private void showBrands(RcyBaseHolder helper, BaseBean item) {
        // Binds the brand street. Index 0 of indexTopicItems is the large left image, index 2 is
        // the right "more" image, and index 1's targetDetail.items feed the horizontal brand list.
        final IndexTopicItems bean = (IndexTopicItems) item;

        // 背景图片
        BitmapManager.displayView(helper.getView(),
                (bean.bg_url), R.drawable.transparent);

        List<IndexTopicItems> mDatas = bean.indexTopicItems;

        RecyclerView mRcyView = (RecyclerView) helper.getView(R.id.m_rcy_view_main_brand);

        mRcyView.setLayoutManager(new LinearLayoutManager(mAdapterContext, LinearLayoutManager.HORIZONTAL, false));
        // The inner adapter starts with no data. It is filled further down by clear and addAll,
        // only when entry 1 has target detail items.
        RcyQuickAdapter<BrandItem> mAdapter = new RcyQuickAdapter<BrandItem>(null, R.layout.item_top_brand_rcyview) {
            @Override
            public void convert(RcyBaseHolder helper, final BrandItem item, int position) {
                try {
                    View view = helper.getView(R.id.m_rl_content);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // Four brand tiles share the screen width minus 102 dp. Example: a 1080 px
                    // screen at density 3 gives (1080 - 306) / 4 = 193 px per tile. Only the first
                    // tile has no left margin; every other tile gets 4 dp.
                    lp.width = (PhoneUtils.getMobileWidth(UIUtils.getContext()) - UIUtils.dip2px(102)) / 4;
                    if (position == 0) {
                        lp.leftMargin = 0;
                    } else {
                        lp.leftMargin = UIUtils.dip2px(4);
                    }
                    view.setLayoutParams(lp);

                    // 图片
                    helper.setImageUrl(R.id.m_iv_top_item_brand_icon, item.brandIco, R.drawable.transparent);
                    LG.e("BRANDid==" + item.brandId);
                    IndexTopicItems iti = new IndexTopicItems();
                    iti.target_global_id = item.brandId;
                    // The items in this list come from entry 1, so entry 1's target_type is reused
                    // for each brand click, with brandId as the global id. Any exception in this
                    // block is printed and leaves that tile without a click listener.
                    iti.target_type = bean.indexTopicItems.get(1).target_type;
                    helper.setOnClickListener(R.id.m_iv_top_item_brand_icon,
                            new ItemClickLisenter(iti));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The adapter is attached before the early return, so an empty or null list still leaves
        // an attached, empty inner list.
        mRcyView.setAdapter(mAdapter);

        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        // 左边的大图
        helper.setImageUrl(R.id.m_iv_main_brand_icon,
                mDatas.get(0).pic_path, R.drawable.transparent);
        helper.setOnClickListener(R.id.m_iv_main_brand_icon,
                new ItemClickLisenter(mDatas.get(0)));

        //右边更多
        if (mDatas.size() > 2) {
            // The right "more" image needs a third entry. With two or fewer entries, it keeps what
            // the holder showed before.
            IndexTopicItems right = mDatas.get(2);
            helper.setImageUrl(R.id.m_iv_main_brand_more,
                    right.pic_path, R.drawable.transparent);
            helper.setOnClickListener(R.id.m_iv_main_brand_more,
                    new ItemClickLisenter(right));
        }
        //更多品牌

        if (mDatas.size() > 1) {
            TargetDetail targetDetail = mDatas.get(1).targetDetail;
            if (mDatas.get(1).targetDetail != null && mDatas.get(1).targetDetail.items != null) {
                // clear followed by addAll replaces the brand list rather than appending to it.
                mAdapter.clear();
                mAdapter.addAll(mDatas.get(1).targetDetail.items);
            }
        }
    }

    // 热销3天专题
    private void showDays(RcyBaseHolder helper, BaseBean item) {

        // Binds the "3-day hot sale" header image and up to six tiles.
        IndexTopicItems bean = (IndexTopicItems) item;

        // 图片
        helper.setImageUrl(R.id.m_iv_tab_icon, (bean.pic_path), R.drawable.white);
        // The header click uses a new bean with target_type and with target_id as its global id,
        // leaving the list item unchanged.
        IndexTopicItems iti = new IndexTopicItems();
        iti.target_type = bean.target_type;
        iti.target_global_id = bean.target_id;

        // 点击监听
        helper.setOnClickListener(R.id.m_iv_tab_icon,
                new ItemClickLisenter(iti));

        List<IndexTopicItems> indexTopicItems = bean.indexTopicItems;
        // There are six fixed slots, so the list must be non-null and hold at most six entries.
        // Slots beyond the list size are not touched and keep earlier content.
        int[] ids = new int[]{R.id.id_iv1_left, R.id.id_iv1_right1,
                R.id.id_iv1_right2, R.id.id_iv2_left, R.id.id_iv2_right1,
                R.id.id_iv2_right2};
        for (int i = 0; i < indexTopicItems.size(); i++) {
            IndexTopicItems topicItem = indexTopicItems.get(i);

            helper.setImageUrl(ids[i], (topicItem.pic_path), R.drawable.df01);
            helper.setOnClickListener(ids[i],
                    new ItemClickLisenter(topicItem));
        }
    }

    // 限时购买
    private void showLimit(RcyBaseHolder helper, BaseBean item) {

        // Needs at least three entries. Entry 0 drives the large image, the tip icon, the
        // countdown and the click on the whole block.
        IndexTopicItems bean = (IndexTopicItems) item;

        // 背景图片
        BitmapManager.displayView(helper.getView(),
                (bean.bg_url), R.drawable.transparent);
        List<IndexTopicItems> indexTopicItems = bean.indexTopicItems;

        int[] ids = new int[]{R.id.m_iv_pic_icon, R.id.id_iv_right_icon1,
                R.id.id_iv_right_icon2};
        // The whole limit-buy block opens the same target as its first image.
        helper.setOnClickListener(R.id.m_rl_limit_buy, new ItemClickLisenter(bean.indexTopicItems.get(0)));

        for (int i = 0; i < 3; i++) {

            final IndexTopicItems topicItem = indexTopicItems.get(i);

            helper.setOnClickListener(ids[i],
                    new ItemClickLisenter(topicItem));

            if (i == 0) {
                helper.setImageUrl(ids[i], topicItem.pic_path,
                        R.drawable.transparent);

                helper.setImageUrl(R.id.m_iv_tip_icon, (topicItem.tip_pic), R.drawable.df01);

                TargetDetail td = topicItem.targetDetail;
                // The countdown starts only when targetDetail exists, isSetTime is false and the
                // server response time is earlier than endTime. isSetTime is only read here, so
                // each bind that passes this check calls start again with the same difference.
                if (td != null && !td.isSetTime && td._response_server_time_ < td.endTime) {
                    CountdownView mView = (CountdownView) helper.getView(R.id.id_rbcdtv);

                    // The remaining time is endTime minus the server time. For example, 1,000,000
                    // - 940,000 = 60,000 is passed to the view.
                    long mss = td.endTime - td._response_server_time_;

                    mView.start(mss);
                }
            } else {
                // The two right-hand images are drawn rounded, with 4 passed to BitmapManager.
                BitmapManager.displayRoundImageView(
                        ((ImageView) helper.getView(ids[i])),
                        (topicItem.pic_path), R.drawable.transparent, 4);
            }
        }
    }

    // 惊喜爆款
    private void showFiewData(RcyBaseHolder helper, BaseBean item) {

        // Binds the "surprise hot items" block: a name, a description, a one-time countdown and a
        // horizontal strip of products.
        final IndexTopicItems bean = (IndexTopicItems) item;

        // targetDetail must be non-null, because its fields are read outside the try block.
        TargetDetail td = bean.targetDetail;

        // 设置描述
        helper.setText(R.id.id_tv_desc, td.description);

        // 设置名称
        helper.setText(R.id.id_tv_jhs, td.name);

        try {
            // 尚未设置且服务器时间早于结束时间时开始倒计时
            if (!td.isSetTime && td._response_server_time_ < td.endTime) {
                // Marking the bean first makes the countdown start only once per bean, so later
                // rebinds of the same data do not restart it.
                td.isSetTime = true;
                CountdownView mView = (CountdownView) helper
                        .getView(R.id.id_rdt);
                long mss = td.endTime - td._response_server_time_;
                mView.start(mss);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<IndexTopicItems> items = bean.indexTopicItems;

        RecyclerView mRv = (RecyclerView) helper.getView(R.id.id_rcyview);

        // In the inner convert, each item's targetDetail must be non-null. The shown price is
        // activityPrice for activity goods and supplyPrice otherwise, and retailPrice is shown
        // struck through.
        RcyAdapterHelper<IndexTopicItems> mRcyAdapter = new RcyAdapterHelper<IndexTopicItems>(
                R.layout.item_main_rcy, items) {

            @Override
            public void convert(RcyBaseHolder holder, IndexTopicItems item, int position) {

                holder.setImageUrl(R.id.id_iv_icon, item.pic_path, R.drawable.df01);

                TargetDetail detail = item.targetDetail;

                // 设置价格 判断当前是否是活动
                if (detail.isActivity) {
                    holder.setText(R.id.id_tv_text1, "¥"
                            + StringUtils.format(detail.activityPrice));
                } else {
                    holder.setText(R.id.id_tv_text1, "¥"
                            + StringUtils.format(detail.supplyPrice));
                }

                // 原价：￥98.00
                TextView mTv02 = (TextView) holder.getView(R.id.id_tv_text2);
                mTv02.setText("¥" + StringUtils.format(detail.retailPrice));

                // 文字加中间横线
                UIUtils.setStrikeText(mTv02);

                // 点击监听
                holder.getView().setOnClickListener(
                        new ItemClickLisenter(item));
            }

        };

        // 水平方向排列条目
        mRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        // A StaggeredGridLayoutManager with one span in the horizontal direction lays the products
        // out as a single scrolling row.
        mRv.setAdapter(mRcyAdapter);
    }

    /**
     * Keeps one IndexTopicItems and, on click, passes it with the adapter context to
     * TargetUtil.targetClick.
     */
    private class ItemClickLisenter implements View.OnClickListener {

        private IndexTopicItems item;

        ItemClickLisenter(IndexTopicItems item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // 点击跳转
            TargetUtil.targetClick(mAdapterContext, item);
        }

    }

}
