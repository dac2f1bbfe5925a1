/*
 * Binds the rows of a goods detail screen in a list adapter: each BaseBean's type picks both a
 * layout and a set method, which reads the row's objCT (a goods DataBean, or a comment bean for
 * type 13) and fills that layout. The header with the image banner and optional video is built
 * separately by addHeaderView and added straight to the list, not through convert. Several rows
 * use the owning fragment's presenter, goodsId and host activity pager, so the fragment must be
 * passed in before binding. State shared across rows lives in fields (favourite flag, chosen
 * attribute text, description line count, video view), so later binds see values left by earlier
 * ones.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.commit.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.goods.detail.GoodDetailActivityAFragment;
import cn.miritra.yctone.activity.goods.detail.GoodsSetMealActivity;
import cn.miritra.yctone.activity.goods.detail.bean.GiftItem;
import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailInfo;
import cn.miritra.yctone.activity.goods.detail.bean.RsGoodGoodBean;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesGoodsBean;
import cn.miritra.yctone.activity.main.shop.uitils.CarDialogFragment;
import cn.miritra.yctone.activity.me.coupon.utils.CouponHRView;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.CommImageBean;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.utils.ajAnalysis.AJParam;
import cn.miritra.yctone.view.GirdPhotoAdapter;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.utils.CTRatingBar;
import com.miritra.base.utils.CTSlidePullToZoomListView;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.countdown.CountdownView;
import com.miritra.base.views.countdown.DynamicConfig;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.huawei.weplayer.weplayer.CoverWeVideoView;
import com.obvivia.OssImageResize;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Multi-type list adapter for the goods detail list; the host reads mViewPager, attrStringCT and
 * getVideoView() from outside.
 */
public class GoodDetailAdapter extends QuickAdapter<BaseBean> {
    /**
     * Banner from the header; stays null until addHeaderView finds at least one goods image, so
     * every use checks for null.
     */
    public BannerView mViewPager;
    private CoverWeVideoView weVideoView;
    /**
     * Last non-empty attribute selection text shown by the type 8 row; a bind whose item has none
     * keeps showing the previous value.
     */
    public String attrStringCT;

    private AppCompatActivity mActivity;
    /**
     * Written by the description row after layout and read later by its expand checkbox, so both
     * must refer to the same row.
     */
    private int descLineCount;

    /**
     * Favourite state for the title row; seeded from the item on each bind and flipped on each
     * click.
     */
    private boolean isCollect;

    private GoodDetailActivityAFragment mGoodDetailActivityAFragment;

    /**
     * The context is cast to AppCompatActivity, so passing any other Context throws
     * ClassCastException here; the fragment supplies the presenter, goodsId and goodsName used by
     * click handlers.
     */
    public GoodDetailAdapter(Context context, List<BaseBean> data, GoodDetailActivityAFragment mGoodDetailActivityAFragment) {
        super(context, data, new MultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean bean) {
                // The bean's type is used directly as the view type, so the same number drives
                // both the layout and the binder in convert.
                return bean.type;
            }

            @Override
            public int getViewTypeCount() {
                return 0;
            }

            @Override
            public int getLayoutId(int position, BaseBean bean) {
                // Maps each row type to its layout; 8 and 18 share one layout (both bind
                // id_tv_chose_attr), 19 and 20 map to layouts numbered one lower, and any other
                // type falls back to the line_cc_10 layout.
                switch (bean.type) {
                    case 1:
                        return R.layout.goods_des_activity_fragment_1;
                    case 2:
                        return R.layout.goods_des_activity_fragment_2;
                    case 3:
                        return R.layout.goods_des_activity_fragment_3;
                    case 4:
                        return R.layout.goods_des_activity_fragment_4;
                    case 5:
                        return R.layout.goods_des_activity_fragment_5;
                    case 6:
                        return R.layout.goods_des_activity_fragment_6;
                    case 7:
                        return R.layout.goods_des_activity_fragment_7;
                    case 8:
                    case 18:
                        return R.layout.goods_des_activity_fragment_8;
                    case 9:
                        return R.layout.goods_des_activity_fragment_9;
                    case 10:
                        return R.layout.goods_des_activity_fragment_10;
                    case 11:
                        return R.layout.goods_des_activity_fragment_11;
                    case 12:
                        return R.layout.goods_des_activity_fragment_12;
                    case 13:
                        return R.layout.goods_des_activity_fragment_13;
                    case 14:
                        return R.layout.goods_des_activity_fragment_14;
                    case 15:
                        return R.layout.goods_des_activity_fragment_15;
                    case 16:
                        return R.layout.goods_des_activity_fragment_16;
                    case 17:
                        return R.layout.goods_des_activity_fragment_17;
                    case 19:
                        return R.layout.goods_des_activity_fragment_18;
                    case 20:
                        return R.layout.goods_des_activity_fragment_19;
                    default:
                        return R.layout.line_cc_10;
                }
            }
        });
        mActivity = (AppCompatActivity) context;
        this.mGoodDetailActivityAFragment = mGoodDetailActivityAFragment;
    }

    @Override
    public void convert(BaseAdapterHelper helper, BaseBean item) {
        try {
            // Each setter relies on objCT holding the matching bean; a wrong cast or missing field
            // throws inside this try.
            switch (item.type) {
                case 2://价格
                    setTWO(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 3://活动标题
                    setTHREE(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 4://特殊活动价格
                    setFOUR(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 5://秒杀活动
                    setFIVE(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 6://预售
                    setSIX(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 7://赠品
                    setSEVEN(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 8://商品参数
                    setEIGHT(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 9://套装推荐
                    setNINE(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 10://供应商信息
                    setTEN(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 12://评论数量
                    setTWELVE(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 13://评论详情
                    setTHIRTEEN(helper, (RsGoodGoodBean.GoodsCommentsBean) item.objCT);
                    break;
                case 14://优惠券列表
                    setFOURTEEN(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 15://阶梯价格
                    setFIFTEEN(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 16:// Tab
                    setSIXTEEN(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 17:
                    setSEVENTEEN(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 18://适配车型
                    setEIGHTEEN(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 19:
                    setNINETEEN(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
                case 20:
                    setTWENTY(helper, (RsGoodGoodBean.DataBean) item.objCT);
                    break;
            }
        } catch (Exception e) {
            // Any exception from a setter is printed and swallowed, so a row that fails midway
            // stays partly bound while the rest of the list still renders.
            e.printStackTrace();
        }
    }

    /**
     * Returns the video view created for the first banner page, or null if no media path was
     * present or the header has not been built.
     */
    public CoverWeVideoView getVideoView() {
        return weVideoView;
    }

    /**
     * Builds the banner header from the goods_des_activity_fragment_1 layout and adds it to the
     * list; the header is added even when there are no images, in which case only the player label
     * and activity icon are set.
     */
    public void addHeaderView(CTSlidePullToZoomListView mListView, final RsGoodGoodBean.DataBean item) {
        try {
            View headerView = View.inflate(mActivity, R.layout.goods_des_activity_fragment_1, null);
            // 轮播
            final TextView textView = (TextView) headerView.findViewById(R.id.tv_player);
            // The player label is shown only when the goods has a media path, and shows the media
            // duration formatted as hours, minutes and seconds.
            textView.setVisibility(BaseStringUtils.isEmpty(item.mediaPath) ? View.GONE : View.VISIBLE);
            textView.setText(BaseStringUtils.formatDuringHMS(item.mediaDuration));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps back to the first banner page, where the video is placed.
                    if (mViewPager != null) mViewPager.setCurrentItem(0);
                }
            });
            ImageView mIvHeadIcon = (ImageView) headerView.findViewById(R.id.iv_head_icon);
            String activityIcon = item.goodsDetailInfoVo.activityIcon;
            // The activity icon is loaded only when present, so an empty value leaves the
            // ImageView as inflated.
            if (!BaseStringUtils.isEmpty(activityIcon)) {
                BitmapManager.displayImageView(mIvHeadIcon, activityIcon, R.drawable.transparent);
            }
            List<CommImageBean> goodsImages = item.goodsImages;
            if (goodsImages != null && goodsImages.size() > 0) {
                mViewPager = (BannerView) headerView.findViewById(R.id.home_pager);
                // Page changes only matter when there is a media path: page 0 is the video page,
                // so the player label and the secondary dots are hidden there; any other page
                // shows them and pauses the video so it does not keep playing off-screen.
                mViewPager.setOnPageSelectedListener(new BannerView.OnPageSelectedListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (mViewPager != null && textView != null && !BaseStringUtils.isEmpty(item.mediaPath))
                            if (position == 0) {
                                textView.setVisibility(View.GONE);
                                mViewPager.setPoints2Visibility(View.GONE);
                            } else {
                                textView.setVisibility(View.VISIBLE);
                                mViewPager.setPoints2Visibility(View.VISIBLE);
                                if (weVideoView != null) weVideoView.pause();
                            }
                    }
                });
                // photos is passed to getBannerData together with the goods images and is then
                // used as the preview list, so a tap on banner N opens the preview at the same
                // index N.
                final ArrayList<String> photos = new ArrayList<>();
                final ArrayList<AdvList> banners = GoodDataUtil.getBannerData(item.goodsImages, photos);
                // Each banner page is built from goods_des_activity_fragment_1_player and receives
                // its AdvList model and position.
                QuickPagerAdapter<AdvList> adapter = new QuickPagerAdapter<AdvList>(banners, R.layout.goods_des_activity_fragment_1_player, false) {
                    @Override
                    public void convert(QuickPagerHolder<AdvList> holder, AdvList model, final int position) {
                        // banner
                        holder.setImageUrl(R.id.iv_banner, OssImageResize.H(model.adFile, 800), R.drawable.transparent);
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhotoPreview.builder().setShowDeleteButton(false).setShowExtarShowOPT(true).setShowLoadButton(true).setPhotos(photos).setCurrentItem(position)
                                        .start(mActivity);
                            }
                        });
                        // 播放器
                        if (position == 0 && !BaseStringUtils.isEmpty(item.mediaPath)) {
                            FrameLayout container = (FrameLayout) holder.getView();
                            // The new view is kept in the field so page changes can pause it and
                            // getVideoView can hand it to the host.
                            weVideoView = new CoverWeVideoView(mActivity);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            weVideoView.setLayoutParams(params);
                            container.addView(weVideoView);
                            // The video is set up with the media path and the first banner's image
                            // file.
                            weVideoView.init("", item.mediaPath, model.adFile, R.color.c_33);
                        }
                    }
                };
                mViewPager.setAdapter(adapter, false);
            }
            // The header is added even if building the banner threw earlier is not the case; an
            // exception before this line skips adding the header entirely.
            mListView.addHeaderView(headerView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the flash-sale price row (type 2): current price, struck-through old price, purchase
     * limits and a countdown to the sale end.
     */
    private void setTWO(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        TextView viewPrice = helper.getView(R.id.tv_price_v1);
        // The price text starts with a yuan sign followed by the formatted minPrice, then is
        // styled as a SpannableString in white.
        String price = "¥" + BaseStringUtils.format(item.minPrice);
        SpannableString spannableString = BaseStringUtils.priceFormat(price, 0, null, 18, 28, mActivity.getResources().getColor(R.color.white));
        viewPrice.setText(spannableString);
        // setIsShowPrice is called after setText so that, when prices are hidden, the placeholder
        // replaces the number instead of being overwritten by it.
        setIsShowPrice(viewPrice);

        TextView viewPriceDel = helper.getView(R.id.tv_price_del_v1);
        // Strike-through marks goodsDelPrice as the old price.
        viewPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewPriceDel.setText("¥" + BaseStringUtils.format(item.goodsDelPrice));
        setIsShowPrice(viewPriceDel);

        TextView viewMaBNum = helper.getView(R.id.tv_max_buy_num_v1);

        StringBuffer attrBuf = new StringBuffer();
        // The purchase limit is prefixed only when isQuotaGoodsNumber is "1"; for example quota
        // 10, unit "箱" and moq 2 give "限购10箱/2箱起批", and without a quota just "2箱起批".
        if ("1".equals(item.goodsDetailInfoVo.isQuotaGoodsNumber)) {//限购
            attrBuf.append("限购" + item.goodsDetailInfoVo.quotaGoodsNumber + item.unitName + "/");
        }
        attrBuf.append(item.goodsDetailInfoVo.moq + item.unitName + "起批");
        viewMaBNum.setText(attrBuf);

        // Remaining time in milliseconds until the flash sale ends, measured from the current
        // time.
        long spikeOverAt = item.flashSaleEndTime - BaseStringUtils.getDateTime().getTime();
        // Whole days remain after dividing by 86,400,000 ms; for example 216,000,000 ms (2.5 days)
        // gives 2, while 23 hours gives 0.
        int day = (int) (spikeOverAt / (3600 * 24 * 1000));
        DynamicConfig.Builder dBuilder = new DynamicConfig.Builder();
        // With at least one full day left only the day count is shown; under a day the countdown
        // switches to hours, minutes and seconds.
        if (day > 0) {
            dBuilder.setShowDay(true).setShowHour(false).setShowMinute(false).setShowSecond(false);
        } else {
            dBuilder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true);

        }
        CountdownView countdownView = helper.getView(R.id.cd_view);
        // The display config has to be applied before start so the first tick already uses the
        // chosen units.
        countdownView.dynamicShow(dBuilder.build());
        countdownView.start(spikeOverAt);
    }

    /**
     * Binds the title row (type 3): favourite toggle, prefixed goods title and a description
     * collapsed to two lines with an expand checkbox.
     */
    private void setTHREE(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        // Re-seeding from the item on each bind keeps the icon and label in step with the server
        // value whenever the row is redrawn.
        isCollect = item.myFavorite;
        final TextView mTvCollect = (TextView) helper.getView(R.id.tv_collect);
        BaseUIUtils.setDrawableTop(mTvCollect, isCollect ? R.drawable.good1_1 : R.drawable.good1);
        mTvCollect.setText(isCollect ? "已收藏" : "收藏");
        mTvCollect.setOnClickListener(new View.OnClickListener() {//商品收藏
            @Override
            public void onClick(View v) {
                try {
                    // Nothing changes unless checkLogin passes, so a logged-out tap does not flip
                    // the state.
                    if (StringUtils.checkLogin(mActivity)) {
                        // The flag is flipped first, then the presenter is asked to favourite
                        // (true) or unfavourite (false) this goodsId to match the new state.
                        isCollect = !isCollect;
                        if (isCollect) {
                            mGoodDetailActivityAFragment.mPresenter.favoriteGoods(false, true, mGoodDetailActivityAFragment.goodsId);
                        } else
                            mGoodDetailActivityAFragment.mPresenter.favoriteGoods(false, false, mGoodDetailActivityAFragment.goodsId);
                        // The event is posted after every toggle, whether adding or removing the
                        // favourite.
                        EventBean.width(24).post();

                        BaseUIUtils.setDrawableTop(mTvCollect, isCollect ? R.drawable.good1_1 : R.drawable.good1);
                        mTvCollect.setText(isCollect ? "已收藏" : "收藏");

                        // The analytics call receives !isCollect, i.e. the state before this tap,
                        // together with the goods id and name.
                        AJDataAnalysis.getInstance().setAJClickProductDetailCollect(
                                !isCollect,
                                mGoodDetailActivityAFragment.goodsId,
                                mGoodDetailActivityAFragment.goodsName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 标题 +描述
        HtmlTextView mTvTitle = (HtmlTextView) helper.getView(R.id.id_tv_title);
        // The goods name is rendered with its prefix type into an HtmlTextView.
        StringUtils.setPrefixTypeText(mTvTitle, item.goodsPrefixType, item.goodsName);
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GoodDetailActivity) mGoodDetailActivityAFragment.getAppActivity()).mViewPager.setCurrentItem(1, true);
            }
        });

        final TextView mTvDesc = (TextView) helper.getView(R.id.tv_title_desc);
        final CheckBox mCkOpenCont = (CheckBox) helper.getView(R.id.cbk_ex);
        // Concatenating with "" makes a null goodsSpec show as the text "null" instead of
        // throwing.
        mTvDesc.setText("" + item.goodsSpec);
        // Line count is only known after layout, so it is read in a posted runnable; reading it
        // directly here would return 0 and never show the expand checkbox.
        mTvDesc.post(new Runnable() {
            @Override
            public void run() {
                descLineCount = mTvDesc.getLineCount();
                // More than two lines collapses the text to two and reveals the checkbox; two
                // lines or fewer hide it.
                if (descLineCount > 2) {
                    mTvDesc.setMaxLines(2);
                    mCkOpenCont.setVisibility(View.VISIBLE);
                } else {
                    mCkOpenCont.setVisibility(View.GONE);
                }
            }
        });
        mCkOpenCont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
                // Checking expands the text to the measured line count and hides the checkbox, so
                // expansion is one-way for this bind.
                if (isCheck) {
                    mTvDesc.setMaxLines(descLineCount);
                    mCkOpenCont.setVisibility(View.GONE);
                } else {
                    mTvDesc.setMaxLines(2);
                }
            }
        });
    }

    /**
     * Binds the normal price row (type 4): optional price label, single price or min–max range,
     * struck-through old price, purchase limit and minimum order.
     */
    private void setFOUR(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        TextView mTvPriceText = (TextView) helper.getView(R.id.id_tv_price_text);
        mTvPriceText.setText("" + item.priceName);
        // The label is passed through the price-visibility check and then shown only when a
        // deposit (earnestPrice above 0) exists.
        setIsShowPrice(mTvPriceText);
        if (item.earnestPrice > 0.0) { // 是预售
            mTvPriceText.setVisibility(View.VISIBLE);
        } else {
            mTvPriceText.setVisibility(View.GONE);
        }
        final TextView mPrice = (TextView) helper.getView(R.id.id_tv_price);
        // When minPrice equals maxPrice a single price is shown, and it is goodsPrice that is
        // printed; otherwise both bounds are formatted as a range in the primary colour.
        if (item.minPrice == item.maxPrice) { // 一样
            String price = "¥" + BaseStringUtils.format(item.goodsPrice);
            SpannableString formatPrice = BaseStringUtils.priceFormat(price, 14, 24);
            mPrice.setText(formatPrice);
            setIsShowPrice(mPrice);
        } else { // 不一样
            SpannableString formatPrice = BaseStringUtils.priceFormatTwo(item.minPrice, item.maxPrice, 14, 24, mActivity.getResources().getColor(R.color.colorPrimary));
            mPrice.setText(formatPrice);
            setIsShowPrice(mPrice);
        }
        // price del
        TextView title = (TextView) helper.getView(R.id.id_tv_price_del);
        title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        title.setText("¥" + BaseStringUtils.format(item.goodsDelPrice));
        setIsShowPrice(title);
        // The limit text is written only when isQuotaGoodsNumber is "1"; otherwise id_tv_max is
        // not touched in this bind.
        if ("1".equals(item.goodsDetailInfoVo.isQuotaGoodsNumber)) {//限购
            helper.setText(R.id.id_tv_max, "限购量：" + item.goodsDetailInfoVo.quotaGoodsNumber);
        }
        // The minimum order line is built from moq and unitName, e.g. moq 5 and unit "件" give
        // "5件起批".
        helper.setText(R.id.id_tv_moq, item.goodsDetailInfoVo.moq + item.unitName + "起批");
    }

    /**
     * Binds the upcoming flash-sale row (type 5), formatting flashSaleStartTime with the pattern
     * "MM月dd日HH:mm" between fixed prefix and suffix text.
     */
    private void setFIVE(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        helper.setText(R.id.tv_flash_time, "预计" + BaseStringUtils.getTime(item.flashSaleStartTime, "MM月dd日HH:mm") + "开始");
    }

    /**
     * Binds the presale row (type 6): deposit amount, activity and delivery time texts, and a
     * platform subsidy note.
     */
    private void setSIX(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        LinearLayout mLlPrePay = helper.getView(R.id.ll_pre_pay);
        TextView mTvPrePayPrice = helper.getView(R.id.tv_pre_pay);
        // The deposit block is shown only when earnestPrice is above 0.
        if (item.earnestPrice > 0.0) {// 定金>0
            mLlPrePay.setVisibility(View.VISIBLE);
            mTvPrePayPrice.setText("¥" + BaseStringUtils.format(item.earnestPrice));

        } else {
            mLlPrePay.setVisibility(View.GONE);
        }
        RsGoodGoodBean.DataBean bean = item.goodsDetailInfoVo.preSaleBean;
        // When the nested presale bean is in presale ("1") and either taking deposits or past
        // deposits, the deposit text is replaced with that bean's earnestPrice; this write happens
        // even if the block above was hidden.
        if (bean != null && "1".equals(bean.inPresale)) {
            if (item.goodsDetailInfoVo.preSaleBean.isDepositing()) { //定金支付中
                mTvPrePayPrice.setText("¥" + BaseStringUtils.format(item.goodsDetailInfoVo.preSaleBean.earnestPrice));
            } else if (item.goodsDetailInfoVo.preSaleBean.isDepositEnd()) { //定金支付已结束
                mTvPrePayPrice.setText("¥" + BaseStringUtils.format(item.goodsDetailInfoVo.preSaleBean.earnestPrice));
            }
        }

        TextView mTvPrePayTime1 = helper.getView(R.id.tv_pre_pay_time1);
        TextView mTvPrePayTime2 = helper.getView(R.id.tv_pre_pay_time2);
        // Both time lines are hidden first so a recycled row never keeps texts from a previous
        // bind.
        mTvPrePayTime1.setVisibility(View.GONE);
        mTvPrePayTime2.setVisibility(View.GONE);
        // The time lines are shown only when both descriptions are non-empty; if either is empty
        // both stay hidden.
        if (
                !BaseStringUtils.isEmpty(item.presaleActivityTimeDesc)
                        && !BaseStringUtils.isEmpty(item.presaleDeliverTimeDesc)
                        ) {//活动介绍

            if (!BaseStringUtils.isEmpty(item.presaleActivityTimeDesc)) {//活动介绍
                mTvPrePayTime1.setVisibility(View.VISIBLE);
                mTvPrePayTime1.setText(item.presaleActivityTimeDesc);
            }

            if (!BaseStringUtils.isEmpty(item.presaleDeliverTimeDesc)) {//发货时间
                mTvPrePayTime2.setVisibility(View.VISIBLE);
                // A leading drawable is added only when the delivery text does not already contain
                // "发货时间".
                if (!item.presaleDeliverTimeDesc.contains("发货时间"))
                    BaseStringUtils.setTextDrawable(mActivity, R.drawable.img_good_07, mTvPrePayTime2, 0);
                mTvPrePayTime2.setText(item.presaleDeliverTimeDesc);
            }

        }

        TextView mTvPlatformSend1 = helper.getView(R.id.tv_platform_send1);
        // The subsidy line depends only on null, so an empty subsidyDesc still shows as a visible
        // empty line.
        if (item.subsidyDesc != null) {
            mTvPlatformSend1.setVisibility(View.VISIBLE);
            mTvPlatformSend1.setText("" + item.subsidyDesc);
        } else {
            mTvPlatformSend1.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the gift row (type 7): lists at most two gifts inline, shows the total as a counter
     * when there are more, and opens a gift rules dialog on tap.
     */
    private void setSEVEN(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        TextView tvGiftNum = helper.getView(R.id.tv_gift_num);
        // The counter and the inline list are reset first because this row view may be reused from
        // another bind.
        tvGiftNum.setVisibility(View.GONE);
        LinearLayout mLlGiveDesc = helper.getView(R.id.ll_give_desc);
        mLlGiveDesc.removeAllViews();
        final List<GiftItem> actGifts = item.activitySpec;
        List<GiftItem> temp = new ArrayList<>();

        // A single activity with giftActivityType "1" is expanded into its giftGoodsList; any
        // other case lists the activities themselves. A null activitySpec throws here and is
        // caught in convert.
        if (actGifts.size() == 1) {
            if ("1".equals(actGifts.get(0).giftActivityType)) {//有多个赠品
                temp.addAll(actGifts.get(0).giftGoodsList);
            } else {
                temp.addAll(actGifts);
            }
        } else {
            temp.addAll(actGifts);
        }

        for (int i = 0; i < temp.size(); i++) {
            // Rows 0 and 1 are inflated; from index 2 on only the counter is set to the total,
            // e.g. 5 gifts give two rows and a counter of "5", while 0 gifts leave the counter
            // hidden.
            if (i >= 2) {
                tvGiftNum.setVisibility(View.VISIBLE);
                tvGiftNum.setText("" + temp.size());
            } else {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_pre_sell, null);
                ImageView ivGift = (ImageView) view.findViewById(R.id.iv_pre);
                ivGift.setVisibility(View.GONE);
                final TextView tvPre = (TextView) view.findViewById(R.id.tv_pre);
                final TextView tvPreNum = (TextView) view.findViewById(R.id.tv_pre_num);

                // Without a preferCondition the row shows the gift name and an "x" count such as
                // "x2"; with one, the condition text replaces both and the count is hidden.
                if (BaseStringUtils.isEmpty(temp.get(i).preferCondition)) {
                    tvPreNum.setVisibility(View.VISIBLE);
                    tvPreNum.setText("x" + temp.get(i).giftNumber);
                    tvPre.setText("" + temp.get(i).goodsName);
                    // After layout, if the count view measured zero width the name is stretched to
                    // fill the row with weight 1.
                    tvPre.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = tvPreNum.getWidth();
                            LG.e("width:" + width);
                            if (width == 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPre.getLayoutParams();
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                layoutParams.weight = 1;
                                tvPre.setLayoutParams(layoutParams);
                            }
                        }
                    });
                } else {
                    tvPre.setText(temp.get(i).preferCondition);
                    tvPreNum.setVisibility(View.GONE);
                }
                mLlGiveDesc.addView(view);
            }
        }
        helper.getView(R.id.id_ll_sell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog bean uses type 5 and gets one entry per activity, whose description
                // is the activity's preferCondition and whose goods come from its giftGoodsList.
                RsGiftRulesGoodsBean mResultBean = new RsGiftRulesGoodsBean();
                mResultBean.type = 5;
                for (GiftItem temp : actGifts) {
                    ArrayList<RsGiftRulesGoodsBean.ActivityGoodsBean> activityGoods = new ArrayList<>();
                    for (GiftItem item : temp.giftGoodsList) {
                        RsGiftRulesGoodsBean.ActivityGoodsBean activityGoodsBean = new RsGiftRulesGoodsBean.ActivityGoodsBean();
                        activityGoodsBean.goodsId = item.goodsId;
                        activityGoodsBean.goodsName = item.goodsName;
                        // A status of "0" maps to stockEnough -1; any other status maps to 0.
                        activityGoodsBean.stockEnough = "0".equals(item.status) ? -1 : 0;
                        // Numeric gift counts get the unit suffix, e.g. "2" becomes "2件";
                        // non-numeric text is passed on unchanged.
                        activityGoodsBean.giftNum = BaseStringUtils.isNumeric(item.giftNum) ? item.giftNum + "件" : item.giftNum;
                        activityGoodsBean.giftDesc = "(" + item.stockCondition + ")";
                        activityGoodsBean.isShowCheckBox = false;
                        activityGoods.add(activityGoodsBean);
                    }
                    RsGiftRulesGoodsBean dataBean = new RsGiftRulesGoodsBean();
                    dataBean.desc = temp.preferCondition;
                    dataBean.activityGoods = activityGoods;
                    mResultBean.dataList.add(dataBean);
                }
                CarDialogFragment.newInstanceShow(mActivity, mResultBean);
            }
        });
    }

    /**
     * Binds the attribute selection row (type 8) and opens the attribute popup on tap.
     */
    private void setEIGHT(BaseAdapterHelper helper, final RsGoodGoodBean.DataBean item) {
        TextView mChange = (TextView) helper.getView(R.id.id_tv_chose_attr);
        // The hint lists the first attribute name and, when there are two or more, the second; an
        // empty attributeNames throws here and is caught in convert.
        mChange.setHint("请选择  " + item.attributeNames.get(0) + "  " + (item.attributeNames.size() >= 2 ? item.attributeNames.get(1) : ""));
        // attrStringCT is replaced only by a non-empty item value, so the last chosen attributes
        // keep showing across rebinds.
        if (!TextUtils.isEmpty(item.attrStringCT)) {
            attrStringCT = "" + item.attrStringCT;
        }
        mChange.setText(attrStringCT);

        mChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's list position is saved into the detail info before the popup opens, so
                // code reading listToPosiontCT can find this row.
                item.goodsDetailInfoVo.listToPosiontCT = helper.getPosition();
                setEIGHTSelectAttrList(mActivity, item.goodsDetailInfoVo);
            }
        });
    }

    /**
     * Opens the attribute picker popup for the given detail info; public so the host can open it
     * without a tap on the row.
     */
    public void setEIGHTSelectAttrList(final Activity activity, GoodDetailInfo goodDetailInfoVo) {
        // Returns silently when the detail info or activity is missing, or the goods name is
        // empty.
        if (goodDetailInfoVo == null || activity == null || BaseStringUtils.isEmpty(goodDetailInfoVo.goodsName))
            return;
        // When prices cannot be shown, a toast is shown instead of the popup and nothing else
        // happens.
        if (!PriceUtils.isShowPrice()) {
            TSUtil.show("门店基本资料未完善，不可下单");
            return;
        }

        // The popup gets the attribute list, the detail info and an AJParam carrying supplier id
        // and name plus goods id and name; supplier must be non-null or this line throws.
        final GoodsAttrListPop pop = new GoodsAttrListPop(activity, goodDetailInfoVo.goodsDetailAttributeVosCT, goodDetailInfoVo,
                new AJParam(3, goodDetailInfoVo.supplier.supplierId + "",
                        goodDetailInfoVo.supplier.nickName, goodDetailInfoVo.goodsId,
                        goodDetailInfoVo.goodsName));
        // The popup closes itself once the selected goods data changes.
        pop.setAfterChangeGoodsNumCallBack(new GoodsAttrListPop.CallBack() {
            @Override
            public void afterDataChange(List<GoodAttrItemBean> customAttrList) {
                pop.dismiss();
            }
        });
        pop.show();
    }

    /**
     * Binds the set-meal row (type 9): a horizontal strip of package item images, with the row and
     * each image opening the set-meal screen.
     */
    private void setNINE(BaseAdapterHelper helper, final RsGoodGoodBean.DataBean item) {
        RecyclerView mRcyList2 = (RecyclerView) helper.getView(R.id.id_rcy_set_meal);
        // giveDesc is overwritten to mark position: the first item gets "0" and the last "last";
        // with a single item the second write wins, so it is marked "last". An empty list throws
        // here and is caught in convert.
        item.goodsCombinedSimpleVos.get(0).giveDesc = "0";
        item.goodsCombinedSimpleVos.get(item.goodsCombinedSimpleVos.size() - 1).giveDesc = "last";
        RcyQuickAdapter<GiftItem> rcyQuickAdapter = new RcyQuickAdapter<GiftItem>(item.goodsCombinedSimpleVos, R.layout.item_set_meal) {
            @Override
            public void convert(RcyBaseHolder helper, GiftItem giftItem, int position) {
                // The add marker is shown by default and hidden only for the first item, because
                // views in the strip are reused.
                helper.setVisible(R.id.m_tv_add, true);
                if ("0".equals(giftItem.giveDesc)) {
                    helper.setVisible(R.id.m_tv_add, false);
                }
                ImageView imageView = (ImageView) helper.getView(R.id.m_iv_good_icon);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Right margin is reset to 0 and set to 15 dp only for the item marked "last",
                // giving trailing space after the strip.
                layoutParams.rightMargin = BaseUIUtils.dip2px(0);
                if ("last".equals(giftItem.giveDesc)) {
                    layoutParams.rightMargin = BaseUIUtils.dip2px(15);
                }
                imageView.setLayoutParams(layoutParams);

                helper.setImageUrl(R.id.m_iv_good_icon, OssImageResize.WH(giftItem.goodsImageUrl, 200), R.drawable.c_ef);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The set-meal screen opens only when prices may be shown, passing this
                        // goods id and its unit name.
                        if (PriceUtils.isShowPrice())
                            GoodsSetMealActivity.startActivity(mActivity, mGoodDetailActivityAFragment.goodsId, item.unitName);
                    }
                });
            }
        };
        mRcyList2.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mRcyList2.setAdapter(rcyQuickAdapter);

        // The whole row repeats the same click rule so taps outside the image strip behave the
        // same way.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PriceUtils.isShowPrice())
                    GoodsSetMealActivity.startActivity(mActivity, mGoodDetailActivityAFragment.goodsId, item.unitName);
            }
        });
    }

    /**
     * Binds the supplier row (type 10): avatar, shop name, a delivery and after-sales notice, and
     * a link to the store.
     */
    private void setTEN(BaseAdapterHelper helper, final RsGoodGoodBean.DataBean item) {
        // brand icon
        helper.setImageUrl(R.id.id_iv_brand, StringUtils.dealHttpImg(item.supplier.avatar), R.drawable.f3f3f3);
        helper.setText(R.id.id_tv_shop_name, "" + item.supplier.nickName);

        HtmlTextView tips = (HtmlTextView) helper.getView(R.id.id_s_name);
        // The notice names the supplier, or falls back to "商家" when the nickname is empty, and is
        // styled according to protocolType.
        StringUtils.setProtocolTypeText(tips, item.supplier.protocolType, "该商品由" + (BaseStringUtils.isEmpty(item.supplier.nickName) ? "商家" : item.supplier.nickName) + "发货并提供售后服务");

        // supplier
        helper.setOnClickListener(R.id.id_ll_supplier, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap first records store-click analytics, then opens the store with
                // supplierId and supplierName.
                AJDataAnalysis.getInstance().setAJClickProductDetailStore(
                        mGoodDetailActivityAFragment.goodsId,
                        mGoodDetailActivityAFragment.goodsName,
                        item.supplier.supplierId + "",
                        item.supplier.nickName
                );
                GoodsStoreActivity.startActivity(mActivity, 0, item.supplier.supplierId + "",
                        item.supplier.supplierName);
                // The routing key preference is cleared with null after the store screen is
                // started.
                BaseSPUtils.putString(Keys.routingkey, null);
            }
        });
    }

    /**
     * Binds the comment summary row (type 12): comment count and positive rate.
     */
    private void setTWELVE(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        helper.setText(R.id.id_tv_comm_count, "商品评价(" + item.commentCount + ")");
        // An empty rate shows "100%"; otherwise the value gets a percent sign, e.g. "98" becomes
        // "98%".
        helper.setText(R.id.id_tv_comm_hao, BaseStringUtils.isEmpty(item.positiveCommentRate) ? "100%" : item.positiveCommentRate + "%");

        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GoodDetailActivity) mGoodDetailActivityAFragment.getAppActivity()).mViewPager.setCurrentItem(2, true);
            }
        });
    }

    /**
     * Binds one comment row (type 13): stars, score text, content, author, time, avatar and a
     * horizontal strip of photos.
     */
    private void setTHIRTEEN(BaseAdapterHelper helper, final RsGoodGoodBean.GoodsCommentsBean item) {
        try {
            CTRatingBar rb_red = (CTRatingBar) helper.getView(R.id.rb_red);
            // An empty score is treated as 5 stars; a non-numeric score throws
            // NumberFormatException, caught below, leaving the rest of the row unbound.
            rb_red.setCountSelected(Integer.parseInt(BaseStringUtils.isEmpty(item.score) ? "5" : item.score));

            // The score text is built from the raw score, e.g. "4" becomes "4.0分".
            helper.setText(R.id.tv_rb_des, item.score + ".0分");
            // 评论内容
            helper.setText(R.id.tv_content, item.content);
            // Content visibility is reset to visible before the empty check because the row view
            // may be reused.
            helper.setVisible(R.id.tv_content, true);
            if (BaseStringUtils.isEmpty(item.content)) {
                helper.setVisible(R.id.tv_content, false);
            }
            helper.setText(R.id.tv_name, item._user_nick_name_);
            helper.setText(R.id.id_tv_time, StringUtils.getTime(item.createTime));

            // The divider is reset to visible and then hidden when the helper's position is 2 or
            // more.
            helper.setVisible(R.id.v_line, true);

            // 用户头像
            helper.setCircleImageUrl(R.id.iv_head_icon, item._user_avatar_, R.drawable.img_default_user);

            if (helper.getPosition() >= 2) {// 最后一条
                helper.setVisible(R.id.v_line, false);
            }

            // Comment images become a list of paths used for both the strip and the full-screen
            // preview.
            final ArrayList<String> imgList = GoodDataUtil.getCommonImgList(item.images);
            RecyclerView imgRcy = (RecyclerView) helper.getView(R.id.recycler_view);

            // Without images the strip is hidden; with images a horizontal photo adapter is set
            // and a tap previews the tapped index.
            if (imgList.size() > 0) {
                imgRcy.setVisibility(View.VISIBLE);
                GirdPhotoAdapter galleryAdapter = new GirdPhotoAdapter(mActivity, imgList, false, 3);
                imgRcy.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                imgRcy.setAdapter(galleryAdapter);
                imgRcy.addOnItemTouchListener(new RecyclerItemClickListener(mActivity, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        PhotoPreview.builder().setShowDeleteButton(false).setShowExtarShowOPT(true).setPhotos(imgList).setCurrentItem(position).start(mActivity);
                    }
                }));
            } else {
                imgRcy.setVisibility(View.GONE);
            }
            // A tap anywhere on the comment switches the host pager to page 2.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GoodDetailActivity) mGoodDetailActivityAFragment.getAppActivity()).mViewPager.setCurrentItem(2, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFOURTEEN(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        try {
            // Casts the whole row view to CouponHRView, adds its extra text view, 10 dp bottom
            // padding and the available coupons; a cast failure is caught and printed.
            CouponHRView couponHRView = (CouponHRView) helper.getView();
            couponHRView
                    .addTextViewMore2()
                    .setPaddingDP(0, 0, 0, 10)
                    .setRecyclerView(item.avilaCoupons);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFIFTEEN(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        try {
            // Casts the whole row view to LadderPriceHRecyclerView, sets 10 dp bottom padding and
            // hands it the ladder prices.
            LadderPriceHRecyclerView couponHRView = (LadderPriceHRecyclerView) helper.getView();
            couponHRView.setPaddingDP(0, 0, 0, 10);
            couponHRView.setRecyclerView(item.ladderPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the recommendation tabs row (type 16): a sliding tab bar over a pager of goods grids.
     */
    private void setSIXTEEN(BaseAdapterHelper helper, RsGoodGoodBean.DataBean item) {
        List<String> mTabTitles = new ArrayList<>();
        ArrayList<GoodDetailInfo> wantBuyList = item.wantBuyList;
        // A tab title is added only for a non-empty list, in a fixed order: want-buy first, then
        // shop recommendations; with both empty the title list is empty.
        if (wantBuyList != null && wantBuyList.size() > 0) {
            mTabTitles.add("猜你想要");
        }
        ArrayList<GoodDetailInfo> shopRecommends = item.shopRecommends;
        if (shopRecommends != null && shopRecommends.size() > 0) {
            mTabTitles.add("店铺推荐");
        }
        try {
            SlidingTabLayout mTabLayout = (SlidingTabLayout) helper.getView(R.id.id_goods_stl);
            // 设置风格
            mTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));// 指示颜色
            mTabLayout.setIndicatorHeight(3);// 指示高度
            mTabLayout.setIndicatorCornerRadius(2);// 指示圆角
            mTabLayout.setIndicatorMargin(0, 0, 0, 4);
            mTabLayout.setIndicatorWidthEqualTitle(false);// 指示等于标题宽度
            mTabLayout.setIndicatorWidth(25);// 指示宽度
            mTabLayout.setTabPadding(10);
            mTabLayout.setTabSpaceEqual(false);// 均分
            mTabLayout.setTextsize(16);
            mTabLayout.setTextBold(2);// 加粗
            mTabLayout.setTextSelectColor(Color.parseColor("#333333"));
            mTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
            mTabLayout.setUnderlineHeight(0);// 下划线

            ViewPager viewPager = (ViewPager) helper.getView(R.id.id_goods_vp);
            viewPager.setCurrentItem(1, false);
            // The pager adapter gets the titles together with both lists, including a null or
            // empty one.
            GridPagerAdapter adapter = new GridPagerAdapter(mTabTitles, item.wantBuyList, item.shopRecommends);
            viewPager.setAdapter(adapter);
            // The tab bar is attached after the adapter is set, so it reads the titles of the
            // configured adapter.
            mTabLayout.setViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the activity discount row (type 17): discount text, a link to all activity goods and a
     * countdown to endTime.
     */
    private void setSEVENTEEN(BaseAdapterHelper helper, final RsGoodGoodBean.DataBean item) {
        TextView mTvPrice = helper.getView(R.id.tv_price_v1_17);
        mTvPrice.setText("" + item.minusDesc);
        helper.setText(R.id.tv_max_buy_num_v1_17, "查看全部活动商品>>");
        helper.setOnClickListener(R.id.tv_max_buy_num_v1_17, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens whatever target is described by targetType and activityItemId.
                TargetUtil.targetClick(mActivity, item.targetType, item.activityItemId);
            }
        });

        long spikeOverAt = item.endTime - BaseStringUtils.getDateTime().getTime();
        // Same day rule as the other countdowns: one or more full days shows days only, under a
        // day shows hours, minutes and seconds.
        int day = (int) (spikeOverAt / (3600 * 24 * 1000));
        DynamicConfig.Builder dBuilder = new DynamicConfig.Builder();
        if (day > 0) {
            dBuilder.setShowDay(true).setShowHour(false).setShowMinute(false).setShowSecond(false);
        } else {
            dBuilder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true);
        }
        CountdownView countdownView = helper.getView(R.id.cd_view_17);
        countdownView.dynamicShow(dBuilder.build());
        countdownView.start(spikeOverAt);
    }

    /**
     * Binds the car compatibility row (type 18), which reuses the attribute layout; only the hint
     * is set here.
     */
    private void setEIGHTEEN(BaseAdapterHelper helper, final RsGoodGoodBean.DataBean item) {
        // 适配车型
        TextView mChange = (TextView) helper.getView(R.id.id_tv_chose_attr);
        mChange.setHint("适配车型  ");

        mChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A copy of carAdapterInfo is passed to the dialog; a null list or show
                    // failure is caught and printed.
                    CarInfoDialogFragment.newInstance(new ArrayList<>(item.carAdapterInfo))
                            .show(mActivity.getSupportFragmentManager(), "carInfoDF");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the bargain row (type 19): price, floor price, a link to the activity goods list and a
     * phase-dependent countdown.
     */
    private void setNINETEEN(BaseAdapterHelper helper, final RsGoodGoodBean.DataBean item) {
        TextView mTvPrice = helper.getView(R.id.tv_price_18_0);
        String price = "¥" + BaseStringUtils.format(item.goodsPrice);
        SpannableString spannableString = BaseStringUtils.priceFormat(price, 0, null, 18, 28, mActivity.getResources().getColor(R.color.white));
        mTvPrice.setText(spannableString);
        setIsShowPrice(mTvPrice);

        // The floor price line shows how low the price can be cut, using floorPrice.
        helper.setText(R.id.tv_price_18_1, "最低可砍至￥" + BaseStringUtils.format(item.floorPrice));
        helper.getView(R.id.tv_18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsListParams goodsListParams = new GoodsListParams();
                // The goods list opens filtered to this item's activityId.
                goodsListParams.activityIds = item.activityId;
                GoodsListActivity.startActivity(mActivity, goodsListParams);
            }
        });

        long spikeOverAt;
        // The end button is hidden and the countdown shown first, so each bind starts from the
        // same state before the phase branch changes it.
        helper.setVisible(R.id.tv_end_bt_18, false);
        helper.setVisible(R.id.cd_view_18, true);
        // While deposits are being taken, the countdown runs to depositEndTime.
        if (item.isDepositing()) { // 定金
            spikeOverAt = item.depositEndTime - BaseStringUtils.getDateTime().getTime();
            helper.setText(R.id.tv_end_18, "距砍价结束还剩:");

        } else if (item.isDepositEnd() && !item.isFinalStart()) { // 底价
            spikeOverAt = 0;
            helper.setVisible(R.id.tv_end_bt_18, true);
            helper.setVisible(R.id.cd_view_18, false);
            helper.setText(R.id.tv_end_18, "尾款支付");

        } else { // 尾款
            helper.setText(R.id.tv_end_18, "距尾款结束还剩:");
            spikeOverAt = item.finalEndTime - BaseStringUtils.getDateTime().getTime();
        }

        // The day rule is applied to whichever remaining time the phase chose; 0 in the middle
        // phase gives the hour, minute and second format.
        int day = (int) (spikeOverAt / (3600 * 24 * 1000));
        DynamicConfig.Builder dBuilder = new DynamicConfig.Builder();
        if (day > 0) {
            dBuilder.setShowDay(true).setShowHour(false).setShowMinute(false).setShowSecond(false);
        } else {
            dBuilder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true);
        }
        CountdownView countdownView = helper.getView(R.id.cd_view_18);
        countdownView.dynamicShow(dBuilder.build());
        countdownView.start(spikeOverAt);
    }

    /**
     * Binds the dynamic records row (type 20): a rules dialog on tap and an auto-scrolling list of
     * records.
     */
    private void setTWENTY(BaseAdapterHelper helper, final RsGoodGoodBean.DataBean item) {
        helper.getView(R.id.img_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created in its constructor; the instance is not kept here.
                new GoodRulesDialog(mActivity);
            }
        });
        AutoPollRecyclerView rcy_view = (AutoPollRecyclerView) helper.getView(R.id.rcy_view);
        // Records are shown in a vertical list; a null record list throws here and is caught in
        // convert.
        rcy_view.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        AutoPollAdapter autoPollAdapter = new AutoPollAdapter(mActivity, item.goodsDetailInfoDynamicRecords);
        rcy_view.setAdapter(autoPollAdapter);
        // Auto-scroll starts only with 5 or more records; fewer stay as a static list.
        if (item.goodsDetailInfoDynamicRecords.size() >= 5)
            rcy_view.start();
    }

    /**
     * Replaces a price text with the placeholder from PriceUtils when prices may not be shown;
     * callers must call it after setting the price, since a later setText would overwrite the
     * placeholder. A null view is ignored.
     */
    public void setIsShowPrice(TextView view) {
        if (view == null) return;
        if (!PriceUtils.isShowPrice()) {
            view.setText(PriceUtils.getShowText());
        }
    }
}
