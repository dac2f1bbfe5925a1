/*
 * Shows a refreshable list of lottery activities. initView enables pull-to-refresh, disables
 * load-more and builds an adapter whose convert sets margins, time and status text, and a
 * click-through to each activity's page. initNet loads the list from the presenter using the user
 * token and, on success, replaces the adapter contents and ends the refresh. A result for request
 * code 200 triggers another load. The token is read from preferences once and then cached in a
 * field.
 */
package cn.miritra.yctone.activity.index.activity.double11;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.double11.bean.DoubleElevenBean;
import cn.miritra.yctone.activity.index.activity.double11.bean.DoubleElevenListBean;
import cn.miritra.yctone.activity.index.activity.double11.presenter.DoubleElevenPresenter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.Token;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 双十一抽奖首页
 */
public class DoubleElevenActivity extends AppRefreshRecyclerActivity {

    private RcyQuickAdapter<DoubleElevenListBean> mAdapter;
    /**
     * Backing list handed to the adapter at construction; its content is later replaced through
     * mAdapter.clear and addAll.
     */
    private List<DoubleElevenListBean> list = new ArrayList<>();
    /**
     * Loaded lazily by the first initNet call and reused, so later refreshes do not reread
     * preferences.
     */
    private Token token;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("抽奖活动");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);

        mAdapter = new RcyQuickAdapter<DoubleElevenListBean>(list, R.layout.two_11_acitivity_item, getApplicationContext()) {
            @Override
            public void convert(RcyBaseHolder helper, final DoubleElevenListBean item, int position) {
                try {
                    LinearLayout itemView = (LinearLayout) helper.getView(R.id.two_11_item_ll);
                    RecyclerView.LayoutParams marginLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    // Defaults are reset on every bind because rows are recycled; otherwise a view
                    // once used for the first or last row would keep its 10dp margin.
                    marginLayoutParams.topMargin = BaseUIUtils.dip2px(5);
                    marginLayoutParams.bottomMargin = 0;
                    if (position == 0) {//第一条头部添加marginTop
                        marginLayoutParams.topMargin = BaseUIUtils.dip2px(10);
                    } else if ((getDatas().size() - 1) == position) {//最后一条添加marginBottom
                        marginLayoutParams.bottomMargin = BaseUIUtils.dip2px(10);
                    }
                    itemView.setLayoutParams(marginLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    TextView statua = (TextView) helper.getView(R.id.two_11_item_stua);
                    // An item is running when now is strictly between start and end: it then shows
                    // the end time and the remaining chances in red. If the current time equals
                    // the start or end exactly, none of the three branches matches and the row
                    // keeps its previous time text and status visibility.
                    if (StringUtils.getTimeLong(item.start_time) < StringUtils.getTimeLong(BaseStringUtils.getTime()) && StringUtils.getTimeLong(BaseStringUtils.getTime()) < StringUtils.getTimeLong(item.end_time)) {
                        helper.setText(R.id.two_11_item_time, item.end_time + " 结束");
                        statua.setVisibility(View.VISIBLE);
                        String resultStr = "剩余<font color=\"#FF0000\">" + item.surplus_num + "</font>次机会";
                        // The two-argument fromHtml exists from API 24; older devices use the
                        // single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            statua.setText(Html.fromHtml(resultStr, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            statua.setText(Html.fromHtml(resultStr));
                        }
                    } else if (StringUtils.getTimeLong(item.start_time) > StringUtils.getTimeLong(BaseStringUtils.getTime())) {
                        helper.setText(R.id.two_11_item_time, item.start_time + " " + "开始");
                        statua.setVisibility(View.GONE);
                    } else if (StringUtils.getTimeLong(item.end_time) < StringUtils.getTimeLong(BaseStringUtils.getTime())) {
                        helper.setText(R.id.two_11_item_time, "活动已结束!");
                        statua.setVisibility(View.GONE);
                    }
                    helper.setImageUrl(R.id.two_11_item_imag, item.banner_url);
                    helper.setText(R.id.two_11_item_des, item.activity_name);
                    // Set on every bind so a recycled row opens the current item's lottery_path,
                    // replacing the earlier listener.
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                WebUtils.getInstance().startActivity(DoubleElevenActivity.this, item.lottery_path);
                            } finally {
                                // Runs in finally so click tracking happens even if opening the
                                // page throws.
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        Map map = new HashMap<>();
        if (token == null) {
            token = BaseSPUtils.getToken();
        }
        // String concatenation turns a null userToken into the text "null" instead of failing.
        map.put("userToken", token.userToken + "");
        DoubleElevenPresenter.phpLotteryActivityList(getAppActivity(), map, new PagerCallback<DoubleElevenBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, DoubleElevenBean data) {
                // Clearing before addAll makes each refresh replace the list rather than append to
                // it.
                mAdapter.clear();
                mAdapter.addAll(data.activityList);
                finishRefreshAndLoadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 200 regardless of resultCode or returned data.
        if (requestCode == 200) {
            initNet();
        }
    }
}
