/*
 * Bottom-sheet dialog that offers navigation to a LocationBean in one of two map apps through
 * NavigationUtils, or lets the user cancel. Callers must call setLocation before show, because
 * show does nothing without a location. A map button closes the dialog only when its app was
 * launched, so a missing app leaves the sheet open after the toast.
 */
package cn.miritra.yctone.activity.index.shopstreet;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.LocationBean;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;

public class LocationDialog implements View.OnClickListener {

    public QuickDialog mDialog;
    private Activity mActivity;
    private TextView mTvTitle;
    private TextView mTvBaidu;
    private TextView mTvGaoDe;
    private TextView mTvCancel;
    private LocationBean mLocation;

    /**
     * The dialog is built and its views found here, so every view field is set once the
     * constructor returns.
     */
    public LocationDialog(Activity activity) {
        this.mActivity = activity;
        mDialog = DialogUtil.build(activity)
                .setContentView(R.layout.dialog_location)
                .isSetBg(false)
                .fromBottom(true)
                .fullWidth()
                .create();

        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvBaidu = findViewById(R.id.tv_baidu);
        mTvGaoDe = findViewById(R.id.tv_gaode);
        mTvCancel = findViewById(R.id.tv_cancel);

        mTvBaidu.setOnClickListener(this);
        mTvGaoDe.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    /**
     * Looks views up in the dialog's own content, not in the activity's layout.
     */
    private <V extends View> V findViewById(int id) {
        return mDialog.findViewById(id);
    }

    public void setTitle(String title) {
        if (mTvTitle == null || TextUtils.isEmpty(title)) {
            return;
        }
        mTvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mTvBaidu) {
                // Passes mLocation without checking it; only show checks it, so this depends on
                // show having been gated by setLocation.
                boolean open = NavigationUtils.openBaidu(mActivity, mLocation);
                if (open) {
                    dismiss();
                }
            } else if (v == mTvGaoDe) {
                boolean open = NavigationUtils.openGaoDe(mActivity, mLocation);
                if (open) {
                    dismiss();
                }
            } else if (v == mTvCancel) {
                dismiss();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }


    /**
     * The title changes only for a non-empty city; otherwise the previous title stays.
     */
    public void setLocation(LocationBean location) {
        this.mLocation = location;
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            mTvTitle.setText("导航前往 " + location.getCity());
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * A null location blocks showing, and a dialog that is already visible is not shown twice.
     */
    public void show() {
        if (mLocation == null) {
            return;
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
