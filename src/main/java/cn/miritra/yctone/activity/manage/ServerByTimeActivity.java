/*
 * Hosts a MineOrdersFragment filtered by the "filterType" intent extra inside the container
 * layout, and titles the screen from the "title" extra. initData must run first so both values are
 * read before initTitle and initView use them.
 */
package cn.miritra.yctone.activity.manage;

import android.os.Bundle;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.MineOrdersFragment;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

public class ServerByTimeActivity extends AppActivity {


    private String filterType;
    private String title;

    @Override
    public Object getContentLayout() {
        return R.layout.activity_comm_container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        filterType = getIntent().getStringExtra("filterType");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initTitle(DefTitleBar mTitleBar) {
        // Concatenating with "" turns a missing title extra into the text "null" rather than
        // passing null.
        mTitleBar.setTitle(title + "");
        setTitle(title + "");
    }

    @Override
    public void initView(View view) {
        MineOrdersFragment fragment = MineOrdersFragment.getInstance(filterType);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }
}
