/*
 * Bottom popup over the pop_service1 layout with three action rows and a cancel row. initViews
 * binds the rows and initEvents makes each action row call its own method on the registered
 * OnServerClickLintener, when one is set, and then dismiss; the cancel row only dismisses. The
 * listener may be set or replaced any time before a click.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;

/**
 * 底部弹出的-服务热线
 */
public class ServicePop extends BasePop {
    private TextView mTvFen;
    private TextView mTvServer;
    private TextView mTvCancel;
    private TextView mTvServerOnLine;

    private OnServerClickLintener mLintener;

    public ServicePop(Activity context) {
        super(context);
    }

    public View initContentView() {
        return View.inflate(mContext, R.layout.pop_service1, null);
    }

    public void initViews() {
        mTvFen = (TextView) mView.findViewById(R.id.pop_tv_fen);
        mTvServer = (TextView) mView.findViewById(R.id.pop_tv_server_phone);
        mTvServerOnLine = (TextView) mView.findViewById(R.id.pop_tv_server_online);

        mTvCancel = (TextView) mView.findViewById(R.id.pop_tv_cancel);
    }

    public void initEvents() {
        mTvFen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mLintener != null) {
                    mLintener.onFenClick();
                }
                // The callback runs while the popup is still open; dismissal follows even when no
                // listener is set.
                dismiss();
            }
        });

        mTvServerOnLine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mLintener != null) {
                    mLintener.onServerOnLineClick();
                }
                dismiss();
            }
        });

        mTvServer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mLintener != null) {
                    mLintener.onServerClick();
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

    public void setOnServerClickLintener(OnServerClickLintener lintener) {
        this.mLintener = lintener;
    }

    /**
     * One method per action row: mTvFen calls onFenClick, mTvServerOnLine calls
     * onServerOnLineClick and mTvServer calls onServerClick.
     */
    public interface OnServerClickLintener {
        void onFenClick();

        void onServerOnLineClick();

        void onServerClick();
    }
}
