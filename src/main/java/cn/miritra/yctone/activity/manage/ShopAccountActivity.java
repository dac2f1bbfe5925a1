/*
 * Opens an account screen for the business passed in the "data" extra, showing its name in a list
 * header and setting the title bar's right text to a withdraw label. The list gets an adapter over
 * an empty list whose rows bind nothing. Pull-to-refresh and load-more are turned off, and initNet
 * and initEvents are empty, so nothing loads or responds to input from this class.
 */
package cn.miritra.yctone.activity.manage;

import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BusinessInfoBean;

import com.ct.xlistview.XListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帐户：提现
 */
public class ShopAccountActivity extends TitleActivity {
    private BusinessInfoBean.BusiData data;
    private String page = "1";
    private boolean hasNextPage = true;
    private XListViewNew mListView;
    private QuickAdapter<BaseBean> mAdapter;
    private List<BaseBean> mDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shop_account;
    }

    @Override
    protected void initDatas() {
        // 上一个页面传来的商家数据
        data = (BusinessInfoBean.BusiData) getIntent().getSerializableExtra("data");
        // mTvRight is the title bar's right-hand text from TitleActivity.
        mTvRight.setText("提现");
        mDatas = new ArrayList<BaseBean>();
    }

    @Override
    protected String getSimpleTitle() {
        return "我的帐户";
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) findViewById(R.id.x_list_view);

        // The header is inflated with no parent and holds the business name above the list rows.
        View mHeadView = View.inflate(this, R.layout.item_shop_account_header, null);
        TextView mTvName = (TextView) mHeadView.findViewById(R.id.id_tv_name);
        if (data != null) {
            mTvName.setText(data.businessName);
        }
        // Adds the header in initViews, before the adapter is set.
        mListView.addHeaderView(mHeadView);
    }

    @Override
    protected void setViewDatas() {
        // convert binds nothing, so any rows added would show only their inflated layout.
        mAdapter = new QuickAdapter<BaseBean>(this, R.layout.item_shop_account_01, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean item) {
            }
        };
        mListView.setAdapter(mAdapter);

        // Sets the refresh time display while both pull gestures are about to be turned off.
        mListView.setRefreshTime();
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }

}
