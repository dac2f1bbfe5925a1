/*
 * Brand hall screen that loads a list of brands from the server and shows them in a grid. While
 * the request runs, a loading overlay stays visible; onAfter hides it whether the request
 * succeeded or failed. On a valid response, the brand items are appended to the adapter. Tapping a
 * brand opens GoodsListActivity with a BaseDataParameter built from that brand's id.
 */
package cn.miritra.yctone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BrandBean;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆
 */
public class BrandActivity extends TitleActivity {
    /**
     * Loading overlay: made visible in initViews and hidden when the network call finishes.
     */
    private View mFL02;
    private GridView mRcyView;
    private QuickAdapter<BrandCateItemBean> mAdapter;
    /**
     * Backing list handed to the adapter; items reach it only through mAdapter.addAll in
     * parseJson.
     */
    private List<BrandCateItemBean> mDatas = new ArrayList<BrandCateItemBean>();
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.act_brand;
    }

    @Override
    protected void initDatas() {
        // Endpoint is built once from the base URL and reused by fromNet.
        url = Keys.BASE_URL + "/mapi/brand/list.json";
    }

    @Override
    protected String getSimpleTitle() {
        return "品牌馆";
    }

    @Override
    protected void initViews() {
        mFL02 = findViewById(R.id.id_fl02);
        mFL02.setVisibility(View.VISIBLE);

        mRcyView = (GridView) findViewById(R.id.id_gv);
        // Each grid cell shows the brand icon (brand_def is the placeholder or fallback image) and
        // the brand name, and gets its own click listener bound to that item.
        mAdapter = new QuickAdapter<BrandCateItemBean>(this, R.layout.item_brand, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final BrandCateItemBean item) {
                //标题：
                helper.setImageUrl(R.id.id_iv_icon, item.brandIco, R.drawable.brand_def);
                helper.setText(R.id.id_tv_name, item.brandName);

                // 点击事件
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 提交条目数据
                        BaseDataParameter parameter = new BaseDataParameter();

                        // Both type codes are fixed strings passed through to GoodsListActivity.
                        // targetId and brandIdList both carry the same brand id.
                        parameter.targetType = "15";
                        parameter.entryType = "3";
                        parameter.targetId = item.brandId;
                        parameter.brandIdList = item.brandId;

                        startActivity(new Intent(BrandActivity.this, GoodsListActivity.class)
                                .putExtra("parameter", parameter));
                    }
                });

            }
        };

    }

    @Override
    protected void setViewDatas() {

        // The adapter is attached in setViewDatas, after initViews has created it.
        mRcyView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        fromNet();
    }

    private void fromNet() {
        // The request body is the generic one from JsonUtils.getRequest; it carries nothing
        // specific to brands.
        OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onAfter() {
                // onAfter runs after both success and error, so the overlay is hidden in either
                // case.
                if (mFL02.getVisibility() == View.VISIBLE) {
                    mFL02.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String json) {
                parseJson(json);
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On failure only a toast is shown; the grid keeps whatever it already had.
                TSUtil.show();
            }
        });
    }

    /**
     * 解析网络数据
     *
     * @param json
     */
    protected void parseJson(String json) {
        // If GsonUtils cannot parse the JSON and returns null, the response is ignored.
        BrandBean bean = GsonUtils.json2Bean(json, BrandBean.class);
        if (bean != null) {
            // 判断服务器返回是否可用
            if (bean.head != null && "1".equals(bean.head.code)) {
                BrandBean.Data data = bean.data;
                List<BrandCateItemBean> items = data.items;
                if (items != null && items.size() > 0) {
                    // addAll appends, so calling parseJson again would add the brands after the
                    // existing ones instead of replacing them.
                    mAdapter.addAll(items);
                }
            }
        }
    }

}
