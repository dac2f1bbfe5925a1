/*
 * Camera-or-gallery chooser that launches nothing itself. Each option requests the camera
 * permission set and, once it is granted, reports the choice through the CallBack given to
 * setCallBack. It reuses the pop_service layout with the message row made visible, whose text
 * setMsg changes or hides. The popup closes right after the permission request is issued, without
 * waiting for the answer.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatFileUtils;

import com.miritra.track.aspect.ClickAspect;

public class ImagesPopup extends BasePop {
    private TextView mTvCancel;
    private TextView mTvFen;
    private TextView mTvServer, mTvMsg;

    public ImagesPopup(Activity activity) {
        super(activity);
        // Assigned after super returns, so it is null while initEvents runs; the listeners read it
        // only at click time, after construction has finished.
        this.activity = activity;
    }

    private Activity activity;

    @Override
    public View initContentView() {
        View view = View.inflate(mContext, R.layout.pop_service, null);
        return view;
    }

    @Override
    public void initViews() {
        mTvFen = ((TextView) mView.findViewById(R.id.pop_tv_fen));
        mTvServer = (TextView) mView.findViewById(R.id.pop_tv_server_phone);
        mTvCancel = (TextView) mView.findViewById(R.id.pop_tv_cancel);
        mTvMsg = (TextView) mView.findViewById(R.id.pop_tv_msg);
        mTvMsg.setVisibility(View.VISIBLE);
        mTvFen.setText("拍照");
        mTvServer.setText("相册");
    }

    @Override
    public void initEvents() {
        mTvFen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both options request the same ChatFileUtils.mPermissionsCamera set. If the
                    // set is refused, or no callback is set, nothing is reported.
                    XPermission.with(activity).permissions(ChatFileUtils.mPermissionsCamera).request(new PermissionListenerAdapter() {
                        @Override
                        public void onSucceed() {
                            if (mCallBack != null) {
                                mCallBack.onCameraClick();
                            }
                        }
                    });
                    // dismiss runs as soon as the request call returns, so the callback may arrive
                    // after the popup has already closed.
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mTvServer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            XPermission.with(activity).permissions(ChatFileUtils.mPermissionsCamera).request(new PermissionListenerAdapter() {
                                @Override
                                public void onSucceed() {
                                    if (mCallBack != null) {
                                        mCallBack.onGalleryClick();
                                    }
                                }
                            });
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


    /**
     * A null message hides the row; any non-null value shows the row with that text.
     */
    public void setMsg(String msg) {
        if (msg != null) {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(msg);
        } else {
            mTvMsg.setVisibility(View.GONE);
        }
    }

    /**
     * The caller implements this to start the camera or the gallery itself. At most one method
     * fires per tap, and only after permission is granted.
     */
    public interface CallBack {
        void onCameraClick();

        void onGalleryClick();
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
