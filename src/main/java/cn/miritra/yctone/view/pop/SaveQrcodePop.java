/*
 * Single-action bottom sheet on the pop_service layout whose only visible choice saves a QR code.
 * Tapping it calls OnSaveLinstener.onSaved, which does the actual saving, and then closes the
 * sheet. show is overridden to slide the sheet in without BasePop's window dimming.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.track.aspect.ClickAspect;

public class SaveQrcodePop extends BasePop {
    private TextView mCamera, mGallery;
    private TextView mTvCancel;
    private OnSaveLinstener mLinstener;

    /**
     * Delegates to the two-argument constructor with "avatar.png".
     */
    public SaveQrcodePop(Activity activity) {
        this(activity, "avatar.png");
    }


    public SaveQrcodePop(Activity activity, String fileName) {
        super(activity);
    }

    @Override
    public View initContentView() {
        View view = View.inflate(mContext, R.layout.pop_service, null);
        return view;
    }

    @Override
    public void initViews() {
        mCamera = ((TextView) mView.findViewById(R.id.pop_tv_fen));
        mGallery = (TextView) mView.findViewById(R.id.pop_tv_server_phone);
        mTvCancel = (TextView) mView.findViewById(R.id.pop_tv_cancel);
        mCamera.setText("");
        // The first row is hidden, leaving only the save row and cancel.
        mCamera.setVisibility(View.GONE);
        mGallery.setText("保存二维码");
    }

    @Override
    public void initEvents() {
        mGallery.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The sheet closes whether or not a listener is set.
                            if (mLinstener != null) mLinstener.onSaved();
                            dismiss();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void show() {
        // Unlike BasePop.show, this leaves the Activity window's alpha and dim flag untouched.
        // dismiss and onDismiss still clear the flag and set alpha to 1, which leaves the window
        // as it was.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.setAnimationStyle(R.style.anim_pop_slide);

            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void setOnSaveLinstener(OnSaveLinstener linstener) {
        mLinstener = linstener;
    }

    public interface OnSaveLinstener {
        void onSaved();
    }


}
