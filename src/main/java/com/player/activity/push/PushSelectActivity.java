/*
 * Lets the user choose between two live-show modes and then starts the show. The RqLiveShowsBean
 * passed in the route is injected and changed in place. The two FrameLayout tiles act as a two-way
 * toggle that writes showType 1 or 2. The start button copies the typed stream address for type 2,
 * sends the bean to PushPresenter.pushLiveShows and opens PushPlayerSmpActivity with the result.
 */
package com.player.activity.push;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.huawei.weplayer.R;
import com.player.bean.RqLiveShowsBean;
import com.player.bean.RsLiveShowsDetailBean;
import com.player.presenter.PushPresenter;
import com.utils.LG;
import com.utils.TSUtil;

/**
 * 开播平台选择
 */
@Route(path = "/push/select_activity")
public class PushSelectActivity extends AppActivity {
    /**
     * The bean travels as a Serializable extra under the key "bean", which the generated injector
     * reads back.
     */
    public static void startActivity(Activity activity, RqLiveShowsBean mBean) {
        ARouter.getInstance().build("/push/select_activity")
                .withSerializable("bean", mBean)
                .navigation(activity);
    }

    @Autowired
    public RqLiveShowsBean bean;

    @Override
    public void initTitle(DefTitleBar mDefTitleBar) {
        mDefTitleBar.setTitle("我要开播");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.activity_push_select;
    }

    @Override
    public void initData(Bundle mBundle) {
        ARouter.getInstance().inject(this);
        // Without a bean there is nothing to submit, so the screen closes; otherwise showType
        // defaults to 1 to match the first tile, which starts selected.
        if (bean == null) {
            finish();
            return;
        }
        bean.showType = 1;
    }

    @Override
    public void initView(View mRootView) {
        FrameLayout fl_top_1 = findViewById(R.id.fl_top_1);
        FrameLayout fl_top_2 = findViewById(R.id.fl_top_2);
        fl_top_1.setSelected(true);
        fl_top_2.setSelected(false);

        // Clicking a tile that is already selected does nothing; otherwise it selects itself,
        // deselects the other and writes its showType, so exactly one tile is selected and
        // showType always matches it.
        fl_top_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fl_top_1.isSelected()) {
                    fl_top_1.setSelected(true);
                    bean.showType = 1;
                    fl_top_2.setSelected(false);
                }
            }
        });
        fl_top_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fl_top_2.isSelected()) {
                    bean.showType = 2;
                    fl_top_1.setSelected(false);
                    fl_top_2.setSelected(true);
                }
            }
        });
        EditText ed_player_url = findViewById(R.id.ed_player_url);
        findViewById(R.id.fl_start_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LG.e("liveShowTitle->" + bean.liveShowTitle);
                // The address is read only at submit time and used only for showType 2; for type 1
                // the field's text is ignored and outSidShowAddr is left as it was.
                String url = ed_player_url.getText().toString().trim();
                if (bean.showType == 2) {
                    if (TextUtils.isEmpty(url)) {
                        TSUtil.show("请输入站外直播流地址");
                        return;
                    }
                    // Example: an address typed with surrounding spaces is stored trimmed, and an
                    // empty or all-space entry shows a toast and stops the submit.
                    bean.outSidShowAddr = url;
                }
                PushPresenter.pushLiveShows(getAppActivity(), bean, new DialogCallback<RsLiveShowsDetailBean>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, RsLiveShowsDetailBean bean) {
                        // The parameter named bean shadows the field: it is the response detail,
                        // not the request bean, and it is what the next screen receives.
                        PushPlayerSmpActivity.startActivity(getAppActivity(), bean);
                    }

                });

            }
        });
    }
}
