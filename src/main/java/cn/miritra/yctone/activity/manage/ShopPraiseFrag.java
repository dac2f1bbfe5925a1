/*
 * Lists the shop's customer reviews for one rating tab: position 0 asks for good reviews (type 5),
 * 1 for medium (3) and 2 for bad (1). getPraiseFrag puts the position into the arguments, and
 * onCreate reads it so that initDatas can set commentType on the request object re. getNetData
 * posts re, which carries the page and the type; parseJson decides whether to show the empty view
 * and whether load-more is on, then passes the items to showList, which creates or fills
 * ShopPraiseAdapter. Pull-to-refresh sets the page back to "1", while load-more reads nextPage
 * from bean, the last parsed response, which the listener and the parser share.
 */
package cn.miritra.yctone.activity.manage;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.BusinessCommentDetailsBean;
import cn.miritra.yctone.bean.ShopListRequ;
import cn.miritra.yctone.bean.ShopPraiseItem;
import cn.miritra.yctone.bean.ShopPraiseListBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.utils.CTRatingBar;
import com.ct.xlistview.XListViewNew;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.List;

/**
 * 评论类型：1差评，3中评，5好评
 */
public class ShopPraiseFrag extends BaseFragment {
    /**
     * The request body; its page and commentType are changed in place before each call to
     * getNetData.
     */
    ShopListRequ re;
    /**
     * The last parsed response; onLoadMore reads hasNextPage and nextPage from it.
     */
    ShopPraiseListBean bean;
    private ShopPraiseAdapter mAdatper;
    private XListViewNew mListView;
    private String url;
    private View mFl02;
    private int mPosition;
    private View mEmpty;
    private View view;

    public static ShopPraiseFrag getPraiseFrag(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        ShopPraiseFrag frag = new ShopPraiseFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments is only filled when the fragment is built through getPraiseFrag. Read before
        // super.onCreate, which runs initDatas.
        mPosition = getArguments().getInt("position");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View initRootView() {
        view = View.inflate(mContext, R.layout.fmt_shop_praise, null);
        return view;
    }

    @Override
    protected void initDatas() {
        re = new ShopListRequ();
        url = Keys.BASE_URL + "/mapi/sorder/store/comment/listByUser.json";


        // For any position other than 0, 1 or 2, commentType stays unset on the request.
        switch (mPosition) {
            case 0:
                re.commentType = "5";
                break;
            case 1:
                re.commentType = "3";
                break;
            case 2:
                re.commentType = "1";
                break;
        }
    }

    @Override
    protected void initViews() {
        mFl02 = findViewById(R.id.id_fl02);
        mFl02.setVisibility(View.GONE);
        mEmpty = findViewById(R.id.fl_empty);
        mEmpty.setVisibility(View.GONE);
        this.mListView = ((XListViewNew) findViewById(R.id.x_list_view));
    }

    @Override
    protected void setViewDatas() {
        mListView.setRefreshTime();
        // Load-more stays off until a response reports hasNextPage.
        mListView.setPullLoadEnable(false);
    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Page "1" makes showList clear the old rows, and makes parseJson show the empty
                // view when no items come back.
                re.page = "1";
                getNetData();
            }

            @Override
            public void onLoadMore() {
                try {
                    // Before the first response bean is null. The resulting exception is caught
                    // below, and that branch only stops the load-more footer.
                    if (!bean.data.hasNextPage) {
                        mListView.setPullLoadEnable(false);
                        mListView.stopLoadMore();
                    } else {
                        // dialog is dismissed in onAfter once the request completes.
                        dialog.show();
                        re.page = bean.data.nextPage;
                        getNetData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mListView.stopLoadMore();
                }
            }
        });

    }

    @Override
    public void initNet() {
        mFl02.setVisibility(View.VISIBLE);
        getNetData();
    }

    private void getNetData() {
        OkUtils.post(this.url, JsonUtils.getShopPraiseList(re), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Parse failures, including a body with no head, are caught here so the
                    // callback still reaches onAfter.
                    parseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                if (mListView != null) {
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                }

                mFl02.setVisibility(View.GONE);
                dialog.dismiss();
            }


            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void parseJson(String json) {
        // Load-more is switched off at the start of every parse and switched back on only when
        // this page reports a next page.
        mListView.setPullLoadEnable(false);
        if (!StringUtils.isEmpty(json)) {

            LG.e("list=" + json);
            bean = GsonUtils.json2Bean(json, ShopPraiseListBean.class);

            // Any bcode other than "1" shows the empty view over whatever rows are already loaded.
            if (!"1".equals(bean.head.bcode)) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                if (bean.data != null && bean.data.hasNextPage) {
                    mListView.setPullLoadEnable(true);
                }

                if (bean.data == null || bean.data.items == null || bean.data.items.size() == 0) {
                    // An empty later page keeps the rows already shown. Only an empty first page
                    // shows the empty view.
                    if ("1".equals(re.page)) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    showList(bean.data.items);
                }
            }
        }

    }

    private void showList(List<ShopPraiseItem> datas) {
        // The first list becomes the adapter's data directly. After that, a first-page result
        // replaces the rows and any other page is appended.
        if (mAdatper == null) {
            mAdatper = new ShopPraiseAdapter(getActivity(), R.layout.item_shop_praise, datas);
        } else {
            if ("1".equals(re.page)) {
                mAdatper.clear();
            }
            mAdatper.addAll(datas);
        }

        mListView.setAdapter(mAdatper);
    }


    /**
     * 适配器
     */
    class ShopPraiseAdapter extends QuickAdapter<ShopPraiseItem> {

        public ShopPraiseAdapter(Context context, int layoutResId,
                                 List<ShopPraiseItem> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ShopPraiseItem item) {
            try {
                handleItem(helper, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleItem(BaseAdapterHelper helper, ShopPraiseItem item) {
            helper.setText(R.id.tv_name, item.userNickName);
            helper.setText(R.id.tv_time, StringUtils.getTime(item.createTime));
            helper.setText(R.id.tv_content, item.content);
            helper.setText(R.id.tv_type, "类型：" + item.serviceName);

            ImageView ivIcon = helper.getView(R.id.iv_cion);
            BitmapManager.displayCircleImageView(ivIcon, item.userAvatar, R.drawable.transparent);

            CTRatingBar ctRatingBar = ((CTRatingBar) helper.getView(R.id.ratingbar));
            // A missing score shows 5 stars, and "3" shows 3. A non-numeric score throws here, and
            // convert's catch leaves the tag area of that row unfilled.
            ctRatingBar.setCountSelected(Integer.parseInt(StringUtils.isEmpty(item.score) ? "5" : item.score));

            final TagFlowLayout mTabLayout = (TagFlowLayout) helper.getView(R.id.m_tab_layout);

            if (item.businessCommentDetails != null && item.businessCommentDetails.size() != 0) {
                TagAdapter<BusinessCommentDetailsBean> mTagAdapter = new TagAdapter<BusinessCommentDetailsBean>(item.businessCommentDetails) {
                    @Override
                    public View getView(FlowLayout parent, int position,
                                        BusinessCommentDetailsBean bean) {
                        TextView tv = (TextView) UIUtils.getInflater().inflate(
                                R.layout.tv_shop_praise_retrun, mTabLayout, false);
                        // Each tag view is marked selected so it is drawn in its selected style.
                        tv.setSelected(true);
                        tv.setText(bean.contentType);
                        return tv;
                    }
                };

                mTabLayout.setAdapter(mTagAdapter);
            } else {
                mTabLayout.setVisibility(View.GONE);
            }
        }
    }
}
