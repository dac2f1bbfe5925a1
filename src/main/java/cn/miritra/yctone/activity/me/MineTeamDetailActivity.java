/*
 * Shows the details of one team member as a list: a header row built from the whole response bean,
 * followed by label and value rows. The marker and user id come from the intent that startActivity
 * builds. Marker 1 gives the 车主 title, request type and two rows; any other value gives the team
 * title and five store rows. initNet asks CollectPresenter.teammember for the member. onSuccess
 * clears the adapter and rebuilds it from the returned RsTeamDeBean, so a refresh replaces the
 * list instead of appending to it.
 */
package cn.miritra.yctone.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.me.collect.presenter.CollectPresenter;
import cn.miritra.yctone.activity.me.profit.uitls.PAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.MineBalanceBean;
import cn.miritra.yctone.bean.RsTeamDeBean;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.BaseStringUtils;

public class MineTeamDetailActivity extends AppRefreshRecyclerActivity implements IObjectCallback {

    private static final String STR_MARKER = "marker";
    private static final String STR_ID = "userId";

    private int marker = 0;
    private String userId;
    private CollectPresenter mp;
    private PAdapter mAdapter;
    private String[] title;
    private String[] content;

    /**
     * Called from the team list with its tab position as flag and the row's item id.
     */
    public static void startActivity(Activity context, int flag, String id) {
        Intent mIntent = new Intent(context, MineTeamDetailActivity.class);
        mIntent.putExtra(STR_MARKER, flag);
        mIntent.putExtra(STR_ID, id);
        context.startActivity(mIntent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing marker defaults to 0, the store layout.
        marker = getIntent().getIntExtra(STR_MARKER, 0);
        userId = getIntent().getStringExtra(STR_ID);
        mp = new CollectPresenter(getAppActivity(), this);
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle(marker == 1 ? "车主信息" : "团队信息");
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new PAdapter(this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setEnableRefresh(true);
        // Details come in a single response, so only pull to refresh is offered.
        getAppRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    public void initNet() {
        // Marker 0 sends type 1 and any other marker sends 0, the same mapping the team list uses
        // for its tabs.
        mp.teammember(marker == 0 ? 1 : 0, userId);
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object result, Class clazz) throws Exception {
        dismissDialog();
        // 如果页面销毁，结束
        if (isFinishing()) return;
        showContent();
        finishRefreshAndLoadMore();

        if (result instanceof RsTeamDeBean) {
            RsTeamDeBean bean = (RsTeamDeBean) result;
            mAdapter.clear();
            mAdapter.add(new LayoutKeyBean("lk_other_head_1", bean));
            if (marker == 1) {
                // Owner rows show the phone and a fixed 审核通过 status.
                title = new String[]{"车主电话", "审核状态"};
                content = new String[]{bean.phone + "", "审核通过"};
            } else {
                title = new String[]{"门店名称", "联系方式", "营业时间", "门店地址", "审核状态"};
                // The store phone passes through BaseStringUtils.getPhone, and the other fields
                // are shown as they are. A null field becomes the text null through string
                // concatenation.
                content = new String[]{
                        bean.storeName + "",
                        BaseStringUtils.getPhone(bean.phone) + "",
                        bean.businessHours + "",
                        bean.address + "",
                        bean.status + ""
                };
            }
            for (int i = 0; i < title.length; i++) {
                MineBalanceBean bale = new MineBalanceBean();
                // The second-to-last row gets type 1. For an owner that is 车主电话 (index 0 of 2);
                // for a store it is 门店地址 (index 3 of 5).
                if (i == title.length - 2) {
                    bale.type = 1;
                }
                try {
                    bale.name1 = title[i] + "";
                    bale.name3 = content[i] + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each label row uses the lk_other_head_2 layout key, while the header row added
                // first uses lk_other_head_1.
                mAdapter.add(new LayoutKeyBean("lk_other_head_2", bale));
            }
        }
    }
}
