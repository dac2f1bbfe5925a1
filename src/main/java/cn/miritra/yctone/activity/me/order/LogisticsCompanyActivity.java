/*
 * Fetches the express company list from the server and shows it grouped by the first character of
 * each company's expressKey: a header row (type 1) per character, followed by that group's
 * companies (type 2) sorted by expressKey. Tapping a company posts it on the default EventBus and
 * closes the screen, which is how LogisticsDetailActivity receives the choice. initDatas must run
 * before initViews because the adapter is built over mDatas; initNet starts the request and
 * parseJson rebuilds the adapter from the response.
 */
package cn.miritra.yctone.activity.me.order;

import android.text.TextUtils;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ZYExpressCompanyData;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.xlistview.XListViewNew;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * 选择物流
 */
public class LogisticsCompanyActivity extends TitleActivity {
    private XListViewNew mListView;
    private QuickAdapter<ZYExpressCompanyData.ExpressCompany> mAdapter;
    private Random ran;
    private List<ZYExpressCompanyData.ExpressCompany> mDatas;
    private String url;
    /**
     * Groups companies by first expressKey character; a TreeMap iterates keys in ascending char
     * order, which gives the header order. It is a field and is not cleared between parses.
     */
    private TreeMap<Character, List<ZYExpressCompanyData.ExpressCompany>> map = new TreeMap<Character, List<ZYExpressCompanyData.ExpressCompany>>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_logistics_company;
    }

    @Override
    protected void initDatas() {
        url = Keys.BASE_URL + "/mapi/express/company/list.json";
        mDatas = new ArrayList<ZYExpressCompanyData.ExpressCompany>();
    }

    @Override
    protected String getSimpleTitle() {
        return "物流公司";
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setPullLoadEnable(false);

        // 1-头标签 2-内容
        MultiItemTypeSupport<ZYExpressCompanyData.ExpressCompany> mSupport = new MultiItemTypeSupport<ZYExpressCompanyData.ExpressCompany>() {
            @Override
            public int getViewTypeCount() {
                // Any type other than 1 or 2 maps to layout id 0.
                return 3;
            }

            @Override
            public int getLayoutId(int position, ZYExpressCompanyData.ExpressCompany t) {
                int ret = 0;
                switch (t.type) {
                    case 1:
                        ret = R.layout.item_company_one;
                        break;
                    case 2:
                        ret = R.layout.item_company_two;
                        break;


                }
                return ret;
            }

            @Override
            public int getItemViewType(int postion, ZYExpressCompanyData.ExpressCompany t) {
                // The item's own type value is used directly as the view type, so headers and
                // companies use separate recycled views.
                return t.type;
            }
        };

        mAdapter = new QuickAdapter<ZYExpressCompanyData.ExpressCompany>(this, mDatas, mSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ZYExpressCompanyData.ExpressCompany item) {
                // Header rows carry the group character in expressName, set in parseJson.
                if (item.type == 1) {
                    helper.setText(R.id.tv_content, "" + item.expressName);
                } else {
                    helper.setText(R.id.et_company, item.expressName);
                    helper.setOnClickListener(R.id.et_company, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any subscriber with an ExpressCompany event method receives the
                            // chosen object, e.g. LogisticsDetailActivity fills its company field
                            // from it.
                            EventBus.getDefault().post(item);
                            finish();
                        }
                    });
                }
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setRefreshTime();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        // Pull-to-refresh only stops the indicator; no new request is made.
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                mListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                mListView.stopLoadMore();
            }
        });
    }

    @Override
    protected void initNet() {
        // The response string goes to parseJson; the progress dialog is dismissed both on error
        // and in onAfter.
        OkUtils.post(url, JsonUtils.getLogisticsRequest(), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String response) {
                parseJson(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                dialog.dismiss();
                TSUtil.show();
                e.printStackTrace();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialog.dismiss();
            }
        });

    }

    private void parseJson(String response) {
        // An empty response leaves the current list as it is.
        if (!TextUtils.isEmpty(response)) {
            LG.i(response);
            ZYExpressCompanyData bean = GsonUtils.json2Bean(response, ZYExpressCompanyData.class);
            mDatas = bean.data;
            for (int i = 0; i < mDatas.size(); i++) {
                ZYExpressCompanyData.ExpressCompany item = mDatas.get(i);
                // expressKey must be non-null and non-empty. Example: keys "sf", "yd", "st" give
                // map {s: [sf, st], y: [yd]}.
                char ch = item.expressKey.charAt(0);
                Set<Character> set = map.keySet();
                if (!set.contains(ch)) {
                    List<ZYExpressCompanyData.ExpressCompany> list = new ArrayList<ZYExpressCompanyData.ExpressCompany>();
                    list.add(item);
                    map.put(ch, list);
                } else {
                    List<ZYExpressCompanyData.ExpressCompany> list = map.get(ch);
                    list.add(item);
                }
            }
            // Clears the adapter so the flattened list is rebuilt from scratch.
            mAdapter.clear();
            Set<Character> keySet = map.keySet();
            Iterator<Character> iterator = keySet.iterator();
            MyComparator comparator = new MyComparator();
            while (iterator.hasNext()) {
                Character next = iterator.next();
                // A synthetic header row; the inner-class syntax needs an outer
                // ZYExpressCompanyData instance.
                ZYExpressCompanyData.ExpressCompany item = new ZYExpressCompanyData().new ExpressCompany();
                item.type = 1;
                item.expressName = "" + next;
                mAdapter.add(item);

                List<ZYExpressCompanyData.ExpressCompany> list = map.get(next);
                // Sorting within each group by full key turns the example into: header s, sf, st,
                // header y, yd.
                Collections.sort(list, comparator);
                for (int i = 0; i < list.size(); i++) {
                    ZYExpressCompanyData.ExpressCompany t = new ZYExpressCompanyData().new ExpressCompany();
                    ZYExpressCompanyData.ExpressCompany item2 = list.get(i);
                    // Real entries are marked type 2 so getLayoutId and convert treat them as
                    // selectable companies.
                    item2.type = 2;
                    mAdapter.add(item2);
                }
            }
        }
    }

    private class MyComparator implements Comparator<ZYExpressCompanyData.ExpressCompany> {

        @Override
        public int compare(ZYExpressCompanyData.ExpressCompany lhs, ZYExpressCompanyData.ExpressCompany rhs) {
            // String.compareTo is case-sensitive, so uppercase keys sort before lowercase;
            // grouping by charAt(0) likewise makes 'S' and 's' separate headers.
            return lhs.expressKey.compareTo(rhs.expressKey);
        }
    }
}
