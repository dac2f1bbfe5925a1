/*
 * Shows a category-tabbed, paged list of goods. initNet fetches the categories and selects the
 * first one. morePurchase then loads that category's pages into CateListAdapter, and the
 * horizontal CatAdapter switches categories. catId, mNextPage and isEdit are shared state that
 * category clicks, pull-to-refresh, load-more, deletion and EventBus events read or reset before
 * calling morePurchase. A count change in the list is sent to the cart service. On success, when
 * animation is requested, a curved fly-in runs toward this page's cart icon or the hosting
 * MainActivity's cart view, depending on mIsMain. Edit mode allows deleting selected goods and
 * then reloads from page one.
 */
package cn.miritra.yctone.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.adapter.CatAdapter;
import cn.miritra.yctone.activity.main.adapter.CateListAdapter;
import cn.miritra.yctone.activity.main.adapter.HomeAdapter;
import cn.miritra.yctone.activity.main.adapter.OnMoreLikeListener;
import cn.miritra.yctone.activity.main.bean.CountData;
import cn.miritra.yctone.activity.main.bean.GoodsMainAttribute;
import cn.miritra.yctone.activity.main.bean.MoreBuyData;
import cn.miritra.yctone.activity.main.presenter.MainPresenter;
import cn.miritra.yctone.activity.main.uitls.BadgeUtils;
import cn.miritra.yctone.activity.manage.ShopCarActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.BesselUtils;
import cn.miritra.yctone.utils.FragmentManagerHelper;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.TSUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 常购清单
 */
public class OftenBuyFragment extends AppFragment implements OnMoreLikeListener, HomeAdapter.OnCountChangeListener, OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvEditor;
    private ImageView mIvShopCar;
    private RecyclerView mCateRecyclerView;
    private RecyclerView mListRecyclerView;
    private CateListAdapter mCateListAdapter;
    private CatAdapter mCatAdapter;
    /**
     * Category whose goods are currently listed. morePurchase does nothing while it is empty, and
     * the value "0" makes an empty first page hide the whole list area.
     */
    private String catId;
    private TextView mTvDelete;
    /**
     * Chooses between the embedded-in-MainActivity layout (no back button or cart icon, fly-in
     * toward the activity's cart view) and the standalone layout.
     */
    private boolean mIsMain;
    /**
     * Arguments key written by getInstance and read back in initData.
     */
    public static final String IS_MAIN = "isMain";
    private BadgeUtils mBadgeUtils;
    private AppRefreshLayout mRefreshLayout;
    /**
     * Page token sent with the next request. "1" means the first page, which clears the adapter
     * before appending; after each non-empty load it holds the server's nextPage value.
     */
    private String mNextPage = "1";
    /**
     * Container (fl_more) that hosts homeFragmentMore through helper. It is shown only when there
     * is nothing to list.
     */
    private View mEmpty;
    private HomeFragmentMore homeFragmentMore;
    private FragmentManagerHelper helper;
    /**
     * Per-category empty overlay, shown when a non-"0" category returns no goods on its first
     * page.
     */
    private View mEmptyView;
    /**
     * Current edit-mode flag, toggled only by changeEditor.
     */
    private boolean isEdit;

    /**
     * Factory that passes isMain through the fragment arguments, so initData can read it back with
     * getArguments().
     */
    public static OftenBuyFragment getInstance(boolean isMain) {
        OftenBuyFragment fragment = new OftenBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_MAIN, isMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_fragment_often_buy;
    }

    @Override
    public Object getLoadingParentView() {
        // The loading and error states managed by the base class are drawn inside fl_child_content
        // rather than over the whole fragment.
        return findViewById(R.id.fl_child_content);
    }

    /**
     * Binds views and listeners. It reads mIsMain and mBadgeUtils, which initData sets, so it
     * relies on initData having run first; otherwise the standalone branch would dereference a
     * null mBadgeUtils.
     */
    @Override
    public void initView(View view) {
        // 设置padding
        if (mIsMain) {
            TitleBarUtil.setTitlePadding(view);
            TitleBarUtil.setMStateBarFontColor(getAppActivity(), true);
        }

        mEmpty = findViewById(R.id.fl_more);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvEditor = (ImageView) findViewById(R.id.iv_editor);
        mIvShopCar = (ImageView) findViewById(R.id.iv_shop_car);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mEmptyView = findViewById(R.id.ll_empty);
        mTvDelete.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mIvEditor.setVisibility(View.GONE);
        // In the main layout, back and cart are hidden. Otherwise the cart icon gets the current
        // cart-count badge.
        if (mIsMain) {
            mIvBack.setVisibility(View.GONE);
            mIvShopCar.setVisibility(View.GONE);
        } else {
            // 显示购物车数量
            mBadgeUtils.setBadgeText(mIvShopCar);
        }

        // Load-more starts disabled and is enabled only after a page reports hasNextPage.
        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        //初始化时默认不能加载更多
        mRefreshLayout.setEnableLoadMore(false);

        mCateRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_cate);
        mListRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_list);

        mCateRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayoutManager.HORIZONTAL, false));
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));

        // The category adapter starts with no data; initNet fills it through replaceAll.
        mCatAdapter = new CatAdapter(getAppActivity(), null);
        mCateRecyclerView.setAdapter(mCatAdapter);
        mCatAdapter.setOnItemClickListener(this);
        mCateListAdapter = new CateListAdapter(getAppActivity());
        mListRecyclerView.setAdapter(mCateListAdapter);
        mCateListAdapter.setOnCountChangeListener(this);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        mIvEditor.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvShopCar.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);

        // Returning true consumes every touch on the empty overlay, so gestures do not reach the
        // list underneath while it is visible.
        mEmptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Builds the HomeFragmentMore shown in fl_more, flagged with "isOftenBuy", and a helper bound
     * to the child fragment manager and that container.
     */
    @Override
    public void initData(Bundle bundle) {
        mIsMain = getArguments().getBoolean(IS_MAIN);
        homeFragmentMore = new HomeFragmentMore();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isOftenBuy", true);
        homeFragmentMore.setArguments(bundle1);
        helper = new FragmentManagerHelper(getChildFragmentManager(), R.id.fl_more);
        mBadgeUtils = BadgeUtils.getBadgeUtils();
    }

    /**
     * Switches category: it stores the id, restarts paging at "1", highlights the tapped tab and
     * loads the first page behind a dialog.
     */
    @Override
    public void onCatItemClick(String aCatId, int itemCount, int mCurrentPosition) {
        this.catId = aCatId;
        mNextPage = "1";
        mCatAdapter.setCurrentPosition(mCurrentPosition);
        showDialog();
        morePurchase();
    }

    @Override
    public void onMoreLikeClick(View view, int position) {

    }

    /**
     * Called by the list when an item's count changes; the target cart view depends on whether the
     * page is embedded in MainActivity.
     */
    @Override
    public void onCountChange(View start, GoodsMainAttribute goods, boolean isAnim) {
        if (mIsMain) {
            mainCar(start, goods, isAnim);
        } else {
            listCar(start, goods, isAnim);
        }
    }

    /**
     * Sends the goods' attribute id and count, as a string, to the cart service. Any exception
     * here or in the callback is swallowed, so a failure leaves the UI unchanged.
     */
    private void listCar(final View start, final GoodsMainAttribute goods, final boolean isAnim) {
        try {
            if (mIvShopCar == null) return;
            MainPresenter.addToShopCar(getAppActivity(), goods.goodsAttrId, goods.count + "", new BeanCallback<CountData>() {
                @Override
                public void onSucceed(BaseResponseHead head, final CountData countData) {
                    try {
                        // With isAnim false, the request still goes out, but the cart count, cart
                        // event and badge are not updated.
                        if (!isAnim) return;
                        // 飞入动画
                        int offsetY = -DensityUtil.dp2px(200);
                        // The path bows upward by 200dp and 100dp; at a density of 3.0 that is
                        // about -600 and -300 pixels.
                        BesselUtils.startBesselAnim(start, mIvShopCar,
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // 添加到购物车成功 记录数量,动画完成后更新角标和数量

                                        CountResultData countResultData = CountResultData.getCommData();
                                        // The stored cart count, the ShopcarItemBean event, the
                                        // badge and the three-step shake all wait for the
                                        // animation to end.
                                        countResultData.shoppingCartCount = countData.count;
                                        countResultData.setCountResultData();
                                        // 通知购物车
                                        EventBus.getDefault().post(new ShopcarItemBean());
                                        // 更新角标
                                        mBadgeUtils.setBadgeText(mIvShopCar);
                                        BesselUtils.shakeAnimation(3, mIvShopCar);
                                    }
                                }, offsetY, offsetY / 2);
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable e) {
        }
    }


    /**
     * Same cart request as listCar, but the animation targets MainActivity's cart view. This needs
     * the host to be MainActivity; a failed cast is swallowed by the catch.
     */
    private void mainCar(final View start, GoodsMainAttribute goods, final boolean isAnim) {
        try {
            MainPresenter.addToShopCar(getAppActivity(), goods.goodsAttrId, goods.count + "", new BeanCallback<CountData>() {
                @Override
                public void onSucceed(BaseResponseHead head, final CountData countData) {
                    try {
                        if (!isAnim) return;
                        // 飞入动画
                        View carView = ((MainActivity) getAppActivity()).getCarView();
                        // A smaller 30dp upward offset is used for both curve offsets. No badge or
                        // shake update happens here, only the stored count and the cart event.
                        int offsetY = -DensityUtil.dp2px(30);
                        BesselUtils.startBesselAnim(start, carView,
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // 添加到购物车成功 记录数量,动画完成后更新角标和数量

                                        CountResultData countResultData = CountResultData.getCommData();
                                        countResultData.shoppingCartCount = countData.count;
                                        countResultData.setCountResultData();
                                        // 通知购物车
                                        EventBus.getDefault().post(new ShopcarItemBean());
                                    }
                                }, offsetY, offsetY);
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Dispatches by identity comparison against the four bound views; clicks from other views fall
     * through.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view == mIvBack) {
                finish();
            } else if (view == mIvEditor) {
                changeEditor();
            } else if (view == mIvShopCar) {
                startActivity(ShopCarActivity.class);
            } else if (view == mTvDelete) {
                // Deletion needs at least one selected item; an empty selection only shows a
                // prompt.
                List<String> selectedList = mCateListAdapter.getSelectedList();
                if (selectedList.size() <= 0) {
                    TSUtil.show("请选择要删除的商品");
                } else {
                    MainPresenter.goodsDelete(getAppActivity(), selectedList, new DialogCallback<Object>(getAppActivity()) {
                        @Override
                        public void onSucceed(BaseResponseHead head, Object result) {
                            TSUtil.show("删除成功");
                            // In the standalone layout, a successful delete also posts event 23,
                            // the same code this class's subscriber maps to deleteSucceed.
                            if (!mIsMain) {
                                EventBean.width(23).post();
                            }
                            deleteSucceed();
                        }
                    });
                }
            }
        } finally {
            // Runs in finally, so click tracking happens for every click, even if a branch throws.
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }


    /**
     * Loads the category tabs. On success with at least one category, it picks the first and loads
     * page one of its goods.
     */
    @Override
    public void initNet() {
        MainPresenter.goodsCatList(getAppActivity(), new BeanCallback<List<BrandCateItemBean>>() {
            @Override
            public void onSucceed(BaseResponseHead head, List<BrandCateItemBean> list) {
                showContent();
                // A null or empty category list switches the page to the fl_more fallback.
                if (list != null && list.size() > 0) {
                    catId = list.get(0).catId;
                    mCatAdapter.replaceAll(list);
                    showDialog();
                    morePurchase();
                } else {
                    loadEmpty(false);
                }
            }

            @Override
            public void onError(BaseResponseHead head, Throwable ex) {
                showNetOrDataError();
            }
        });
        // Runs right after the request is issued, before its response arrives, so the list views
        // are shown while loading.
        loadEmpty(true);
    }

    /**
     * true shows the categories, list and edit button and hides fl_more; false does the reverse.
     * The same flag is passed to helper.hideShowFragment for homeFragmentMore.
     */
    private void loadEmpty(boolean b) {
        if (!b) {
            mCateRecyclerView.setVisibility(View.INVISIBLE);
            mRefreshLayout.setVisibility(View.INVISIBLE);
            mIvEditor.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mCateRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mIvEditor.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
        helper.hideShowFragment(homeFragmentMore, b);
    }

    /**
     * Fetches page mNextPage of catId. Only the first page clears the list, and later pages
     * append. After every response, onAfter ends both refresh and load-more and closes the dialog.
     */
    private void morePurchase() {
        // Without a category there is nothing to request, and no dialog or refresh state is closed
        // either.
        if (TextUtils.isEmpty(catId)) return;
        MainPresenter.getMorePurchase(getAppActivity(), mNextPage, catId, new BeanCallback<MoreBuyData>() {

            @Override
            public void onSucceed(BaseResponseHead head, MoreBuyData moreBuyData) {
                showContent();
                mEmptyView.setVisibility(View.GONE);
                List<IndexItemBean> moreLists = moreBuyData.items;
                // 先隐藏,有数据再显示
                mIvEditor.setVisibility(View.GONE);
                // An empty first page for category "0" hides the whole list area; for any other
                // category it shows the overlay and keeps the tabs.
                if ("1".equals(mNextPage)) {
                    mCateListAdapter.clear();
                    if (moreLists == null || moreLists.size() <= 0) {
                        if ("0".equals(catId)) {
                            loadEmpty(false);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                        // Returning here keeps the edit button hidden and leaves mNextPage and the
                        // load-more state unchanged.
                        return;
                    }
                }
                mIvEditor.setVisibility(View.VISIBLE);
                mCateListAdapter.addAll(moreLists);
                // Advances the page token. For example, after page "1" returns nextPage "2" with
                // hasNextPage true, the next load-more asks for "2".
                mNextPage = moreBuyData.nextPage;
                mRefreshLayout.setEnableLoadMore(moreBuyData.hasNextPage);
            }

            // Called whatever the outcome, so the refresh header, load-more footer and dialog
            // never stay open.
            @Override
            public void onAfter() {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                dismissDialog();
            }
        });
    }

    /**
     * A pull-to-refresh restarts at page "1" of the current category, which clears the list on
     * success.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mNextPage = "1";
        morePurchase();
    }

    /**
     * Uses the token stored by the previous response, without resetting it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        morePurchase();
    }


    /**
     * Flips edit mode. Pull-to-refresh is disabled while editing, the editor icon switches to a
     * "completed" image, and the delete button is shown only in edit mode.
     */
    private void changeEditor() {
        isEdit = !isEdit;
        mCateListAdapter.setEdit(isEdit);
        // 编辑状态下关闭下拉刷新
        mRefreshLayout.setEnableRefresh(!isEdit);
        mIvEditor.setImageResource(isEdit ? R.drawable.ic_ofb_completed : R.drawable.ic_ofb_editor);
        mTvDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * 删除成功
     */
    private void deleteSucceed() {
        mNextPage = "1";
        // Setting isEdit to true before toggling always ends in non-edit mode, whatever the
        // previous state. The list then reloads from page one.
        isEdit = true;
        changeEditor();
        showDialog();
        morePurchase();
    }

    /**
     * Event 23 repeats the post-delete reload. Events 4 and 24 restart from the category list.
     */
    @Subscribe
    public void onEventMainThread(EventBean event) {
        switch (event.mEvent) {
            case 23:
                deleteSucceed();
                break;
            case 4:
            case 24:
                mNextPage = "1";
                initNet();
                break;
        }
    }
}
