/*
 * Shows a paged list of articles for one category id, with an optional banner header and an add
 * button. The category id comes from the intent in initDatas, and initViews builds the row adapter
 * and the pull-to-refresh and load-more listener. initNet requests page nextPage through ajson.
 * netRequestSuccessed clears the list when answering page "1", then appends rows, stores the next
 * page and the load-more flag, and rebuilds the banner. A BaseResultImage response, or a child
 * screen started with request code 500 that returns result code 500, triggers an automatic
 * refresh.
 */
package cn.miritra.yctone.activity.index.qiugou;

import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.adapter.viewpager.QuickPagerAdapter;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BBsArticleArticleTypeBean;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.banner.BannerView;

import java.util.List;

/**
 * 大厅
 */
public class AQiuGouAcitivity extends TitleActivity implements View.OnClickListener {

    /**
     * Intent extra key that initDatas reads for the category id.
     */
    public final static String A_qiuGouAcitivityartCatId = "A_qiuGouAcitivityartCatId";

    private View viewHead;
    private BannerView mBannerView;
    private XRecyclerView xRecyclerView;

    private RcyQuickAdapter<BBsArticleArticleTypeBean.DataBean.ArticlesListBean> mAdapter;

    /**
     * Page token kept as the server returns it. "1" marks a first-page request, which makes
     * netRequestSuccessed clear the list; onRefresh resets it to "1".
     */
    private String nextPage = "1";
    /**
     * Copied from each response and used to enable or disable load-more.
     */
    private boolean hasNextPage = true;

    private ImageView img_add;

    /**
     * Starts at 4 and is replaced by the id of the first type in each response (or 4 again if
     * there is none). It is passed to the send screen.
     */
    private int articleType = 4;
    private int artCatId = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.a_qiugou;
    }

    @Override
    protected void initDatas() {
        // A missing extra yields 12 through the default. An explicit 0 is also turned into 12, so
        // the request never uses 0.
        artCatId = getIntent().getIntExtra(A_qiuGouAcitivityartCatId, 12);
        if (artCatId == 0) {
            artCatId = 12;
        }
    }

    @Override
    protected String getSimpleTitle() {
        // Besides returning the title, this makes the right-hand title text a button; onClick
        // recognises it through the v == mTvRight check.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("我的求购");
        mTvRight.setTextColor(Color.parseColor("#AAAAAA"));
        mTvRight.setOnClickListener(this);
        return "求购大厅";
    }

    @Override
    protected void initViews() {

        img_add = (ImageView) findViewById(R.id.img_add);
        img_add.setOnClickListener(this);

        // Inflated with no parent and attached only as the recycler header at addHeaderView below.
        viewHead = LayoutInflater.from(this).inflate(R.layout.main_banner_viewpage, null);
        mBannerView = (BannerView) viewHead.findViewById(R.id.main_banner_view);

        xRecyclerView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows are added in netRequestSuccessed.
        mAdapter = new RcyQuickAdapter<BBsArticleArticleTypeBean.DataBean.ArticlesListBean>(null, R.layout.a_qiugou_item) {

            @Override
            public void convert(RcyBaseHolder helper, final BBsArticleArticleTypeBean.DataBean.ArticlesListBean item, int position) {

                // All field binding sits inside this try, so a row with missing nested data (for
                // example a null bbsArticeExtPurchase) only logs. The row click listener is set
                // after the try, so the row stays clickable either way.
                try {


                    if (item.userBo != null) {
                        helper.setCircleImageView(R.id.qiugou_img, "" + item.userBo.avatar, R.drawable.account_avatar);
                        helper.setText(R.id.tv_qiugou_item_name, "" + item.userBo.userName);
                    }

                    String endTime = "";
                    // Remaining days are appended only when the status is not 100. For example,
                    // remainDays "3" gives "  剩余3" after the create time, and "0" adds nothing. A
                    // non-numeric value is appended unchanged.
                    if (item.bizStatus != 100) {
                        try {
                            if (Integer.parseInt(item.bbsArticeExtPurchase.remainDays) == 0) {
                                endTime = "";
                            } else {
                                endTime = "  剩余" + item.bbsArticeExtPurchase.remainDays;
                            }
                        } catch (NumberFormatException e) {
                            endTime = "  剩余" + item.bbsArticeExtPurchase.remainDays;
                        }
                    }
                    helper.setText(R.id.tv_qiugou_item_name_time, "" + item.createTimeString + endTime);

                    // Status icon: 100 and 20 each have their own drawable, and every other status
                    // uses the third one.
                    if (item.bizStatus == 100) {
                        helper.setImageResource(R.id.img_qiugou_item_status, R.drawable.aaa_complete);
                    } else if (item.bizStatus == 20) {
                        helper.setImageResource(R.id.img_qiugou_item_status, R.drawable.aaa_jiezhi);
                    } else {
                        helper.setImageResource(R.id.img_qiugou_item_status, R.drawable.aaa_loading);
                    }

                    // Owner actions appear only when isMy is 1. For status 100 or 20 the first
                    // button reads "删除", opens dialog mode 1 and the cancel button is hidden;
                    // otherwise it reads "编辑" and opens mode 2. Cancel opens mode 3. The dialogs
                    // receive ajson, the same request object initNet uses.
                    if (item.isMy == 1) {
                        helper.setVisible(R.id.tv_qiugou_item_edit, true);
                        helper.setText(R.id.tv_qiugou_item_edit, item.bizStatus == 100 || item.bizStatus == 20 ? "删除" : "编辑");
                        helper.setVisible(R.id.tv_qiugou_item_cancel, item.bizStatus == 100 || item.bizStatus == 20 ? false : true);
                        // Listeners are set on every bind because holders are recycled and the
                        // captured item changes.
                        helper.getView(R.id.tv_qiugou_item_edit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.bizStatus == 100 || item.bizStatus == 20) {
                                    GeneralUtils.setDialog(AQiuGouAcitivity.this, 1, item.articleId, ajson);
                                } else {
                                    GeneralUtils.setDialog(AQiuGouAcitivity.this, 2, item.articleId, ajson);
                                }
                            }
                        });
                        helper.getView(R.id.tv_qiugou_item_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GeneralUtils.setDialog(AQiuGouAcitivity.this, 3, item.articleId, ajson);
                            }
                        });
                    } else {
                        // Explicitly hidden so that a recycled holder that showed owner buttons
                        // does not keep them.
                        helper.setVisible(R.id.tv_qiugou_item_edit, false);
                        helper.setVisible(R.id.tv_qiugou_item_cancel, false);
                    }

                    helper.setText(R.id.tv_qiugou_item_0, item.title);
                    helper.setText(R.id.tv_qiugou_item_1, item.content);

                    // Shows the count followed by "条报价" when replyNum is positive, otherwise
                    // "暂无报价".
                    helper.setText(R.id.tv_qiugou_item_countbaojia, item.replyNum > 0 ? item.replyNum + "条报价" : "暂无报价");


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the detail screen with request code 500, so a result code of 500 refreshes
                // this list in onActivityResult.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(AQiuGouAcitivity.this, AQiuGouDetailAcitivity.class);
                        intent.putExtra("A_qiuGouDetailAcitivityarticleId", item.articleId);
                        startActivityForResult(intent, 500);
                    }
                });
            }
        };
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to "1" makes the next response clear the list before adding rows.
                // onLoadMore reuses the token stored from the last response.
                nextPage = "1";
                initNet();
            }

            @Override
            public void onLoadMore() {
                initNet();
            }
        });
        // Load-more stays off until a response sets it from hasNextPage.
        xRecyclerView.setPullLoadEnable(false);
        xRecyclerView.addHeaderView(viewHead);
        xRecyclerView.setAdapter(mAdapter);

        // Shows the drawable and "暂无信息" as the empty state around the recycler.
        setLoadingAndRetryManager(xRecyclerView, R.drawable.null_data_pic2x, "暂无信息", 0);
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    public void initNet() {
        // Requests the current category and page; the result arrives in netRequestSuccessed or
        // netRequestFialed.
        ajson.bbsArticleArticleType(artCatId, nextPage, 0);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void netRequestFialed() {
        // Both indicators are stopped so a failed refresh or load-more does not keep spinning.
        mLoadingAndRetryManager.showRetry();
        xRecyclerView.stopRefresh();
        xRecyclerView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        // The add button is shown only after a successful response.
        if (img_add.getVisibility() == View.GONE) {
            img_add.setVisibility(View.VISIBLE);
        }
        if (obj instanceof BBsArticleArticleTypeBean) {
            BBsArticleArticleTypeBean bbsArticleArticleTypeBean = (BBsArticleArticleTypeBean) obj;

            List<BBsArticleArticleTypeBean.DataBean.BbsArticleTypesListBean> bbsArticleTypesList = bbsArticleArticleTypeBean.data.bbsArticleTypesList;
            // A null or empty type list throws here, and the catch falls back to 4.
            try {
                articleType = bbsArticleTypesList.get(0).id;
            } catch (Exception e) {
                e.printStackTrace();
                articleType = 4;
            }

            // This check must run before nextPage is overwritten on the following line, otherwise
            // it would test the next page rather than the page this response answers.
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }
            nextPage = bbsArticleArticleTypeBean.data.nextPage;
            hasNextPage = bbsArticleArticleTypeBean.data.hasNextPage;

            List<BBsArticleArticleTypeBean.DataBean.ArticlesListBean> items = bbsArticleArticleTypeBean.data.articlesList;
            // A null or empty article list shows the empty state instead of adding rows.
            if (items != null && items.size() > 0) {
                mAdapter.addAll(items);
            } else {
                mLoadingAndRetryManager.showEmpty();
            }

            List<AdvList> banner = bbsArticleArticleTypeBean.data.adList;
            // The banner adapter is rebuilt from each response's ad list; with no ads the banner
            // view is hidden.
            if (banner != null && banner.size() > 0) {

                mBannerView.setVisibility(View.VISIBLE);
                BannerHolderCreator bannerCreator = new BannerHolderCreator(getActivity(), R.layout.item_view_banner);
                QuickPagerAdapter pagerAdapter = new QuickPagerAdapter<AdvList>(banner, bannerCreator);
                mBannerView.setAdapter(pagerAdapter);
            } else {
                mBannerView.setVisibility(View.GONE);
            }

            xRecyclerView.stopRefresh();
            xRecyclerView.stopLoadMore();
            // Indicators are stopped only inside this branch, after the rows are applied;
            // load-more then follows the server's hasNextPage.
            xRecyclerView.setPullLoadEnable(hasNextPage);
        } else if (obj instanceof BaseResultImage) {
            BaseResultImage baseResultImage = (BaseResultImage) obj;
            // Any BaseResultImage response reloads the list with an automatic refresh, using an
            // offset of 50dp converted to pixels.
            xRecyclerView.autoRefresh(UIUtils.dip2px(50));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_add) {
            //发布
            Intent intent = new Intent(this, AQiuGouSendAcitivity.class);
            // Passes articleType from the latest response, or 4 before any response.
            intent.putExtra("A_qiuGouSendAcitivityarticleType", articleType);
            startActivityForResult(intent, 500);
        } else if (v == mTvRight) {
            //我的求购
            Intent intent = new Intent(this, AQiuGouMeAcitivity.class);
            // Passes the category id under the same extra key that the send screen's type uses.
            intent.putExtra("A_qiuGouSendAcitivityarticleType", artCatId);
            startActivityForResult(intent, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both the request code and the result code are 500.
        if (requestCode == 500 && resultCode == 500) {
            xRecyclerView.autoRefresh(UIUtils.dip2px(50));
        }
    }
}
