/*
 * Inflates the third-party login row from layout_item_other_login and pads its root. A tap on the
 * login text view calls OauthHelper's sendReq with the host activity, and every click is then
 * reported to ClickAspect.
 */
package cn.miritra.yctone.activity.login.view.comm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.oauth.OauthHelper;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 第三方登录
 */
public class ItemOtherLogin extends ViewCreator implements View.OnClickListener {
    private View mTvWxLogin;

    public ItemOtherLogin(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_other_login;
    }

    @Override
    public void initView(View rootView) {
        LinearLayout ll = findViewById(R.id.ll_root);
        // Padding is converted from dp to pixels: 10dp on the left and right, 65dp on top, and
        // none at the bottom.
        ll.setPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(65), DensityUtil.dp2px(10), 0);

        mTvWxLogin = findViewById(R.id.tv_wx_login);
        mTvWxLogin.setOnClickListener(this);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The finally block reports the click to ClickAspect even when sendReq throws.
        try {
            if (v == mTvWxLogin) {
                OauthHelper.getOauthHelper().sendReq(mActivity);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
