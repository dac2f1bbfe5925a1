/*
 * Lists the child categories under one parent category in a pull-to-refresh list, with no paging.
 * It caches the last good response in `SPUtils`, keyed by the request URL. `fromNet` first draws
 * the list from the cached JSON, then posts the request and redraws it from the network reply.
 * `parseJson` handles both sources and writes the JSON back only when the server reports success.
 * Tapping a row opens `ForumTipListActivity` for that category.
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
import cn.miritra.yctone.bean.Child;
import cn.miritra.yctone.bean.StudyTopBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.xlistview.XListViewNew;
import com.squareup.okhttp.Request;

import java.util.List;

public class ThemeFragment extends BaseFragment {
    private XListViewNew mListView;
    private String url;
    private List<Child> mDatas;
    private QuickAdapter<Child> mAdapter;

    @Override
    protected View initRootView() {
        return View.inflate(mContext, R.layout.item_forum_category, null);
    }

    @Override
    protected void initDatas() {
        // The URL is both the request address and the preferences key of the cached JSON.
        url = Keys.BASE_URL + "/mapi/bbsArticleCat/list/parent_2.json";
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
        mAdapter = new QuickAdapter<Child>(getActivity(), R.layout.item_fmcgy_01, mDatas) {

            @Override
            protected void convert(BaseAdapterHelper helper, Child item) {
                setOneDatas(helper, item);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setRefreshTime();
        mListView.setPullLoadEnable(false);
    }

    protected void setOneDatas(BaseAdapterHelper helper, final Child item) {
        helper.setText(R.id.id_tv_title, item.catName);
        helper.setText(R.id.id_tv_desc, item.catRemark);
        helper.setText(R.id.id_tv_view_num, item.viewNum + "");
        helper.setText(R.id.id_tv_reply_num, item.articleNum + "");
        // Unlike the user-category list, the image comes from `thumbPath`.
        helper.setImageUrl(R.id.id_iv_icon, item.thumbPath, R.drawable.df01);

        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openDisTipList(item);
            }
        });
    }

    private void openDisTipList(Child item) {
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
        // 先加载缓存
        String json = SPUtils.getString(getContext(), url, "");
        // Cached JSON goes through the same `parseJson` path as network JSON, so the list shows
        // before the network reply arrives; this call has no `try`/`catch`, unlike the network
        // path.
        if (!StringUtils.isEmpty(json)) {
            parseJson(json);
        }

        OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onAfter() {
                mListView.stopRefresh();
            }

            @Override
            public void onResponse(String json) {
                // Exceptions from parsing the network reply are caught and printed, so a bad reply
                // leaves whatever the cache has already drawn.
                try {
                    parseJson(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }
        });
    }

    protected void parseJson(String json) {

        StudyTopBean bean = GsonUtils.json2Bean(json, StudyTopBean.class);
        if (bean != null && bean.head != null) {
            if ("1".equals(bean.head.code)) {
                // 网络请求成功,保存json
                SPUtils.putString(getContext(), url, json);
                StudyTopBean.Data data = bean.data;
                // `children` is serialized back to JSON and parsed as a list of `Child`, which
                // turns whatever Gson produced for that field into typed `Child` objects; a null
                // field stays null.
                List<Child> children = data.children == null ? null : GsonUtils.fromJsonArray(GsonUtils.getGson().toJson(data.children), Child.class);
                // The rows are cleared before the check, so a successful but empty reply empties
                // the list.
                mAdapter.clear();
                if (children != null && children.size() > 0) {
                    mAdapter.addAll(children);
                }
            } else {
                TSUtil.show(bean.head.message);
            }
        }

    }
}
