/*
 * Bottom popup with two option rows, relabelled "拍照" and "相册" over the pop_service layout, plus a
 * cancel row and a message line. initContentView supplies the view, initViews binds and labels it,
 * and initEvents wires each option row to call the matching method of the registered
 * OnServerClickLintener, when one is set, and then dismiss. setLineOne, setLineTwo and setMsg
 * change text after construction, so they need the views bound by initViews first.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;

/**
 * 底部弹出的-拍照/相册
 */
public class ImgsPop extends BasePop {
    private TextView mTvFen;
    private TextView mTvServer;
    private TextView mTvCancel;
    private TextView mTvMsg;

    private OnServerClickLintener mLintener;

    public ImgsPop(Activity context) {
        super(context);
    }

    public View initContentView() {
        return View.inflate(mContext, R.layout.pop_service, null);
    }

    public void initViews() {
        mTvFen = (TextView) mView.findViewById(R.id.pop_tv_fen);
        mTvServer = (TextView) mView.findViewById(R.id.pop_tv_server_phone);
        mTvCancel = (TextView) mView.findViewById(R.id.pop_tv_cancel);
        mTvMsg = (TextView) mView.findViewById(R.id.pop_tv_msg);
        // The message row starts visible; setMsg(null) is the only way this class hides it.
        mTvMsg.setVisibility(View.VISIBLE);
        mTvFen.setText("拍照");
        mTvServer.setText("相册");
    }

    /**
     * Null or empty text keeps the current label, so the default "拍照" stays in place.
     */
    public void setLineOne(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvFen.setText(text);
        }
    }

    public void setLineTwo(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvServer.setText(text);
        }
    }

    public void initEvents() {
        mTvFen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mLintener != null) {
                    mLintener.onCameraClick();
                }
                // The popup closes whether or not a listener is registered, and only after the
                // callback returns.
                dismiss();
            }
        });

        mTvServer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mLintener != null) {
                    mLintener.onGralleryClick();
                }
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Unlike setLineOne, an empty string still shows the row with blank text; only null hides it
     * with GONE.
     */
    public void setMsg(String text) {
        if (text != null) {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(text);
        } else {
            mTvMsg.setVisibility(View.GONE);
        }
    }

    public void setOnServerClickLintener(OnServerClickLintener lintener) {
        this.mLintener = lintener;
    }

    /**
     * Callbacks for the two option rows; the cancel row has none and only dismisses.
     */
    public interface OnServerClickLintener {
        void onCameraClick();

        void onGralleryClick();
    }
}
