/*
 * Shows the server editor fragment for closing a service inside the shared container layout, with
 * no loading layout. initView reads a ServerEditorData from the intent extra "sed", builds the
 * fragment with a false second argument, calls setEditor on it and adds it to R.id.container. A
 * missing extra arrives as null and is passed on as is.
 */
package cn.miritra.yctone.activity;

import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.ServerEditorFmt;
import cn.miritra.yctone.bean.ServerEditorData;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

/**
 * <ul>
 * <li><b>关闭服务</b></li>
 * </ul>
 */
public class CloseServerActivity extends AppActivity {

    @Override
    public Object getContentLayout() {
        return R.layout.activity_comm_container;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("关闭服务");
    }

    @Override
    public void initView(View view) {
        // 取数据
        ServerEditorData data = (ServerEditorData) getIntent().getSerializableExtra("sed");

        ServerEditorFmt f = ServerEditorFmt.getServerEditorFmt(data, false);

        f.setEditor();

        getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

}
