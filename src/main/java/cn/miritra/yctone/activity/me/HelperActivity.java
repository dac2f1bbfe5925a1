/*
 * Shows a help screen with three parts: a picture split into four clickable parts that each open a
 * web page for one help category, a grid of help topics loaded from the server, and a button that
 * opens a chat consultation screen. initData builds the four category URLs that the part-click
 * listener in initView looks up by part number. initNet fills the adapter that initView creates
 * empty, and hides the whole topic block when the server returns nothing. Each click listener
 * calls ClickAspect's afterOnClick in a finally block, so tracking runs even when starting the
 * next screen throws.
 */
package cn.miritra.yctone.activity.me;

import android.os.Bundle;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.HelperBean;
import cn.miritra.yctone.presenter.HelperPresenter;
import cn.miritra.yctone.view.PartImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.Keys;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 - 帮助类
 */
@Route(path = "/help/b/questions")
public class HelperActivity extends AppActivity {

    private View mLLHelper;
    private PartImageView mImageView;
    /**
     * Four web page URLs, looked up by the number of the image part that was clicked, from 0 to 3.
     */
    private List<String> mCategories;
    private XGridLayout mGridLayoutHelper;
    /**
     * Created with no data in initView and given its rows only by the initNet callback.
     */
    private CommAdapter<HelperBean> mAdapter;
    private View mTvServer;

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_helper;
    }

    /**
     * 标题
     *
     * @param titleBar
     */
    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("常见问题");
        titleBar.setLineVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order of these adds is the lookup order: part 0 opens the artCatId/200 page, and
        // part 2 opens the artCatId/220 page.
        mCategories = new ArrayList<>(4);
        mCategories.add(Keys.getPhpUrl() + "/App/help/artCatId/200");
        mCategories.add(Keys.getPhpUrl() + "/App/help/artCatId/210");
        mCategories.add(Keys.getPhpUrl() + "/App/help/artCatId/220");
        mCategories.add(Keys.getPhpUrl() + "/App/help/artCatId/230");
    }

    @Override
    public void initView(View fragment) {
        mLLHelper = findViewById(R.id.ll_helper);

        mImageView = findViewById(R.id.piv);
        // Two rows with a span of 2 split the image into the four parts that match the four
        // entries in mCategories.
        mImageView.setRow(2);
        mImageView.setSpan(2);
        mImageView.setOnPartClickListener(new PartImageView.OnPartClickListener() {
            @Override
            public void OnPartClick(int leftTopRightBottom) {
                // The page is opened before the analytics event is sent. A part number outside 0
                // to 3 would make mCategories.get throw before any event is sent.
                String url = mCategories.get(leftTopRightBottom);
                WebUtils.getInstance().startActivity(getAppActivity(), url);

                // Each of the four parts sends its own named click event; a number with no case
                // sends nothing.
                switch (leftTopRightBottom) {
                    case 0:
                        AnalyticsManager.getInstance().sendClick("帮助中心_售前售后");
                        break;
                    case 1:
                        AnalyticsManager.getInstance().sendClick("帮助中心_功能操作");
                        break;
                    case 2:
                        AnalyticsManager.getInstance().sendClick("帮助中心_招商合作");
                        break;
                    case 3:
                        AnalyticsManager.getInstance().sendClick("帮助中心_其他问题");
                        break;
                }
            }
        });

        mGridLayoutHelper = findViewById(R.id.grid_layout_helper);
        // The adapter is built with null data and filled later by replaceAll; each grid cell shows
        // item.title and opens item.url with that title.
        mGridLayoutHelper.setAdapter(mAdapter = new CommAdapter<HelperBean>(this, null, R.layout.app_grid_helper) {
            @Override
            public void convert(XQuickViewHolder holder, HelperBean item, int position) {
                holder.setText(R.id.tv_name, item.title);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            WebUtils.getInstance().startActivity(getAppActivity(), item.title, item.url);
                        } finally {
                            // Placed in finally so the click is still reported to tracking if
                            // opening the web page throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });

        mTvServer = findViewById(R.id.tv_server);
        mTvServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AStart.chatConsultationActivity(getAppActivity());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    @Override
    public void initNet() {
        // A non-empty list shows the block and replaces all grid rows. A null or empty list hides
        // the block, so no empty grid is shown.
        HelperPresenter.helper(getAppActivity(), new BeanCallback<List<HelperBean>>() {
            @Override
            public void onSucceed(BaseResponseHead head, List<HelperBean> datas) {
                if (datas != null && datas.size() > 0) {
                    mLLHelper.setVisibility(View.VISIBLE);
                    mAdapter.replaceAll(datas);
                } else {
                    mLLHelper.setVisibility(View.GONE);
                }
            }
        });
    }

}
