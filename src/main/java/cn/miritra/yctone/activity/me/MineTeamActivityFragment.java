/*
 * Shows a paged, pull-to-refresh list of team members for one tab of the team screen. The tab
 * position arrives as a fragment argument and picks both the request type sent through
 * CollectPresenter.teammy and the badge colours and text of each row. Responses come back through
 * the IObjectCallback methods. Success fills the adapter and updates the next-page state that the
 * following initNet call reads, while errors show the error view. Tapping a row opens
 * MineTeamDetailActivity with the same position and the item's id.
 */
package cn.miritra.yctone.activity.me;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.collect.presenter.CollectPresenter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.RsTeamMyBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.http.core.IObjectCallback;

public class MineTeamActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback {
    private static final String STR_POSITION = "position";

    /**
     * Stores the tab position in the argument bundle so that initData can read it back. 1 selects
     * the 车主 style and any other value selects the 门店 style.
     */
    public static MineTeamActivityFragment getInstanceFragment(int position) {
        MineTeamActivityFragment listNetFragment = new MineTeamActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STR_POSITION, position);
        listNetFragment.setArguments(bundle);
        return listNetFragment;
    }

    private CollectPresenter mp;
    private int position;
    private XQuickAdapter<RsTeamMyBean.Items> mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing argument falls back to 0, the store tab.
        position = getArguments().getInt(STR_POSITION, 0);
        mp = new CollectPresenter(getAppActivity(), this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new XQuickAdapter<RsTeamMyBean.Items>(getActivity(), R.layout.item_mine_team_mdf) {
            @Override
            public void convert(QuickViewHolder helper, final RsTeamMyBean.Items item, final int P) {
                helper.setImageUrlCircle(R.id.imgType, item.image, R.drawable.icon_team);

                TextView imgTypeBj = (TextView) helper.getView(R.id.tv_img_bj);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // On the 车主 tab (position 1) the row gets the red 车主 badge, a fixed 审核通过 status and detail
                // marker 1. Any other value gets the blue 门店 badge and item.status.
                gradientDrawable.setColor(Color.parseColor(position == 1 ? "#FF3E3E" : "#00A1F9"));
                gradientDrawable.setCornerRadius(26.0f);
                gradientDrawable.setStroke(1, Color.parseColor(position == 1 ? "#FFB0B0" : "#9EDEFF"));
                imgTypeBj.setBackgroundDrawable(gradientDrawable);
                imgTypeBj.setText(position == 1 ? "车主" : "门店");
                // Appending an empty string turns a null name into the text null instead of
                // passing null to setText.
                helper.setText(R.id.tv_title1, item.name + "");
                helper.setText(R.id.tv_title2, position == 1 ? "审核通过" : (item.status + ""));

                // item点击
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab position is passed on as the marker. MineTeamDetailActivity treats 1 as 车主
                        // details and anything else as store details.
                        MineTeamDetailActivity.startActivity(getAppActivity(), position, item.id);
                    }
                });
            }
        };

        // Refresh is enabled here, while load more is only switched on after a response reports
        // whether another page exists.
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);

    }

    /**
     * Replaces the shared empty view's image and text with this screen's picture and 暂无团队.
     */
    @Override
    public void setEmptyEventClick(View view) {
        ImageView iv = view.findViewById(R.id.id_iv_loading);
        iv.setImageResource(R.drawable.null_data_pic2x);
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setText("暂无团队");
    }

    @Override
    public void initNet() {
        // Tab 0 sends type 1 and every other tab sends 0, together with the page number saved by
        // the last successful response that had items.
        mp.teammy(getNextPage(), position == 0 ? 1 : 0);
    }

    @Override
    public void onError(Exception e) throws Exception {
        // A failure dismisses the dialog, shows the network or data error view and stops the
        // refresh or load-more spinner.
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
        // Results of any other type leave the list and the paging state as they are.
        if (result instanceof RsTeamMyBean) {
            RsTeamMyBean bean = (RsTeamMyBean) result;

            setRcyQuickAdapterClear(mAdapter);
            if (bean.items != null && bean.items.size() > 0) {
                for (RsTeamMyBean.Items be : bean.items) {
                    mAdapter.add(be);
                }

                // Paging state is only updated when items arrive. The next initNet then asks for
                // bean.nextPage, and load more stays enabled only while hasNextPage is true.
                super.setNextPage(bean.nextPage);
                super.setHasNextPage(bean.hasNextPage);
                getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
            } else {
                // An empty or missing item list shows the empty view and keeps the previous paging
                // state.
                showEmpty();
            }
        }
    }
}
