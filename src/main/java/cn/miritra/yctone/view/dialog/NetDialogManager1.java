/*
 * Wraps a cancelable loading Dialog inflated from dialog_loading1 and offers guarded show,
 * dismiss, isShowing and setText calls; show returns this so it can be chained after construction.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;

/**
 * 正在请求网络数据dialog
 */
public class NetDialogManager1 {
    private Context mContext;
    private Dialog mDialog;
    private TextView mTvContent;

    public NetDialogManager1(Context context) {
        this.mContext = context;
        mDialog = new Dialog(mContext, R.style.myDialog1);
        View view = View.inflate(mContext, R.layout.dialog_loading1, null);
        mTvContent = (TextView) view.findViewById(R.id.dialog_tv);
        mTvContent.setTextColor(mContext.getResources().getColorStateList(R.color.white));
        // setText never changes visibility, so text set later stays hidden unless this view is
        // made visible elsewhere.
        mTvContent.setVisibility(View.GONE);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
    }

    public void setCancelable(boolean cancelable) {
        // Controls whether the back key can close the loader; the constructor sets it to true.
        mDialog.setCancelable(cancelable);
    }

    /**
     * 显示
     */
    public NetDialogManager1 show() {
        // An already visible dialog is not shown again, so repeated calls show it once.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * 是否展示
     */
    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        // A null text leaves the current text unchanged.
        if (mTvContent != null && text != null) {
            mTvContent.setText(text);
        }
    }
}
