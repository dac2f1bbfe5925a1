/*
 * Builds the articles card, which has a grid of article rows fed by a CommAdapter and a header
 * frame that opens the full article list in a web page. initView creates the adapter and wires
 * both click paths. setData later swaps the adapter's rows, so initView has to run before setData.
 * A row click opens that article's detail URL, built from its article id, under the article's own
 * title.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SArticleData;
import cn.miritra.yctone.supplier.bean.SArticleItemData;
import cn.miritra.yctone.supplier.utils.SupplierUrls;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class BusinessArticleItem extends ViewCreator {

    private FrameLayout mFlArticles;
    private XGridLayout mGridLayout;

    public BusinessArticleItem(Activity activity, ViewGroup parent) {
        super(activity, parent);

    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_business_articles;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public void initView(View rootView) {

        mFlArticles = findViewById(R.id.fl_articles);
        mGridLayout = findViewById(R.id.grid_layout_articles);

        // The adapter is created here with no initial rows, so rows only arrive through setData.
        adapter = new CommAdapter<SArticleItemData>(getAppActivity(), R.layout.supplier_item_ariticles) {
            @Override
            public void convert(XQuickViewHolder helper, final SArticleItemData item, int position) {

                // A null or empty tip hides the label, and any other tip shows it. Both branches
                // set visibility explicitly, so the label's state depends only on the current
                // item.
                String tip = item.getTip();
                if (TextUtils.isEmpty(tip)) {
                    helper.setVisible(R.id.tv_tip, false);
                } else {
                    helper.setVisible(R.id.tv_tip, true);
                    helper.setText(R.id.tv_tip, tip);
                }

                helper.setText(R.id.tv_content, item.getTitle());

                // The create time is rendered with a date-only pattern, so rows show the day
                // without a time of day.
                helper.setText(R.id.tv_time, StringUtils.getTime(item.getCreatetime(), "yyyy-MM-dd"));

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 一个Item
                        try {
                            // The ClickAspect hook sits in finally, so it fires even if launching
                            // the web page throws.
                            WebUtils.getInstance().startActivity(getAppActivity(), item.getTitle(), SupplierUrls.getInstance().getSupplierArticleDetail(item.getArticleId()));
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };

        mGridLayout.setAdapter(adapter);

        mFlArticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更多
                try {
                    // Opens the full article list under a fixed title, unlike row clicks, which
                    // use each article's own title.
                    WebUtils.getInstance().startActivity(getAppActivity(), "资讯中心", SupplierUrls.getInstance().getSupplierArticles());

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    /**
     * Assigned only in initView and null until then, so calling setData before initView fails.
     */
    private CommAdapter<SArticleItemData> adapter;

    /**
     * A null argument is ignored and keeps the current rows. Otherwise the adapter's whole list is
     * replaced with the item list.
     */
    public void setData(SArticleData processArticle) {
        if (processArticle != null) {
            List<SArticleItemData> items = processArticle.getItems();
            adapter.replaceAll(items);
        }
    }

}
