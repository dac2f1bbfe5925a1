/*
 * Shows a settings screen as a list of labeled rows, with the row layout picked from each
 * SetBean's type. initData builds the rows and initView hands that same list to a QuickAdapter,
 * whose row listener passes the tapped position to itemClick. Clearing the cache goes in three
 * steps: a confirm dialog, work on a background thread, and a post back through HandlerUtils. That
 * last step rewrites the text of row 1 and refreshes the list.
 */
package cn.miritra.yctone.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.SetBean;
import cn.miritra.yctone.utils.DataCleanManager;
import cn.miritra.yctone.utils.updateApp.UpdateService;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.request.HandlerUtils;
import com.miritra.base.app.utils.VersionUtils;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends AppActivity {
    private QuickAdapter<SetBean> mAdapter;
    private ListView mListView;
    private List<SetBean> mData;
    private QuickDialog mDialog;

    @Override
    public Object getContentLayout() {
        return R.layout.act_set;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("设置");
        titleBar.setLineVisibility(View.VISIBLE);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Row order matters: itemClick switches on position, and clear() rewrites index 1. Moving
        // a row means changing both.
        mData = new ArrayList<SetBean>();
        mData.add(new SetBean("给我评分", "鼓励一下", 2));
        // The cache size is read once here. It is read again only after clear() finishes.
        mData.add(new SetBean("清除缓存", DataCleanManager.getTotalCacheSize(this), 2));
        mData.add(new SetBean("当前版本", VersionUtils.getVersionName(this), 2));
        mData.add(new SetBean("关于小屋", "", 2));
        // A row with only a type (3) has no name or text and gets the item_line_big layout. It
        // sits at position 4, which itemClick does not handle, so tapping it does nothing.
        mData.add(new SetBean(3));
    }


    @Override
    public void initView(View btnBack) {
        mListView = (ListView) findViewById(R.id.x_list_view);
        MultiItemTypeSupport<SetBean> support = new MultiItemTypeSupport<SetBean>() {
            @Override
            public int getViewTypeCount() {
                return 4;
            }

            @Override
            public int getItemViewType(int positon, SetBean t) {
                // The item type is returned directly as the view type, so the types in use (1, 2,
                // 3) must stay below the count of 4.
                return t.type;
            }

            @Override
            public int getLayoutId(int position, SetBean t) {
                switch (t.type) {
                    case 2:
                        return R.layout.item_set02;
                    case 1:
                        return R.layout.item_set01;
                    case 3:
                        return R.layout.item_line_big;
                }
                // Any type other than 1, 2 or 3 falls back to item_set04.
                return R.layout.item_set04;
            }
        };
        mAdapter = new QuickAdapter<SetBean>(this, mData, support) {

            @Override
            public void convert(BaseAdapterHelper helper, final SetBean item) {
                // Text is written only when non-empty, so the 关于小屋 row (empty second text) leaves
                // its version view untouched.
                if (!BaseStringUtils.isEmpty(item.name))
                    helper.setText(R.id.id_tv_set_name, item.name);

                if (!BaseStringUtils.isEmpty(item.version)) {
                    helper.setText(R.id.id_tv_set_version, item.version);
                    TextView version = helper.getView(R.id.id_tv_set_version);
                    // Every row with version text first gets a right arrow. The 当前版本 row then has
                    // it removed, so only that row shows no arrow.
                    BaseUIUtils.setDrawableRight(version, R.drawable.arrow_right);
                    if ("当前版本".equals(item.name)) {
                        BaseUIUtils.setDrawableNull(version);
                    }
                }
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Taps on the 当前版本 row (position 2) are ignored. The ClickAspect call
                            // still runs, because it sits in finally.
                            if (!"当前版本".equals(item.name))
                                itemClick(helper.getPosition());
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /***
     * 给我评分，清除缓存，关于小屋
     *
     * @param position
     */
    private void itemClick(int position) {
        switch (position) {
            // 给我评分
            case 0:
            // Position 2 shares the market action with position 0. The row listener never sends
            // position 2 here, because that row is filtered out by name.
            case 2:
                UpdateService.goingToThirdPartyMarket(getApplicationContext());
                break;
            // 清除缓存
            case 1:
                clearCache();
                break;
            case 3:
                WebUtils.getInstance().startActivity(getAppActivity(), "关于小屋", Keys.getAboutHouse());
                break;
        }
    }

    /**
     * 确认后清除缓存
     */
    private void clearCache() {
        // The dialog is kept in a field so the confirm listener can dismiss it before clearing
        // starts.
        mDialog = DialogUtil.two(SetActivity.this, "确定要删除缓存吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDialog.dismiss();
                    clear();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mDialog.show();
    }

    public void clear() {
        try {
            // The progress dialog is shown on the calling thread before the worker starts. It is
            // dismissed only in the posted runnable.
            showDialog("正在清除..");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataCleanManager.clearAllCache(SetActivity.this);
                    // Besides deleting cache files, the worker stores true under
                    // Keys.isOutLoginFromCar.
                    BaseSPUtils.putBoolean(Keys.isOutLoginFromCar, true);
                    HandlerUtils.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs through HandlerUtils' handler after the clear. It
                            // recomputes the size for row 1 (清除缓存) and then notifies the adapter
                            // so the new text is drawn.
                            dismissDialog();
                            mAdapter.getData().get(1).version = DataCleanManager.getTotalCacheSize(SetActivity.this);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
