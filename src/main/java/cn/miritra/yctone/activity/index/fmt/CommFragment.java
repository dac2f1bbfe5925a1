/*
 * Lists the user's forum categories from one fixed endpoint in a pull-to-refresh `XListViewNew`,
 * with no paging. `initNet` and pull-to-refresh both call `fromNet`, which posts the request.
 * `parseJson` then replaces the adapter rows when the server reports success. Tapping a row opens
 * `ForumTipListActivity` for that category.
 */
package cn.miritra.yctone.activity.index.fmt;

import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ForumTipListActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.ForumCategoryBean;
import cn.miritra.yctone.bean.ForumCategoryDatum;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.xlistview.XListViewNew;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.List;

public class CommFragment extends BaseFragment {
    private XListViewNew mListView;
    private String url;
    private List<ForumCategoryDatum> mDatas;
    private QuickAdapter<ForumCategoryDatum> mAdapter;

    @Override
    protected View initRootView() {
        return View.inflate(mContext, R.layout.item_forum_category, null);
    }

    @Override
    protected void initDatas() {
        // The URL is built once from `Keys.BASE_URL`; every refresh posts to it again.
        url = Keys.BASE_URL + "/mapi/bbsArticleCat/listUserCat.json";
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
        // The adapter is created with `mDatas`; its rows are filled later by `parseJson` through
        // `clear` and `addAll`.
        mAdapter = new QuickAdapter<ForumCategoryDatum>(getActivity(), R.layout.item_fmcgy_01, mDatas) {

            @Override
            protected void convert(BaseAdapterHelper helper, ForumCategoryDatum item) {
                setOneDatas(helper, item);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setRefreshTime();
        // Load-more is switched off, matching the empty `onLoadMore`, because the whole list
        // arrives in one response.
        mListView.setPullLoadEnable(false);
    }

    /**
     * Binds one row: the counts are turned into text, and `df01` is the placeholder image for
     * `thumbImg`. The click listener is set each time the row is bound, so a reused row opens its
     * current item.
     */
    protected void setOneDatas(BaseAdapterHelper helper, final ForumCategoryDatum item) {
        helper.setText(R.id.id_tv_title, item.catName);
        helper.setText(R.id.id_tv_desc, item.catRemark);
        helper.setText(R.id.id_tv_view_num, item.viewNum + "");
        helper.setText(R.id.id_tv_reply_num, item.articleNum + "");
        helper.setImageUrl(R.id.id_iv_icon, item.thumbImg, R.drawable.df01);

        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openDisTipList(item);
            }
        });
    }

    private void openDisTipList(ForumCategoryDatum item) {
        // The category name and id go to the next screen as extras under the keys `catName` and
        // `catId`.
        startActivity(new Intent(getActivity(), ForumTipListActivity.class).putExtra("catName", item.catName).putExtra("catId", item.catId));
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {

            @Override
            public void onRefresh() {
                fromNet();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void initNet() {
        fromNet();
    }

    private void fromNet() {
        // `onAfter` stops the refresh indicator; `onError` prints the error and shows a default
        // toast.
        OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onAfter() {
                mListView.stopRefresh();
            }

            @Override
            public void onResponse(String json) {
                parseJson(json);
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }
        });
    }

    protected void parseJson(String json) {
        LG.e(json);
        ForumCategoryBean bean = GsonUtils.json2Bean(json, ForumCategoryBean.class);
        if (bean != null && bean.head != null) {
            // A head code of `"1"` means success. A successful but empty list leaves the old rows
            // in place, any other code shows the server message, and a response that does not
            // parse is ignored silently.
            if ("1".equals(bean.head.code)) {
                List<ForumCategoryDatum> data = bean.data;
                if (data != null && data.size() > 0) {
                    mAdapter.clear();
                    mAdapter.addAll(data);
                }
            } else {
                TSUtil.show(bean.head.message);
            }
        }
    }

}
