/*
 * Shows an order item category fragment for one service, taking the title, service id and month
 * from intent extras stored under the three key constants.
 */
package cn.miritra.yctone.activity.manage;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.utils.StringUtils;

public class ServerItemActivity extends TitleActivity {
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String TITLE = "TITLE";
    public static final String MONTH = "MONTH";

    String title;
    String serviceId;
    String month;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected String getSimpleTitle() {
        // The extras are read here rather than in initDatas, and initViews relies on serviceId and
        // month being set by the time it runs.
        title = this.getIntent().getStringExtra(TITLE);
        serviceId = this.getIntent().getStringExtra(SERVICE_ID);
        month = this.getIntent().getStringExtra(MONTH);
        return !StringUtils.isEmpty(title) ? title : "服务项目";
    }

    @Override
    protected void initViews() {
        // Without a service id no fragment is added and the container stays empty.
        if (!StringUtils.isEmpty(serviceId))
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, OrderItemCategoryFmt.getInstance(month, serviceId)).commit();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }
}
