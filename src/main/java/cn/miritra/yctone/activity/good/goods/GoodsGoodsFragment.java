/*
 * Shows a product's main detail page inside GoodDetailActivity. The screen is a pull-to-zoom list:
 * two header views hold the image banner, title, price, presale, gifts, spec selector, combo sets,
 * supplier and comment summary, the comments are list rows, and a footer opens a second sliding
 * detail pane. initNet requests the detail, and netRequestSuccessed walks the returned sections by
 * layoutKey, filling those headers and caching fields such as attrList, goosInfo, preBean and
 * supplyId that the click handlers read later. Buy and add-to-cart either open the spec popup or,
 * once a spec text is shown, send an order-confirm request or a cart add. The popup reports its
 * choice back as an EventBus AttrListEvent handled in onEvent, so the fragment registers in
 * onAttach and unregisters in onDestroy.
 */
package cn.miritra.yctone.activity.good.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.GoodDetailPlayerActivity;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.good.GoodsZuHeTaoCanActivity;
import cn.miritra.yctone.activity.good.goods.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.good.goodsstord.GoodsStordActivity;
import cn.miritra.yctone.activity.login.FirstUiActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.viewpager.QuickPagerAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.GSAttrBean;
import cn.miritra.yctone.bean.GSPopBean;
import cn.miritra.yctone.bean.RtCountBean;
import cn.miritra.yctone.bean.Supplier;
import cn.miritra.yctone.bean.good.AttrListEvent;
import cn.miritra.yctone.bean.good.GiftItem;
import cn.miritra.yctone.bean.good.GoodAttrItemBean;
import cn.miritra.yctone.bean.good.GoodDetailInfo;
import cn.miritra.yctone.bean.good.GoodGoodBean;
import cn.miritra.yctone.bean.good.OrderConfirmQeq;
import cn.miritra.yctone.bean.good.OrderConfirmQeqResult;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.GirdPhotoAdapter;
import cn.miritra.yctone.view.GoodsAttrListPop;
import cn.miritra.yctone.view.GoodsGiftPop;
import cn.miritra.yctone.view.banner.BannerView;

import com.ct.utils.CTRatingBar;
import com.ct.utils.CTSlideGoodDetailsLayout;
import com.ct.utils.CTSlidePullToZoomListView;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One fragment instance serves as the click listener for every tappable view it builds and as the
 * slide listener of the two-pane layout, so onClick and onStatucChanged dispatch on view id and
 * pane status. Its host must be a GoodDetailActivity, whose pager, title and tab views it toggles
 * directly.
 */
public class GoodsGoodsFragment extends BaseFragment implements View.OnClickListener, CTSlideGoodDetailsLayout.OnSlideDetailsListener {

    /**
     * Combo-set block, hidden in initViews and shown only when a layoutKey "6" section carries at
     * least one combined item.
     */
    private View mTeamContainer;
    private RecyclerView mSetMealRcyView;
    /**
     * Comment rows of the list; created empty in initViews and filled by addAll when a layoutKey
     * "8" section arrives.
     */
    private QuickAdapter<GoodGoodBean.GoodsCommentsBean> mAdapter;
    private CTSlidePullToZoomListView mListView;
    private BannerView mViewPager;
    /**
     * Raw gift activities from the layoutKey "4" section; the gift popup receives this list as is,
     * while giftList holds the flattened form shown inline.
     */
    private List<GiftItem> actGifts;
    /**
     * Cleared after the first OPEN of the slide pane so GoodsDetailFragment is placed into
     * fl_content only once; later opens reuse it.
     */
    private boolean isOnceGoodsDetailFragment = true;
    private FragmentManager fragmentManager;
    private TextView mTvChoseAttr;
    private CheckBox mCkOpenCont;
    private TextView mTvAdd;
    private TextView mTvBuyNow;
    private String goodId;
    private GoodDetailActivity mActivity;
    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvPrice;
    /**
     * Flattened gift entries for the inline gift row; allocated on first use and cleared, not
     * replaced, on later fills.
     */
    private List<GiftItem> giftList;
    private TextView mTvGiftNum;
    private ImageView mIvBrand;
    private TextView mTvPriceDel;
    private TextView mTvShopName;
    private TextView mTvSupplyDes;
    private TextView mTvSupplyCotain;
    /**
     * Self reference set in initDatas and passed to every setOnClickListener in initViews, so
     * initDatas must have run first or those views get a null listener.
     */
    private GoodsGoodsFragment mFragment;
    private TextView mTvCommCount;
    private TextView mTvCommHao;
    private TextView mTvCollect;
    private TextView mTvMoq;
    private TextView mTvMax;
    public static final String ACXWPromptMyDialog = "ACXWPromptMyDialog";
    private TextView tv_videoplayer;
    private ImageView mIvActIcon;
    private ImageView mIvGiveIcon;
    private TextView mTvGive;
    private LinearLayout mLLGive;
    private LinearLayout mLLGiveDesc;
    private LinearLayout mLLprePay;
    private TextView mTvprePay;
    private TextView mTvprePayDesc;
    private LinearLayout mLLPinlun;
    private TextView mTvPrePayTime1;
    private TextView mTvPrePayTime2;
    private FloatingActionButton fab_up_slide;
    /**
     * Two-pane slide layout; ll_pull_up opens it, the floating button closes it, and its status
     * changes arrive in onStatucChanged.
     */
    public CTSlideGoodDetailsLayout sv_switch;

    // 0:首页-商品详情中,缺货,1无货(下架),2库存不足
    private TextView mTvOut;
    /**
     * Stays 0 unless the layoutKey "3" section finds the item off shelf (1) or with zero stock
     * (2); off shelf wins when both hold. showAttrPop copies it into goosInfo for the spec popup.
     */
    private int isCouldBuy = 0;

    private TextView mTvPlatformDesc1;
    private TextView mTvPlatformDesc2;
    private LinearLayout mLlPlatform;

    /**
     * Casting the context ties this fragment to GoodDetailActivity; any other host throws
     * ClassCastException here. The EventBus registration lets onEvent receive spec choices and is
     * undone in onDestroy.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (GoodDetailActivity) context;
        EventBus.getDefault().register(this);
    }

    /**
     * Inflated without a parent, so the root takes no layout params from a container at inflation
     * time.
     */
    @Override
    protected View initRootView() {
        return View.inflate(getActivity(), R.layout.fmt_goods01, null);
    }

    /**
     * goodId is taken from the host activity here and is the key for the detail request, history,
     * favorite, share and combo calls.
     */
    @Override
    protected void initDatas() {
        goodId = mActivity.goodsId;
        mFragment = this;
    }

    /**
     * Binds the bottom buttons, builds the two list headers and the footer, hides every optional
     * block until its section arrives, and attaches the comment adapter. Views found in headImg
     * and headDesc live in list headers, not in mView.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void initViews() {

        // Add-to-cart and buy-now share onClick; their text and color are also rewritten by the
        // presale logic in netRequestSuccessed, buyGoodsNow and addShopCar.
        mTvAdd = (TextView) mView.findViewById(R.id.id_btn_add_shop);
        mTvAdd.setOnClickListener(mFragment);

        mTvBuyNow = (TextView) mView.findViewById(R.id.id_btn_buy_now);
        mTvBuyNow.setOnClickListener(mFragment);
        // Shown only for off-shelf or zero-stock items; a tap opens the spec popup through the
        // same branch as the spec selector.
        mTvOut = (TextView) mView.findViewById(R.id.m_btn_ku);
        mTvOut.setOnClickListener(mFragment);

        // Container the loading, empty and failure states are drawn over, via
        // setLoadingAndRetryManager at the end of this method.
        ct_coor = (CoordinatorLayout) mView.findViewById(R.id.ct_coor);

        mListView = (CTSlidePullToZoomListView) mView.findViewById(R.id.x_list_view);
        mView.findViewById(R.id.id_rl_share).setOnClickListener(mFragment);
        mView.findViewById(R.id.id_rl_server).setOnClickListener(mFragment);
        mView.findViewById(R.id.id_rl_store).setOnClickListener(mFragment);

        //  ListView头1
        View headImg = View.inflate(mContext, R.layout.fmt_goods01_header00, null);
        mIvActIcon = (ImageView) headImg.findViewById(R.id.id_iv_act_icon);
        mViewPager = (BannerView) headImg.findViewById(R.id.home_pager);
        tv_videoplayer = (TextView) headImg.findViewById(R.id.tv_videoplayer);
        tv_videoplayer.setOnClickListener(mFragment);
        mListView.addHeaderView(headImg);

        // ListView头2
        View headDesc = View.inflate(mContext, R.layout.fmt_goods01_header01, null);
        mTvName = (TextView) headDesc.findViewById(R.id.id_tv_title);
        mTvName.setOnClickListener(mFragment);
        mTvDesc = (TextView) headDesc.findViewById(R.id.id_tv_title_desc);
        mTvCollect = (TextView) headDesc.findViewById(R.id.id_tv_collect);
        mTvCollect.setOnClickListener(mFragment);
        mCkOpenCont = (CheckBox) headDesc.findViewById(R.id.cbk_shanc);
        // Checking expands the description to the measured descLineCount and hides the box, so
        // expansion cannot be undone from the UI; the unchecked path puts the two-line limit back.
        mCkOpenCont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean res) {
                if (res) {
                    mTvDesc.setMaxLines(descLineCount);
                    mCkOpenCont.setVisibility(View.GONE);
                } else {
                    mTvDesc.setMaxLines(2);
                }
            }
        });
        // Hidden until the description is measured at more than two lines in the layoutKey "2"
        // handling.
        mCkOpenCont.setVisibility(View.GONE);
        mTvPrice = (TextView) headDesc.findViewById(R.id.id_tv_price);
        mTvPriceDel = (TextView) headDesc.findViewById(R.id.id_tv_price_del);
        // Draws the original price struck through next to the current price.
        mTvPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mTvMoq = (TextView) headDesc.findViewById(R.id.id_tv_moq);
        mTvMax = (TextView) headDesc.findViewById(R.id.id_tv_max);

        // Deposit row, hidden until a layoutKey "3" section reports earnestPrice above zero.
        mLLprePay = (LinearLayout) headDesc.findViewById(R.id.ll_pre_pay);
        mLLprePay.setVisibility(View.GONE);

        mTvprePay = (TextView) headDesc.findViewById(R.id.tv_pre_pay);
        mTvprePayDesc = (TextView) headDesc.findViewById(R.id.id_tv_price_text);
        mTvprePayDesc.setVisibility(View.GONE);

        mTvPrePayTime1 = (TextView) headDesc.findViewById(R.id.tv_pre_pay_time1);
        mTvPrePayTime2 = (TextView) headDesc.findViewById(R.id.tv_pre_pay_time2);

        // Presale activity and delivery lines are shown only when both of their texts are
        // non-empty.
        mTvPrePayTime1.setVisibility(View.GONE);
        mTvPrePayTime2.setVisibility(View.GONE);

        //平台承运
        mLlPlatform = (LinearLayout) headDesc.findViewById(R.id.ll_platform_send);
        mTvPlatformDesc1 = (TextView) headDesc.findViewById(R.id.tv_platform_send1);
        mTvPlatformDesc2 = (TextView) headDesc.findViewById(R.id.tv_platform_send2);
        mLlPlatform.setVisibility(View.GONE);

        // Gift row; a tap opens GoodsGiftPop with actGifts. Gift entries are added to mLLGiveDesc
        // when a layoutKey "4" section arrives.
        mLLGive = (LinearLayout) headDesc.findViewById(R.id.id_ll_sell);
        mLLGive.setOnClickListener(mFragment);
        mIvGiveIcon = (ImageView) headDesc.findViewById(R.id.iv_give);
        mTvGive = (TextView) headDesc.findViewById(R.id.tv_give);
        mLLGiveDesc = (LinearLayout) headDesc.findViewById(R.id.ll_give_desc);

        mLLGive.setVisibility(View.GONE);

        // Count badge for gifts, shown only when there are more than two entries and only two get
        // inline rows.
        mTvGiftNum = (TextView) headDesc.findViewById(R.id.tv_gift_num);
        mTvGiftNum.setVisibility(View.GONE);
        // Its text, not its hint, is what buyGoodsNow and addShopCar read: empty text means no
        // spec chosen yet and opens the popup.
        mTvChoseAttr = (TextView) headDesc.findViewById(R.id.id_tv_chose_attr);
        mTvChoseAttr.setOnClickListener(mFragment);

        mTeamContainer = headDesc.findViewById(R.id.id_ll_set_meal);
        mTeamContainer.setVisibility(View.GONE);
        mSetMealRcyView = (RecyclerView) headDesc.findViewById(R.id.id_rcy_set_meal);

        mIvBrand = (ImageView) headDesc.findViewById(R.id.id_iv_brand);
        mTvShopName = (TextView) headDesc.findViewById(R.id.id_tv_shop_name);
        mTvSupplyDes = (TextView) headDesc.findViewById(R.id.id_s_name);
        mTvSupplyCotain = (TextView) headDesc.findViewById(R.id.id_s_name);
        // The supplier row, the store button and the supplier name all route to the store page
        // once supplyId is known.
        headDesc.findViewById(R.id.id_ll_supplier).setOnClickListener(mFragment);

        mTvCommCount = (TextView) headDesc.findViewById(R.id.id_tv_comm_count);
        mTvCommHao = (TextView) headDesc.findViewById(R.id.id_tv_comm_hao);

        // Comment summary, shown only when the comment section carries a non-null list; a tap
        // switches the host pager to the comments page.
        mLLPinlun = (LinearLayout) headDesc.findViewById(R.id.ll_pinglun);
        mLLPinlun.setOnClickListener(mFragment);
        mLLPinlun.setVisibility(View.GONE);

        // ListView头1，2
        mListView.addHeaderView(headDesc);

        ivPraise01 = (ImageView) headDesc.findViewById(R.id.iv_praise_01);

        ivPraise02 = (ImageView) headDesc.findViewById(R.id.iv_praise_02);

        ivPraise03 = (ImageView) headDesc.findViewById(R.id.iv_praise_03);

        // Indexed by comment position, so the layoutKey "8" handling writes avatars of comments 0
        // to 2 into these slots and never past the third.
        ivPraises[0] = ivPraise01;
        ivPraises[1] = ivPraise02;
        ivPraises[2] = ivPraise03;

        // Footer actions: ll_pull_up opens the second pane, tv_to_praise jumps to the comments
        // page like the summary row.
        View addfoot = View.inflate(mContext, R.layout.addfoot, null);
        addfoot.findViewById(R.id.ll_pull_up).setOnClickListener(this);
        addfoot.findViewById(R.id.tv_to_praise).setOnClickListener(mFragment);
        mListView.addFooterView(addfoot);

        // Comment row binder. Rows are recycled, so each visibility is first reset and then
        // changed, otherwise a hidden view from an earlier row would carry over.
        mAdapter = new QuickAdapter<GoodGoodBean.GoodsCommentsBean>(getContext(), R.layout.item_fmt_goods01, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, final GoodGoodBean.GoodsCommentsBean item) {
                try {
                    CTRatingBar ctRatingBar = (CTRatingBar) helper.getView(R.id.ratingbar);
                    // An empty score draws five stars; a non-numeric score throws
                    // NumberFormatException, caught at the end of convert, leaving the row only
                    // partly bound. Example: score "4" gives four stars and the label "4.0分".
                    ctRatingBar.setCountSelected(Integer.parseInt(StringUtils.isEmpty(item.score) ? "5" : item.score));

                    helper.setText(R.id.id_tv_ratingbar, item.score + ".0分");
                    helper.setText(R.id.id_tv_content, item.content);

                    helper.setVisible(R.id.id_tv_content, true);
                    if (StringUtils.isEmpty(item.content)) {
                        helper.setVisible(R.id.id_tv_content, false);
                    }

                    helper.setText(R.id.tv_name, item._user_nick_name_);
                    helper.setText(R.id.id_tv_time, StringUtils.getTime(item.createTime));

                    // The divider is hidden for rows whose helper position is 2 or more.
                    helper.setVisible(R.id.view_line, true);
                    helper.setCircleImageUrl(R.id.iv_icon, item._user_avatar_, R.drawable.img_pinlun_cir);
                    if (helper.getPosition() >= 2) {
                        helper.setVisible(R.id.view_line, false);
                    }

                    // Image URLs of this comment; kept final so the click callback below previews
                    // this comment's own images.
                    final ArrayList<String> mCurrImgs = GoodDataUtil.getCommonImgList(item.images);

                    RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);

                    // With images, a horizontal strip is built for this row and tapping image n
                    // opens PhotoPreview at index n of this comment's images, without delete
                    // button; without images the strip is hidden.
                    if (mCurrImgs.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);

                        //recycleview 水平滑动

                        //创建GirdPhotoAdapter
                        final GirdPhotoAdapter photoAdapter = new GirdPhotoAdapter(getActivity(), mCurrImgs, false);

                        //设置水平滑动方向
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        //设置Adapter
                        recyclerView.setAdapter(photoAdapter);

                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new
                                RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        PhotoPreview.builder()
                                                .setShowDeleteButton(false)
                                                .setShowExtarShowOPT(true)
                                                .setPhotos(mCurrImgs)
                                                .setCurrentItem(position)
                                                .start(getActivity());
                                    }
                                }));
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mListView.setAdapter(mAdapter);

        // The up button starts hidden and appears only while the second pane is open.
        fab_up_slide = (FloatingActionButton) mView.findViewById(R.id.fab_up_slide);
        fab_up_slide.hide();
        sv_switch = (CTSlideGoodDetailsLayout) mView.findViewById(R.id.sv_switch);
        fab_up_slide.setOnClickListener(this);
        sv_switch.setOnSlideDetailsListener(this);

        setLoadingAndRetryManager(ct_coor, 0, null,0);
    }


    /**
     * Reacts to the two-pane slide. OPEN shows the up button, marks the host as on the second
     * pane, stops pager swiping and swaps the tab strip for a plain title. Any other status undoes
     * all four.
     */
    @Override
    public void onStatucChanged(CTSlideGoodDetailsLayout.Status status) {

        if (status == CTSlideGoodDetailsLayout.Status.OPEN) {
            fab_up_slide.show();
            mActivity.isOpenSecond = true;
            mActivity.mPager.setNoScroll(true);
            mActivity.ct_tv_title.setVisibility(View.VISIBLE);
            mActivity.mSlidingTabLayout.setVisibility(View.GONE);

            if (isOnceGoodsDetailFragment) {
                // Added through the child fragment manager so it lives inside this fragment;
                // commitAllowingStateLoss keeps the commit from throwing if state was already
                // saved.
                Fragment fragment = GoodsDetailFragment.getInstance(0);
                fragmentManager = getChildFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
                isOnceGoodsDetailFragment = false;
            }

        } else {
            mActivity.isOpenSecond = false;
            fab_up_slide.hide();
            mActivity.mPager.setNoScroll(false);
            mActivity.ct_tv_title.setVisibility(View.GONE);
            mActivity.mSlidingTabLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Starts the detail request whose GoodGoodBean reply lands in netRequestSuccessed, and records
     * a browsing-history entry for the current user and goodId.
     */
    @Override
    public void initNet() {
        ajson.goodsdetailInfov3(goodId, null);
        GoodDataUtil.history(userType, userId, goodId);
    }

    CoordinatorLayout ct_coor;

    /**
     * Hides the loading dialog and switches the container to its failure state.
     */
    @Override
    public void netRequestFialed() {
        isDismissOrIsShow(false);
        mLoadingAndRetryManager.setNetOrDataFiald(getContext());
    }

    /**
     * Line count of the full description, measured after layout; the expand checkbox uses it to
     * lift the two-line limit.
     */
    private int descLineCount;
    private GSPopBean gsPopBean;
    /**
     * Spec list from the layoutKey "5" section, replaced by the popup's choice in onEvent; passed
     * to the popup, the order builder and the cart add.
     */
    private ArrayList<GoodAttrItemBean> attrList;
    /**
     * Spec-popup data from the layoutKey "5" section; null until then, which the spec-selector
     * click checks. showAttrPop writes the cached price and stock flags into it before each popup.
     */
    private GoodDetailInfo goosInfo;
    /**
     * Supplier phone for the service button; an empty value shows a message instead of the call
     * dialog.
     */
    private String supplyPhone;
    /**
     * Boxed so that null means no supplier section yet; the store buttons do nothing until it is
     * set.
     */
    private Integer supplyId;
    private GSAttrBean mGsBean;
    /**
     * Attribute names behind the selector hint; the hint code reads index 0, so it needs at least
     * one name, and index 1 only when there are two or more.
     */
    private List goodsattrName;
    private boolean isCollect;
    /**
     * Set by the layoutKey "2" section; showAttrPop, buyGoodsNow and addShopCar return early while
     * it is empty, which keeps them from acting before the detail is loaded.
     */
    private String goodsName;
    private String goodsImg;
    private Supplier goodsSupplier;

    private String activityIcon;
    /**
     * Read by the video-label check after the section loop and sent as the "url" extra to the
     * player screen.
     */
    private String goodsVideoPath;

    /**
     * Deposit amount from the layoutKey "3" section; above zero it shows the deposit row and keeps
     * the default buy labels from being written back after the deposit window.
     */
    private double earnestPrice;
    /**
     * 可否加入到购物车
     **/
    private boolean whetherToShoppingCar;
    /**
     * 可否购买
     **/
    private boolean whetherCanSelect;

    //  预售
    private GoodGoodBean.DataBean preBean;

    private ImageView ivPraise01;
    private ImageView ivPraise02;
    private ImageView ivPraise03;
    private ImageView[] ivPraises = new ImageView[3];

    /**
     * Shown in the video label as an hours-minutes-seconds string when the video callback fires.
     */
    long mediaDuration;
    /**
     * Filled by getBannerData together with the banner list, so a banner tap at position n
     * previews imgResults from index n.
     */
    private ArrayList<String> imgResults = new ArrayList<>();

    /**
     * Hides the loading dialog first for every reply type. A GoodGoodBean is the detail: an empty
     * data list shows the empty state, otherwise each section is applied in list order by its
     * layoutKey string and unknown keys are ignored. An OrderConfirmQeqResult is the reply to the
     * order-confirm request sent by buyGoodsNow.
     */
    @Override
    public void netRequestSuccessed(String json, Object obj) {
        isDismissOrIsShow(false);

        //  成功
        if (obj instanceof GoodGoodBean) {
            GoodGoodBean bean = (GoodGoodBean) obj;
            if (bean.data.size() <= 0) {
                mLoadingAndRetryManager.showEmpty();
                return;
            } else {
                mLoadingAndRetryManager.showContent();
            }
            for (int i = 0; i < bean.data.size(); i++) {

                final GoodGoodBean.DataBean item = bean.data.get(i);

                // 轮播图
                if ("1".equals(item.layoutKey)) {

                    if (item.goodsImages != null && item.goodsImages.size() != 0) {

                        ArrayList<AdvList> banner = GoodDataUtil.getBannerData(item.goodsImages, imgResults);
                        if (banner.size() != 0) {

                            // 设置Banner
                            BannerHolderCreator bannerCreator = new BannerHolderCreator(getActivity(), R.layout.item_view_banner,
                                    new BannerHolderCreator.BHCCTInteronClick() {

                                        @Override
                                        public void onClick(int position, AdvList s) {
                                            PhotoPreview.builder()
                                                    .setShowDeleteButton(false)
                                                    .setShowExtarShowOPT(true)
                                                    .setShowLoadButton(true)
                                                    .setPhotos(imgResults)
                                                    .setCurrentItem(position)
                                                    .start(getActivity());
                                        }
                                    });

                            QuickPagerAdapter qpagerAdapter = new QuickPagerAdapter(banner, bannerCreator, false);
                            mViewPager.setAdapter(qpagerAdapter, false);
                        }
                    }
                }
                // 标题
                else if ("2".equals(item.layoutKey)) {

                    isCollect = item.myFavorite;

                    //收藏
                    UIUtils.setDrawableTop(mTvCollect, isCollect ? R.drawable.good1_1 : R.drawable.good1);
                    setText(mTvCollect, isCollect ? "已收藏" : "收藏");

                    goodsName = item.goodsName;
                    goodsImg = item.goodsThumb;

                    StringUtils.setHtmlBText(mTvName, 2, "" + item.activityTypeSpec, "" + item.goodsName);

                    setText(mTvDesc, item.goodsSpec);
                    // Posted so the line count is read after the text is laid out. Example: a
                    // four-line description is cut to two lines and the expand box appears, and
                    // checking it sets the limit back to four.
                    mTvDesc.post(new Runnable() {
                        @Override
                        public void run() {
                            descLineCount = mTvDesc.getLineCount();
                            if (descLineCount > 2) {
                                mTvDesc.setMaxLines(2);
                                mCkOpenCont.setVisibility(View.VISIBLE);
                            } else {
                                mCkOpenCont.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                // 费用
                else if ("3".equals(item.layoutKey)) {

                    activityIcon = item.activityIcon;
                    if (!StringUtils.isEmpty(activityIcon)) {
                        BitmapManager.displayImageView(mIvActIcon, activityIcon, R.drawable.transparent);
                    }
                    SpannableString format = StringUtils.priceFormat("¥" + StringUtils.format(item.goodsPrice), 14, 24);

                    mTvPrice.setText(format);

                    mTvprePayDesc.setText(item.priceName + "");
                    setText(mTvPriceDel, "¥" + StringUtils.format(item.goodsDelPrice));
                    setIsShowPrice(mTvPrice);
                    setIsShowPrice(mTvPriceDel);

                    // Cached for showAttrPop and addShopCar, which run after this reply.
                    whetherToShoppingCar = item.whetherToShoppingCar;
                    whetherCanSelect = item.whetherCanSelect;
                    earnestPrice = item.earnestPrice;

                    if (earnestPrice > 0) {
                        mLLprePay.setVisibility(View.VISIBLE);
                        mTvprePayDesc.setVisibility(View.VISIBLE);
                        mTvprePay.setText("¥" + StringUtils.format(item.earnestPrice));
                    }


                    // Presale buttons depend on where now falls against the deposit window, in
                    // milliseconds. Example: start 1000, end 2000: now 1500 takes the first
                    // branch, now 500 the second, and now 2500 the last. Now exactly equal to
                    // start, or at or after end, also takes the last branch.
                    if ("1".equals(item.inPresale)) {

                        preBean = item;

                        long currentTime = new Date().getTime();
                        if (item.depositStartTime < currentTime && item.depositEndTime > currentTime) {
                            mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
                            mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
                            mTvBuyNow.setText(item.depositStartTimeDesc);
                            mTvAdd.setText(item.deliverTimeDesc);
                            if (!StringUtils.isShowPrice()) {
                                mTvBuyNow.setText("立即付定金\n¥ ?");
                            }
                        } else if (item.depositStartTime > currentTime) {
                            mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                            mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                            mTvBuyNow.setText(item.depositStartTimeDesc);
                            mTvAdd.setText(item.deliverTimeDesc);
                            if (!StringUtils.isShowPrice()) {
                                mTvBuyNow.setText("立即付定金\n¥ ?");
                            }
                        } else {
                            if (earnestPrice <= 0) {
                                mTvAdd.setText("加入购物车");
                                mTvBuyNow.setText("立即购买");
                            }
                            mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                            mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_red_dark));
                        }

                        // Applied after the window branches, so a cart-enabled item always gets
                        // the yellow add button, and a not-selectable item then greys both buttons
                        // and shows the ended-deposit text over everything before.
                        if (whetherToShoppingCar) {
                            mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_yellow_light));
                        }
                        if (!item.whetherCanSelect) {
                            mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                            mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                            mTvBuyNow.setText("定金支付\n时间结束");
                            mTvAdd.setText(item.deliverTimeDesc);

                        }
                    } else {
                        mLLprePay.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(item.presaleActivityTimeDesc) && !StringUtils.isEmpty(item.presaleDeliverTimeDesc)) {
                        if (!StringUtils.isEmpty(item.presaleActivityTimeDesc)) {
                            mTvPrePayTime1.setVisibility(View.VISIBLE);
                            mTvPrePayTime1.setText(item.presaleActivityTimeDesc);
                        }
                        if (!StringUtils.isEmpty(item.presaleDeliverTimeDesc)) {
                            mTvPrePayTime2.setVisibility(View.VISIBLE);

                            // The leading icon is added only when the delivery text lacks its own
                            // delivery-time label.
                            if (!item.presaleDeliverTimeDesc.contains("发货时间")) {
                                StringUtils.setTextDrawable(mContext, R.drawable.img_good_07, mTvPrePayTime2, 0);
                            }
                            mTvPrePayTime2.setText(item.presaleDeliverTimeDesc);
                        }
                    }

                    // Off shelf (saleStatus "0") or zero stock tints both button texts, shows the
                    // out-of-stock button with the reason and sets isCouldBuy; off shelf takes
                    // precedence in both the label and the code.
                    if ("0".equals(item.saleStatus) || item.stock == 0) {
                        mTvAdd.setTextColor(Color.parseColor("#F08482"));
                        mTvBuyNow.setTextColor(Color.parseColor("#F08482"));

                        mTvOut.setVisibility(View.VISIBLE);
                        mTvOut.setText("0".equals(item.saleStatus) ? "已下架" : "库存不足");

                        if ("0".equals(item.saleStatus)) {
                            isCouldBuy = 1;
                        } else if (item.stock == 0) {
                            isCouldBuy = 2;
                        }
                    }

                    // Runs last in this section so that, when prices may not be shown, both price
                    // texts end as "¥ ?" whatever was set above.
                    if (!StringUtils.isShowPrice()) {
                        mTvPrice.setText("¥ ?");
                        mTvPriceDel.setText("¥ ?");
                    }
                }
                // 赠礼
                else if ("4".equals(item.layoutKey)) {
                    mLLGive.setVisibility(View.VISIBLE);

                    if (item.activitySpec != null) {

                        if (item.activitySpec != null) {
                            if (item.activitySpec.size() > 0) {
                                actGifts = item.activitySpec;
                                if (giftList == null) {
                                    giftList = new ArrayList<>();
                                } else {
                                    giftList.clear();
                                }


                                if (actGifts.size() == 1) {
                                    String giftActivityType = actGifts.get(0).giftActivityType;

                                    if ("1".equals(giftActivityType)) {

                                        giftList.addAll(actGifts.get(0).giftGoodsList);

                                    } else {
                                        giftList.addAll(actGifts);
                                    }

                                } else {
                                    giftList.addAll(actGifts);
                                }

                                for (int j = 0; j < giftList.size(); j++) {

                                    // Only the first two entries get an inflated row; every later
                                    // pass just sets the badge to the total size.
                                    if (j >= 2) {
                                        mTvGiftNum.setVisibility(View.VISIBLE);
                                        mTvGiftNum.setText(giftList.size() + "");
                                    } else {
                                        final View view = LayoutInflater.from(mActivity).inflate(R.layout.item_pre_sell, null);
                                        final ImageView ivPre = (ImageView) view.findViewById(R.id.iv_pre);

                                        ivPre.setVisibility(View.GONE);
                                        final TextView tvPre = (TextView) view.findViewById(R.id.tv_pre);
                                        final TextView tvPreNum = (TextView) view.findViewById(R.id.tv_pre_num);

                                        // Without a condition text the row shows the gift name and
                                        // an "x" count; with one it shows only the condition.
                                        if (StringUtils.isEmpty(giftList.get(j).preferCondition)) {

                                            tvPreNum.setVisibility(View.VISIBLE);
                                            tvPreNum.setText("x" + giftList.get(j).giftNumber);

                                            tvPre.setText(giftList.get(j).goodsName + "");

                                            //动态设置 宽度 的权重

                                            tvPre.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int width = tvPreNum.getWidth();
                                                    LG.e("width:" + width);
                                                    if (width == 0) {
                                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvPre.getLayoutParams();
                                                        params.width = -1;
                                                        params.weight = 1;
                                                        tvPre.setLayoutParams(params);
                                                    }

                                                }
                                            });

                                        } else {
                                            tvPre.setText(giftList.get(j).preferCondition);
                                            tvPreNum.setVisibility(View.GONE);
                                        }

                                        mLLGiveDesc.addView(view);
                                    }
                                }

                            }
                        }
                    }
                }
                // 商品规格
                else if ("5".equals(item.layoutKey)) {

                    attrList = item.goodsDetailAttributeVos;
                    goosInfo = item.goodsDetailInfoVo;
                    goosInfo.goodsId = goodId;

                    goosInfo.goodsattrName = item.attributeNames;
                    goodsattrName = item.attributeNames;

                    mTvChoseAttr.setHint("请选择  " + goodsattrName.get(0) + "  " + (goodsattrName.size() >= 2 ? goodsattrName.get(1) : ""));

                    //最小起订
                    mTvMoq.setText(goosInfo.moq + "个起批");

                    // The purchase limit is written only when isQuotaGoodsNumber is "1"; otherwise
                    // the view keeps its layout text.
                    if ("1".equals(goosInfo.isQuotaGoodsNumber)) {
                        mTvMax.setText("限购量：" + goosInfo.quotaGoodsNumber);
                    }

                }
                // 系列组合
                else if ("6".equals(item.layoutKey)) {

                    if (item.goodsCombinedSimpleVos != null && item.goodsCombinedSimpleVos.size() > 0) {
                        mTeamContainer.setVisibility(View.VISIBLE);

                        item.goodsCombinedSimpleVos.get(0).giveDesc = "0";
                        item.goodsCombinedSimpleVos.get(item.goodsCombinedSimpleVos.size() - 1).giveDesc = "last";
                        RcyQuickAdapter<GiftItem> mSetMealAdapter = new RcyQuickAdapter<GiftItem>(item.goodsCombinedSimpleVos, R.layout.item_set_meal) {
                            // Both the plus sign and the margin are reset before the tag check,
                            // because recycled rows would otherwise keep another item's state.
                            @Override
                            public void convert(RcyBaseHolder helper, GiftItem item, int position) {

                                helper.setVisible(R.id.m_tv_add, true);
                                if ("0".equals(item.giveDesc)) {
                                    helper.setVisible(R.id.m_tv_add, false);
                                }

                                ImageView imgView = (ImageView) helper.getView(R.id.m_iv_good_icon);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                                params.rightMargin = UIUtils.dip2px(0);
                                if ("last".equals(item.giveDesc)) {
                                    params.rightMargin = UIUtils.dip2px(15);
                                }
                                imgView.setLayoutParams(params);

                                helper.setImageUrl(R.id.m_iv_good_icon, item.goodsImageUrl, R.drawable.c_ef);

                                // Both a row and the whole block open the combo screen, and only
                                // when prices may be shown.
                                helper.getView().setOnClickListener(new GoodsGroupLisenter());
                            }
                        };
                        mSetMealRcyView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        mSetMealRcyView.setAdapter(mSetMealAdapter);
                        mTeamContainer.setOnClickListener(new GoodsGroupLisenter());
                    }
                }
                // 供应商
                else if ("7".equals(item.layoutKey)) {

                    if (item.supplier != null) {

                        goodsSupplier = item.supplier;

                        supplyId = item.supplier.supplierId;
                        supplyPhone = item.supplier.customerServicePhone;

                        BitmapManager.displayImageView(mIvBrand, item.supplier.avatar, R.drawable.brand_def);

                        mTvShopName.setText(item.supplier.nickName + "");

                        // Falls back to a generic merchant word when the supplier has no nickname.
                        mTvSupplyCotain.setText("该商品由"
                                + (StringUtils.isEmpty(item.supplier.nickName) ? "商家" : item.supplier.nickName)
                                + "发货并提供售后服务");
                    }
                }
                // 商品评论
                else if ("8".equals(item.layoutKey)) {

                    setText(mTvCommCount, "商品评价(" + item.commentCount + ")");
                    mTvCommHao.setText(StringUtils.isEmpty(item.positiveCommentRate) ? "100%" : item.positiveCommentRate + "%");
                    mLLPinlun.setVisibility(View.GONE);
                    if (item.goodsComments != null) {
                        mLLPinlun.setVisibility(View.VISIBLE);
                        mAdapter.addAll(item.goodsComments);
                        if (item.goodsComments.size() > 0) {
                            for (int j = 0; j < item.goodsComments.size(); j++) {

                                if (j <= 2) {

                                    BitmapManager.displayCircleImageView(ivPraises[j], item.goodsComments.get(j)._user_avatar_, 0);

                                }
                            }
                        }
                    }


                    // 通知Fragment
                    RtCountBean rcb = new RtCountBean(item.positiveCommentCount, item.moderateCommentCount, item.negativeCommentCount, item.imageCount);
                    // Posts the rating counts on EventBus so subscribed screens can show them
                    // without their own request.
                    EventBus.getDefault().post(rcb);

                }
                else if ("10".equals(item.layoutKey)) {

                    mLlPlatform.setVisibility(View.VISIBLE);
                    mTvPlatformDesc1.setText(item.subsidyDesc + "");


                }

            }
            // The video label is hidden after every detail reply and shown again only through the
            // VideoplayerLisenter callback, which is handed over only when a video path is set.
            tv_videoplayer.setVisibility(View.GONE);
            // 点击视频显示
            if (!StringUtils.isEmpty(goodsVideoPath)) {
                GoodDataUtil.isVideoVisbilityAndACXWPromptMyDialog(mContext, goodsVideoPath, new VideoplayerLisenter());

            }

        } else if (obj instanceof OrderConfirmQeqResult) {
            OrderConfirmQeqResult qeqResult = (OrderConfirmQeqResult) obj;
            if (qeqResult.isSu) {
                startActivity(new Intent(getContext(), CommitOrdersActivity.class).putExtra("request_data", qeqResult.orderConfirmQeq));
            }
        }
    }

    /**
     * Callback handed to GoodDataUtil: shows the video label with the formatted duration and makes
     * a tap on it open the player. Failures are only printed.
     */
    public class VideoplayerLisenter {
        public void setVideoplayerVisibility() {
            try {

                tv_videoplayer.setVisibility(View.VISIBLE);
                tv_videoplayer.setText(StringUtils.formatDuringHMS(mediaDuration) + "");
                tv_videoplayer.setOnClickListener(mFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Central click dispatcher. Buy, cart and favorite send unsigned-in users to FirstUiActivity;
     * ordering and the spec popup also stop with a message while prices may not be shown. Any
     * exception in a branch is caught and printed.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                //加入购物车
                case R.id.id_btn_add_shop:
                    if (!StringUtils.isLogin()) {
                        startActivity(new Intent(mContext, FirstUiActivity.class));
                    } else {
                        if (!StringUtils.isShowPrice()) {
                            TSUtil.show("您的账号暂未通过初审，不可下单");
                            return;
                        }
                        addShopCar();
                    }
                    break;
                //立即购买
                case R.id.id_btn_buy_now:
                    if (!StringUtils.isLogin()) {
                        startActivity(new Intent(mContext, FirstUiActivity.class));
                    } else {
                        if (!StringUtils.isShowPrice()) {
                            TSUtil.show("您的账号暂未通过初审，不可下单");
                            return;
                        }
                        buyGoodsNow();
                    }
                    break;
                //赠礼
                case R.id.id_ll_sell:
                    GoodsGiftPop gpop = new GoodsGiftPop(mContext, actGifts);
                    gpop.show();
                    break;
                // The spec selector and the out-of-stock button both open the popup, but only
                // after the spec section has set goosInfo.
                case R.id.id_tv_chose_attr:
                case R.id.m_btn_ku:
                    if (goosInfo != null) {
                        if (!StringUtils.isShowPrice()) {
                            TSUtil.show("您的账号暂未通过初审，不可下单");
                            return;
                        }
                        showAttrPop();
                    }
                    break;

                // The favorite flag is flipped and the UI updated right away, before the request
                // result is known.
                case R.id.id_tv_collect:
                    if (!StringUtils.isLogin()) {
                        startActivity(new Intent(mContext, FirstUiActivity.class));
                    } else {
                        isCollect = !isCollect;
                        if (isCollect) {
                            ajson.favoriteGoodsfavorite(true, userType, userId, goodId);
                        } else {
                            ajson.favoriteGoodsfavorite(false, userType, userId, goodId);
                        }

                        //收藏
                        UIUtils.setDrawableTop(mTvCollect, isCollect ? R.drawable.good1_1 : R.drawable.good1);
                        setText(mTvCollect, isCollect ? "已收藏" : "收藏");
                    }
                    break;
                case R.id.id_rl_share:
                    // 判断是否登录
                    if (!StringUtils.isLogin()) {
                        startActivity(new Intent(mContext, FirstUiActivity.class));
                    } else {
                        GoodDataUtil.shareGoods(mActivity, goodId, goodsImg, goodsName);
                    }
                    break;
                //跳转评论页面
                case R.id.ll_pinglun:
                    //查看全部评论
                case R.id.tv_to_praise:
                    mActivity.mPager.setCurrentItem(2, true);
                    break;

                case R.id.id_tv_title:
                    mActivity.mPager.setCurrentItem(1, true);
                    break;
                case R.id.id_ll_supplier:
                case R.id.id_rl_store:
                case R.id.id_s_name:
                    if (supplyId != null) {
                        Intent intent = new Intent(mContext, GoodsStordActivity.class);
                        intent.putExtra(GoodsStordActivity.GoodsStordActivitysupplierId, supplyId);
                        startActivity(intent);
                        // The routing key preference is cleared after the store screen is started.
                        SPUtils.putString(Keys.routingkey, null);
                    }
                    break;

                case R.id.id_rl_server:
                    if (StringUtils.isEmpty(supplyPhone)) {
                        TSUtil.show("商户未登记客服电话");
                    } else {
                        GeneralUtils.setDialogCall(getActivity(), supplyPhone);
                    }
                    break;
                case R.id.ll_pull_up:
                    sv_switch.smoothOpen(true);
                    break;
                // Scrolls the list back to the top before closing the pane, so the first pane
                // reopens at its head.
                case R.id.fab_up_slide:
                    mListView.setSelection(0);
                    sv_switch.smoothClose(true);
                    break;
                case R.id.tv_videoplayer:
                    //视频详情页
                    Intent intent = new Intent(getActivity(), GoodDetailPlayerActivity.class);
                    intent.putExtra("url", goodsVideoPath);
                    startActivity(intent);
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses to open before the title section has set goodsName. The popup receives only attrList
     * and goosInfo, so the cached stock and price flags, supplier and presale bean are copied into
     * goosInfo first. The popup closes itself after a data change; its choice comes back through
     * onEvent.
     */
    private void showAttrPop() {

        if (StringUtils.isEmpty(goodsName)) {
            return;
        }
        goosInfo.whetherCanSelect = whetherCanSelect;
        goosInfo.supplier = goodsSupplier;

        goosInfo.earnestPrice = earnestPrice;
        goosInfo.whetherToShoppingCar = whetherToShoppingCar;
        goosInfo.isCouldBuy = isCouldBuy;

        // preBean is copied only when set, so a goosInfo that never saw presale keeps whatever
        // preSaleBean it already had.
        if (preBean != null) {
            goosInfo.preSaleBean = preBean;
        }

        final GoodsAttrListPop pop = new GoodsAttrListPop(mActivity, attrList, goosInfo);

        pop.setAfterChangeGoodsNumLisenter(new GoodsAttrListPop.AfterChangeGoodsNumLisenter() {
            @Override
            public void afterDataChange(List<GoodAttrItemBean> datas) {
                pop.dismiss();
            }
        });

        pop.show();
    }

    /**
     * Opens the combo screen for this goodId, and only while prices may be shown.
     */
    private class GoodsGroupLisenter implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            if (StringUtils.isShowPrice()) {
                view.getContext().startActivity(new Intent(view.getContext(), GoodsZuHeTaoCanActivity.class)
                        .putExtra("GoodsZuHeTaoCanActivity_goodsId", goodId));
            }
        }
    }


    /**
     * 立即购买
     */
    private void buyGoodsNow() {

        String content = mTvChoseAttr.getText().toString();
        if (StringUtils.isEmpty(goodsName)) {
            return;
        }

        //  判断是是否能购买
        if (preBean != null && "1".equals(preBean.inPresale)) {

            try {
                //  判断是否在支付时间内
                long currentTime = new Date().getTime();
                if (preBean.depositStartTime < currentTime && preBean.depositEndTime > currentTime) {

                    mTvprePay.setText("¥" + StringUtils.format(preBean.earnestPrice));
                    mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
                    mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
                    mTvBuyNow.setText(preBean.depositStartTimeDesc);

                    mTvAdd.setText(preBean.deliverTimeDesc);
                    if (!StringUtils.isShowPrice()) {
                        mTvBuyNow.setText("立即付定金\n¥ ?");
                    }

                    //填写订单,否则弹出pop
                    if (StringUtils.isEmpty(content)) {
                        showAttrPop();
                    } else {

                        OrderConfirmQeq data = GoodDataUtil.toCommitOrder(attrList, goodId, supplyId + "");
                        isDismissOrIsShow(true);
                        ajson.orderConfirmV2(data, 1);

                    }

                } else if (preBean.depositStartTime > currentTime) {
                    mTvprePay.setText("¥" + StringUtils.format(preBean.earnestPrice));
                    mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                    mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));

                    mTvBuyNow.setText(preBean.depositStartTimeDesc);
                    mTvAdd.setText(preBean.deliverTimeDesc);

                    if (!StringUtils.isShowPrice()) {
                        mTvBuyNow.setText("立即付定金\n¥ ?");
                    }
                } else {
                    // After the deposit window the buy label falls back only when there is no
                    // deposit; a not-selectable item then shows the ended-deposit state and places
                    // no order.
                    if (earnestPrice <= 0) {
                        mTvBuyNow.setText("立即购买");
                    }
                    mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_7d20));
                    mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_red_dark));

                    if (!whetherCanSelect) {
                        mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                        mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));

                        mTvBuyNow.setText("定金支付\n时间结束");

                    } else {
                        //填写订单,否则弹出pop
                        if (StringUtils.isEmpty(content)) {
                            showAttrPop();
                        } else {

                            OrderConfirmQeq data = GoodDataUtil.toCommitOrder(attrList, goodId, supplyId + "");
                            isDismissOrIsShow(true);
                            ajson.orderConfirmV2(data, 1);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                //填写订单,否则弹出pop
                if (StringUtils.isEmpty(content)) {
                    showAttrPop();
                } else {
                    OrderConfirmQeq data = GoodDataUtil.toCommitOrder(attrList, goodId, supplyId + "");
                    isDismissOrIsShow(true);
                    ajson.orderConfirmV2(data, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 加入到购物车
     */
    private void addShopCar() {

        String content = mTvChoseAttr.getText().toString();
        if (StringUtils.isEmpty(goodsName)) {
            return;
        }
        if (preBean != null && "1".equals(preBean.inPresale)) {

            //  判断是否在支付时间内
            long currentTime = new Date().getTime();
            if (preBean.depositStartTime < currentTime && preBean.depositEndTime > currentTime) {
                mTvprePay.setText("¥" + StringUtils.format(preBean.earnestPrice));
                mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
                mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
                mTvBuyNow.setText(preBean.depositStartTimeDesc);

                mTvAdd.setText(preBean.deliverTimeDesc);
                if (!StringUtils.isShowPrice()) {
                    mTvBuyNow.setText("立即付定金\n¥ ?");
                }

            } else if (preBean.depositStartTime > currentTime) {
                mTvprePay.setText("¥" + StringUtils.format(preBean.earnestPrice));
                mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));

                mTvBuyNow.setText(preBean.depositStartTimeDesc);
                mTvAdd.setText(preBean.deliverTimeDesc);

                if (!StringUtils.isShowPrice()) {
                    mTvBuyNow.setText("立即付定金\n¥ ?");
                }

            } else {
                if (earnestPrice <= 0) {
                    mTvBuyNow.setText("立即购买");
                }
                mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_red_dark));
            }

            if (!whetherCanSelect) {
                mTvBuyNow.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));
                mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_cc));

                mTvBuyNow.setText("定金支付\n时间结束");

            } else if (whetherToShoppingCar) {
                mTvAdd.setBackgroundColor(mActivity.getResources().getColor(R.color.c_yellow_light));

                //填写订单,否则弹出pop
                if (StringUtils.isEmpty(content)) {
                    showAttrPop();
                } else {
                    GoodDataUtil.addShopCar(attrList, mContext, "");

                }

            }
        } else {
            //填写订单,否则弹出pop
            if (StringUtils.isEmpty(content)) {
                showAttrPop();
            } else {
                GoodDataUtil.addShopCar(attrList, mContext, "");
            }

        }

    }

    /**
     * EventBus handler for the spec popup's choice; in this EventBus style it runs on the posting
     * thread, and it touches views. Events whose fromWhere differs from the simple class name of
     * mContext are ignored, so choices made on other screens leave this one alone. An empty choice
     * clears the text and rebuilds the hint from goodsattrName, which must already be set by the
     * spec section.
     */
    public void onEvent(AttrListEvent event) {

        if (mContext != null && mContext.getClass().getSimpleName().equals(event.fromWhere)) {
            attrList = event.list;

            LG.e("ATTRS:" + attrList + "");
            String attrString = GoodDataUtil.getAttrString(attrList);

            if (!StringUtils.isEmpty(attrString)) {

                mTvChoseAttr.setText("已选  " + attrString);

            } else {
                mTvChoseAttr.setText("");
                mTvChoseAttr.setHint("请选择  " + goodsattrName.get(0) + "  "
                        + (goodsattrName.size() >= 2 ? goodsattrName.get(1) : ""));

            }
        }
    }

    /**
     * Unregisters before the base teardown so no AttrListEvent reaches this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
