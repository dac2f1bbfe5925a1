/*
 * Shows a paged list of forum articles fetched through the inherited network helper, with a title
 * drop-down that opens the two-tab category screen and a right icon that opens search. initNet
 * requests the page held in nextPage; netRequestSuccessed parses the reply, clears the adapter
 * when page "1" was requested, stores the next page token and the more-pages flag, and appends
 * items typed 2 or 3 by showStatus. The adapter's multi-type support picks a layout per type and
 * convert fills it; tapped rows open the article detail screen. Pull-to-refresh resets nextPage to
 * "1", load-more reuses the token from the last reply, and failures switch to a retry view whose
 * button repeats the request.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.adapter.viewpager.QuickPagerAdapter;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.StuListBean;
import cn.miritra.yctone.bean.StudyTopBean;
import cn.miritra.yctone.bean.forum.ForumBean01;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.banner.BannerView;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

public class ForumActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Passed to the adapter at construction; the shown code never assigns it and changes rows only
     * through mAdapter.
     */
    private List<BaseBean> mDatas;
    private XListViewNew mListView;
    private QuickAdapter<BaseBean> mAdapter;
    /**
     * Switches the list between loading, content, empty and retry views around each request.
     */
    private LoadingAndRetryManager mManager;
    /**
     * Title drop-down, rebuilt on each title tap and kept so dismiss() can close it after a
     * choice.
     */
    private PopupWindow mPopupWindow;
    private List<String> actUrls = new ArrayList<>();
    private List<View> pointList = new ArrayList<View>();
    /**
     * Page token sent with the next request; "1" means the first page, so a reply to it replaces
     * the list contents, and afterwards it holds whatever string the server returned as its
     * nextPage.
     */
    private String nextPage = "1";
    /**
     * Copied from each reply and fed to setPullLoadEnable, so load-more is offered only while the
     * server reports more pages.
     */
    private boolean hasNextPage = true;

    @Override
    protected int getLayoutId() {
        return R.layout.main_xlistview;
    }

    @Override
    protected void initDatas() {
        // The arrow on the title marks it as the trigger for the category popup wired in
        // initEvents.
        UIUtils.setDrawableRight(mTvTitle, R.drawable.xiala_bt);

        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.sousuo_bt);
    }


    @Override
    protected String getSimpleTitle() {
        return "行业头条";
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setDividerHeight(0);

        // Maps each row's type field straight to a view type: 1 uses the header banner layout, 2
        // item_forum_02, 3 item_forum_03, and any other type gets layout id 0.
        MultiItemTypeSupport<BaseBean> mSupport = new MultiItemTypeSupport<BaseBean>() {

            @Override
            public int getViewTypeCount() {
                return 3;
            }

            @Override
            public int getLayoutId(int position, BaseBean t) {
                int i = 0;
                switch (t.type) {
                    case 1:
                        i = R.layout.main_item_header;
                        break;
                    case 2:
                        i = R.layout.item_forum_02;
                        break;
                    case 3:
                        i = R.layout.item_forum_03;
                        break;
                }
                return i;
            }

            @Override
            public int getItemViewType(int postion, BaseBean t) {
                return t.type;
            }
        };

        // convert dispatches on the same type field as the layout choice above, so each setter
        // must only touch view ids that exist in its type's layout.
        mAdapter = new QuickAdapter<BaseBean>(this, mDatas, mSupport) {

            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean item) {
                switch (item.type) {
                    case 1:
                        setOneDatas(helper, item);
                        break;
                    case 2:
                        setTowDatas(helper, item);
                        break;
                    case 3:
                        setThreeDatas(helper, item);
                        break;

                }
            }

            // Builds the banner for a type-1 row: each StudyTopBean.Item becomes an AdvList
            // carrying its image file and its target id and type as strings, e.g. targetId 12
            // becomes "12". A missing items list returns before the banner view is touched, and
            // the pager adapter is set only when at least one entry was built.
            protected void setOneDatas(BaseAdapterHelper helper, final BaseBean item) {
                ForumBean01 bean01 = (ForumBean01) item;
                if (bean01 == null) {
                    return;
                }
                final List<StudyTopBean.Item> aList = bean01.items;

                if (aList == null) {
                    return;
                }

                BannerView mBannerView = (BannerView) helper.getView(R.id.banner_view);
                // 设置Adapter
                List<AdvList> banner = new ArrayList<>();
                for (int i = 0; i < aList.size(); i++) {
                    AdvList al = new AdvList();
                    al.adFile = aList.get(i).adFile;
                    al.targetId = aList.get(i).targetId + "";
                    al.targetType = aList.get(i).targetType + "";
                    banner.add(al);
                }
                if (banner != null && banner.size() > 0) {
                    BannerHolderCreator bannerCreator = new BannerHolderCreator(ForumActivity.this, R.layout.item_view_banner);
                    QuickPagerAdapter pagerAdapter = new QuickPagerAdapter<AdvList>(banner, bannerCreator);
                    mBannerView.setAdapter(pagerAdapter);
                }
            }

            // Type-2 rows show the title and the middle image; an item that is not a ListItem
            // leaves the row's views and click handler as they were.
            protected void setTowDatas(BaseAdapterHelper helper, BaseBean item) {
                if (item instanceof ListItem) {
                    final ListItem beanItem = (ListItem) item;
                    helper.setText(R.id.id_tv_name, beanItem.title);
                    helper.setImageUrl(R.id.id_iv_icon, ((ListItem) item).middleImg, R.color.c_ef);

                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openStuHosDetail(beanItem);
                        }
                    });
                }
            }

            // Type-3 rows show thumbnail, title, optional summary and reply and view counts. The
            // image load is requested first, then the icon is hidden when thumbImg is empty or
            // does not start with "http", so blank or relative paths show no image slot.
            protected void setThreeDatas(BaseAdapterHelper helper, BaseBean item) {
                final ListItem bean = (ListItem) item;
                helper.setImageUrl(R.id.id_iv_icon, bean.thumbImg, R.drawable.c_ef);
                helper.setVisible(R.id.id_iv_icon, true);

                if (StringUtils.isEmpty(bean.thumbImg) || !bean.thumbImg.startsWith("http")) {
                    helper.setVisible(R.id.id_iv_icon, false);
                }

                // The time text is written only for a non-empty summary; otherwise the view keeps
                // whatever text it already held.
                if (!StringUtils.isEmpty(bean.summary)) {
                    helper.setText(R.id.id_tv_time, bean.summary);
                }

                helper.setText(R.id.id_tv_desc, bean.title);

                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStuHosDetail(bean);
                    }
                });

                helper.setText(R.id.id_tv_reply_num, "" + bean.replyNum);
                helper.setText(R.id.id_tv_view_num, "" + bean.viewNum);
            }
        };

        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                nextPage = "1";
                initNet();
            }

            @Override
            public void onLoadMore() {
                // Requests whatever page token the last successful reply stored.
                initNet();
            }
        });
        mListView.setAdapter(mAdapter);
        // Load-more starts off; netRequestSuccessed turns it on only when the reply reports a next
        // page.
        mListView.setPullLoadEnable(false);

        // Wraps the list so the retry view's button shows the loading view again and repeats
        // initNet with the current token.
        mManager = LoadingAndRetryManager.generate(mListView,
                new OnLoadingAndRetryListener() {
                    @Override
                    public void setRetryEvent(View retryView) {
                        retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mManager.showLoading();
                                initNet();
                            }
                        });
                    }
                });
        // The loading view stays until netRequestSuccessed or netRequestFialed replaces it.
        mManager.showLoading();
    }

    /**
     * Routes a target to a screen by target_type: 1 product detail, 2 goods list filtered by
     * category, 3 goods list filtered by brand, 4 web page through openUrl, 5 article detail, 6
     * goods list for a goods group. Ids travel as strings, e.g. targetid 7 becomes "7", and any
     * other type code does nothing.
     */
    protected void openActivity(int target_type, int targetid, String url) {
        BaseDataParameter parameter = new BaseDataParameter();
        switch (target_type) {
            case 1:// 商品
                startActivity(new Intent(this, GoodDetailActivity.class).putExtra("goodsId", "" + targetid));
                break;
            case 2:// 分类
                parameter.targetType = "" + target_type;
                parameter.targetId = "" + targetid;
                parameter.goodsCatId = targetid + "";
                startActivity(new Intent(this, GoodsListActivity.class).putExtra("parameter", parameter));
                break;
            case 3:// 品牌
                parameter.targetType = "" + target_type;
                parameter.targetId = "" + targetid;
                parameter.brandIdList = targetid + "";
                startActivity(new Intent(this, GoodsListActivity.class).putExtra("parameter", parameter));
                break;
            case 4://web
                openUrl(url);
                break;
            case 5://文章
                startActivity(new Intent(this, StudyHouseDetailAct.class).putExtra("articleId", "" + targetid));
                break;
            case 6://商品组
                parameter.targetType = "" + target_type;
                parameter.targetId = "" + targetid;
                parameter.goodsGroupId = "5";
                startActivity(new Intent(this, GoodsListActivity.class).putExtra("parameter", parameter));
                break;
        }
    }

    /**
     * An empty URL, as judged by StringUtils.isEmpty, opens nothing.
     */
    private void openUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * The detail screen receives both the article id and the whole list item.
     */
    protected void openStuHosDetail(ListItem bean) {
        startActivity(new Intent(this, StudyHouseDetailAct.class).putExtra("articleId", bean.articleId).putExtra("listItem", bean));
    }

    @Override
    protected void setViewDatas() {
    }

    //论坛种类
    private static final String artCatId = "2";

    @Override
    protected void initEvents() {
        // Title taps open the category popup.
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick(v);
            }
        });
    }

    @Override
    protected void initNet() {
        // artCatId "2" fixes the request to the forum category; the same value is passed to the
        // search screen.
        ajson.bbsArticlelistartCatId(nextPage, artCatId);
    }


    /**
     * Builds a fresh full-width, wrap-height popup (-1 and -2 are MATCH_PARENT and WRAP_CONTENT),
     * anchors it below the title bar and dims the activity window to 0.7 alpha. The dismiss
     * listener restores alpha 1 and clears the dim flag, so the dimming is undone however the
     * popup closes.
     */
    private void onTitleClick(View v) {
        View mView = View.inflate(this, R.layout.pop_forum, null);
        mPopupWindow = new PopupWindow(mView, -1, -2);
        // A background together with outside-touchable and focusable lets taps outside the popup
        // and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.transparent));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        TextView mTvComm = (TextView) mView.findViewById(R.id.pop_tv_comm);
        TextView mTvTheme = (TextView) mView.findViewById(R.id.pop_tv_theme);
        mTvComm.setOnClickListener(this);
        mTvTheme.setOnClickListener(this);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        mPopupWindow.showAsDropDown(mTitleContent);

        // Dimming is applied after the popup is shown; the dismiss listener above reverses it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Skips popups that were never created or are already closed.
     */
    private void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The position extra picks the starting tab in ForumCategoryActivity: 0 for the first tab, 1
     * for the second.
     */
    private void openForumCategory(int position) {
        startActivity(new Intent(this, ForumCategoryActivity.class).putExtra("position", position));
    }

    @Override
    protected void onRightClick(View v) {
        startActivity(new Intent(this, SearchForumActivity.class).putExtra("artCatId", artCatId));
    }

    @Override
    public void onClick(View v) {
        // Each popup choice opens the category screen at its tab, and the popup is then closed for
        // any click routed here.
        switch (v.getId()) {
            case R.id.pop_tv_comm:
                openForumCategory(0);
                break;
            case R.id.pop_tv_theme:
                openForumCategory(1);
                break;
        }
        dismiss();
    }

    /**
     * Shows the retry view and stops both pull indicators so the list is not left spinning.
     */
    @Override
    public void netRequestFialed() {
        mManager.showRetry();

        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mManager.showContent();

        // obj is only checked for its type; the list itself is parsed again from json.
        if (obj instanceof StuListBean) {
            StuListBean bean = GsonUtils.json2Bean(json, StuListBean.class);

            // Tested before nextPage is overwritten below, so it checks the page that was
            // requested.
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }
            nextPage = bean.data.nextPage;
            hasNextPage = bean.data.hasNextPage;
            List<ListItem> items = bean.data.items;
            if (items != null && items.size() > 0) {
                for (ListItem item : items) {
                    // Every article defaults to type 3, and showStatus "2" switches it to type 2;
                    // showStatus "1" or null stays type 3.
                    item.type = 3;
                    if ("2".equals(item.showStatus)) {
                        item.type = 2;
                    }
                    mAdapter.add(item);
                }
            } else {
                // A reply without items shows the empty view, on later pages as well as the first.
                mManager.showEmpty();
            }
        }

        // Indicators stop and load-more follows hasNextPage even when the reply was not a
        // StuListBean, in which case the previous flag is kept.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setPullLoadEnable(hasNextPage);
    }
}
