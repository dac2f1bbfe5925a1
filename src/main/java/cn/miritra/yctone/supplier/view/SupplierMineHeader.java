/*
 * Profile header that switches between a logged-in look, showing the name and supplier type, and a
 * logged-out look, showing a prompt and the default avatar. isLogin holds the state and
 * setLoginState redraws from it; setLoginData sets the state to true and fills the name, type and
 * a circular avatar from a SupplierInfoBean. One onClick serves both registered views. A tap on
 * the header opens SupplierLoginGuideActivity only when logged out, and a tap on the change view
 * calls changeMiriTra on AppPlatform. attachToRoot returns true.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.activity.login.SupplierLoginGuideActivity;
import cn.miritra.yctone.supplier.bean.SupplierInfoBean;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class SupplierMineHeader extends ViewCreator implements View.OnClickListener {
    private ImageView mIvIcon;
    private TextView mTvChange;
    private TextView mTvName;
    private TextView mTvSupplierType;
    private TextView mTvLoginOut;
    /**
     * Defaults to false, so initView first draws the logged-out state.
     */
    private boolean isLogin;

    public SupplierMineHeader(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_mine_header;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public void initView(View mRootView) {
        mIvIcon = (ImageView) findViewById(R.id.iv_avatar);
        mTvChange = (TextView) findViewById(R.id.tv_change);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSupplierType = (TextView) findViewById(R.id.tv_supplier_type);
        mTvLoginOut = (TextView) findViewById(R.id.tv_login_out);
        // Applies the stored state once the views are bound; setLoginState uses those views, so it
        // can't run before initView.
        setLoginState(isLogin);

        mContentView.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
    }

    /**
     * Switches the header between the logged-in and logged-out layout.
     */
    public void setLoginState(boolean isLogin) {
        this.isLogin = isLogin;
        if (isLogin) {
            // INVISIBLE rather than GONE keeps the views' space, so the header keeps the same
            // layout in both states.
            mTvLoginOut.setVisibility(View.INVISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            mTvSupplierType.setVisibility(View.VISIBLE);
        } else {
            mTvLoginOut.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.INVISIBLE);
            mTvSupplierType.setVisibility(View.INVISIBLE);
            // Only the logged-out branch resets the avatar; in the logged-in state the image comes
            // from setLoginData.
            mIvIcon.setImageResource(R.drawable.me_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Views are compared by identity because this listener serves both the root and
            // tv_change; a header tap while logged in does nothing beyond the ClickAspect report.
            if (mContentView == v) {
                if (!isLogin) {
                    startActivity(SupplierLoginGuideActivity.class);
                }
            } else if (mTvChange == v) {
                AppPlatform.getInstance().changeMiriTra(mActivity);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Shows the logged-in supplier's data.
     *
     * @param bean supplier info
     */
    public void setLoginData(SupplierInfoBean bean) {
        // A null bean is ignored and the header keeps whatever state it already shows.
        if (bean == null) return;
        setLoginState(true);
        mTvName.setText(bean.getNickName());
        mTvSupplierType.setText(bean.getProtocolTypeStr());
        // Loads the avatar as a circle, passing img_user_circle as the default image.
        BitmapManager.displayCircleImageView(mIvIcon, bean.getAvatar(), R.drawable.img_user_circle);
    }
}
