/*
 * Shows a paged, pull-to-refresh list of posts for one article category, with status-dependent
 * actions on each row. initDatas reads the category id from the intent, initViews builds the
 * adapter and list listeners, and initNet asks the shared ajson object for the page held in
 * nextPage; replies arrive in netRequestSuccessed or netRequestFialed. nextPage and hasNextPage
 * are shared state: a refresh resets nextPage to "1", and each page reply overwrites both. Row
 * actions open dialogs through GeneralUtils with the same ajson, and their replies refresh the
 * list and set result 500 for the caller.
 */
package cn.miritra.yctone.activity.index.qiugou;

import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BBsArticleArticleTypeBean;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import java.util.List;

public class AQiuGouMeAcitivity extends TitleActivity {

    /**
     * Intent extra key that carries the category id; it is read in initDatas.
     */
    public static final String A_qiuGouMeAcitivityartCatId = "A_qiuGouMeAcitivityartCatId";
    private XListViewNew mListView;
    private QuickAdapter<BBsArticleArticleTypeBean.DataBean.ArticlesListBean> mAdapter;
    /**
     * Page token sent with each request and replaced by the server's nextPage after each page; the
     * value "1" means a first page, which clears the adapter when its reply arrives.
     */
    private String nextPage = "1";
    /**
     * Replaced by each page reply and used to switch pull-up loading on or off.
     */
    private boolean hasNextPage = true;
    /**
     * Kept at 12 when the intent has no category extra.
     */
    private int artCatId = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
        artCatId = getIntent().getIntExtra(A_qiuGouMeAcitivityartCatId, 12);
    }

    @Override
    protected String getSimpleTitle() {
        return "我的发布";
    }

    @Override
    protected void initViews() {
        // Hides the tab strip of the shared layout so only the list shows.
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setDividerHeight(0);
        mAdapter = new QuickAdapter<BBsArticleArticleTypeBean.DataBean.ArticlesListBean>(this, R.layout.a_qiugou_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final BBsArticleArticleTypeBean.DataBean.ArticlesListBean item) {
                // Any exception while binding is printed and swallowed, so the row may be partly
                // filled; the row click listener below sits outside this try and is still
                // attached.
                try {
                    if (item.userBo != null) {
                        helper.setCircleImageView(R.id.qiugou_img, item.userBo.avatar + "", R.drawable.account_avatar);
                        helper.setText(R.id.tv_qiugou_item_name, item.userBo.userName + "");
                    }
                    String day = "";
                    // The day suffix is added only when status is not 100. remainDays is parsed
                    // just to detect zero: "0" gives no suffix, "3" gives "  剩余3", and a value
                    // that fails parsing, such as "3天", is appended unchanged.
                    if (item.bizStatus != 100) {
                        try {
                            if (Integer.parseInt(item.bbsArticeExtPurchase.remainDays) == 0) {
                                day = "";
                            } else {
                                day = "  剩余" + item.bbsArticeExtPurchase.remainDays;
                            }
                        } catch (NumberFormatException e) {
                            day = "  剩余" + item.bbsArticeExtPurchase.remainDays;
                        }
                    }
                    helper.setText(R.id.tv_qiugou_item_name_time, item.createTimeString + day);
                    // Status 100, status 20 and every other value each pick one of three status
                    // icons.
                    if (item.bizStatus == 100) {
                        helper.setImageResource(R.id.img_qiugou_item_status, R.drawable.aaa_complete);
                    } else if (item.bizStatus == 20) {
                        helper.setImageResource(R.id.img_qiugou_item_status, R.drawable.aaa_jiezhi);
                    } else {
                        helper.setImageResource(R.id.img_qiugou_item_status, R.drawable.aaa_loading);
                    }
                    //编辑
                    helper.setVisible(R.id.tv_qiugou_item_edit, true);
                    // Same 100-or-20 test as the icons; those rows get the delete label, all
                    // others the edit label.
                    if (item.bizStatus == 100 || item.bizStatus == 20) {
                        helper.setText(R.id.tv_qiugou_item_edit, "删除");
                    } else {
                        helper.setText(R.id.tv_qiugou_item_edit, "编辑");
                    }
                    //已完成或已截止时隐藏取消
                    helper.setVisible(R.id.tv_qiugou_item_cancel, (item.bizStatus == 100 || item.bizStatus == 20) ? false : true);
                    //编辑
                    helper.getView(R.id.tv_qiugou_item_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.bizStatus == 100 || item.bizStatus == 20) {
                                GeneralUtils.setDialog(AQiuGouMeAcitivity.this, 1, item.articleId, ajson);
                            } else {
                                GeneralUtils.setDialog(AQiuGouMeAcitivity.this, 2, item.articleId, ajson);
                            }
                        }
                    });
                    //取消
                    helper.getView(R.id.tv_qiugou_item_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GeneralUtils.setDialog(AQiuGouMeAcitivity.this, 3, item.articleId, ajson);
                        }
                    });
                    helper.setText(R.id.tv_qiugou_item_0, item.title);
                    helper.setText(R.id.tv_qiugou_item_1, item.content);
                    helper.setText(R.id.tv_qiugou_item_countbaojia, item.replyNum > 0 ? item.replyNum + "条报价" : "暂无报价");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Request code 500 is what onActivityResult checks for when the detail screen
                // returns.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AQiuGouMeAcitivity.this, AQiuGouDetailAcitivity.class);
                        intent.putExtra("A_qiuGouDetailAcitivityarticleId", item.articleId);
                        startActivityForResult(intent, 500);
                    }
                });
            }
        };
        // Refresh resets the token so the reply clears the list; load more sends the token kept
        // from the last reply.
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                nextPage = "1";
                initNet();
            }

            @Override
            public void onLoadMore() {
                // 上拉加载更多
                initNet();
            }
        });
        // Pull-up loading stays off until a reply reports another page.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        // Wraps the list with loading, retry and empty views; the empty view uses this picture and
        // text.
        setLoadingAndRetryManager(mListView, R.drawable.null_data_pic2x, "暂无发布", 0);
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    public void initNet() {
        // Reads nextPage at call time, so the listeners only need to set the token before calling
        // this.
        ajson.bbsArticleArticleType(artCatId, nextPage, 1);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 500; a detail screen closed without
        // that result leaves the list as it is.
        if (requestCode == 500 && resultCode == 500) {
            //详情页返回结果后刷新列表
            mListView.autoRefresh(UIUtils.dip2px(50));
        }
    }

    @Override
    public void netRequestFialed() {
        // Both indicators are stopped because either a refresh or a load more may have been
        // running.
        mLoadingAndRetryManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        // A BaseResultImage reply comes from a row dialog action; it sets result 500 and
        // auto-refreshes, which runs onRefresh and reloads from page 1.
        if (obj instanceof BBsArticleArticleTypeBean) {
            BBsArticleArticleTypeBean beans = (BBsArticleArticleTypeBean) obj;
            // Clearing must happen before nextPage is overwritten below, because the test reads
            // the page that was requested.
            if ("1".equals(nextPage)) mAdapter.clear();
            nextPage = beans.data.nextPage;
            hasNextPage = beans.data.hasNextPage;
            List<BBsArticleArticleTypeBean.DataBean.ArticlesListBean> datas = beans.data.articlesList;
            // A null or empty list adds nothing and switches to the empty view.
            if (datas != null && datas.size() > 0) {
                mAdapter.addAll(datas);
            } else {
                mLoadingAndRetryManager.showEmpty();
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mListView.setPullLoadEnable(hasNextPage);
        } else if (obj instanceof BaseResultImage) {
            //1是删除 2是编辑 3是取消
            setResult(500);// 通知上一界面有改动
            //自己删除 编辑
            mListView.autoRefresh(UIUtils.dip2px(50));
        }
    }

}
