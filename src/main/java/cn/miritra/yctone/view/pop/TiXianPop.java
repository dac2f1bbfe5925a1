/*
 * Shows a withdrawal-type popup with two options and a cancel button. initContentView supplies the
 * inflated pop_service layout, and initViews binds its three text views and sets the two option
 * labels in code. initEvents wires the clicks: each option calls its matching listener method when
 * a listener is set and then dismisses the popup, while cancel only dismisses.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;

/**
 * 提现类型
 */
public class TiXianPop extends BasePop {
    private TextView mTvFen;
    private TextView mTvServer;
    private TextView mTvCancel;

    /**
     * Optional; while it is null, tapping either option still dismisses the popup but notifies no
     * one.
     */
    private OnServerClickLintener mLintener;

    public TiXianPop(Activity context) {
        super(context);
    }

    @Override
    public View initContentView() {
        return View.inflate(mContext, R.layout.pop_service, null);
    }

    @Override
    public void initViews() {
        mTvFen = (TextView) mView.findViewById(R.id.pop_tv_fen);
        mTvServer = (TextView) mView.findViewById(R.id.pop_tv_server_phone);
        mTvCancel = (TextView) mView.findViewById(R.id.pop_tv_cancel);

        // These labels replace whatever text the pop_service layout gives these two views.
        mTvFen.setText("商品分利提现");
        mTvServer.setText("服务收入提现");
    }

    @Override
    public void initEvents() {
        //分利
        mTvFen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLintener != null) {
                    mLintener.onFenClick();
                }
                dismiss();
            }
        });

        //服务
        mTvServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLintener != null) {
                    mLintener.onServerClick();
                }
                dismiss();
            }
        });

        // 取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks but not the dismissal.
     */
    public void setOnServerClickLintener(OnServerClickLintener lintener) {
        mLintener = lintener;
    }

    public interface OnServerClickLintener {
        void onFenClick();

        void onServerClick();
    }
}
