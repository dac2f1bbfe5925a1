/*
 * Title bar for the store detail screen, with a back icon, a commit button and a completion
 * progress readout. The back icon closes the screen through the inherited finish(). The caller
 * supplies click handling for the commit text through setCommitListener. setRate writes the same
 * number to both the progress bar and the percentage label.
 */
package cn.miritra.yctone.activity.login.view.store;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

/**
 * 店铺详情标题栏，显示完成度
 */
public class StoreDetailTitle extends ViewCreator implements OnClickListener {

    private LinearLayout mLLBarContent;
    private ImageView mIvLeft;
    private TextView mTvCommit;
    private TextView mTvComplete;
    private ProgressBar mProgressBar;

    public StoreDetailTitle(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_bar_store_detail_layout;
    }

    @Override
    public void initView(View contentView) {
        mLLBarContent = (LinearLayout) findViewById(R.id.ll_bar_content);
        mIvLeft = (ImageView) findViewById(R.id.iv_bar_left);
        mTvComplete = (TextView) findViewById(R.id.tv_title_complete);
        mTvCommit = (TextView) findViewById(R.id.tv_title_commit);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mIvLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            if (view == mIvLeft) {
                finish();
            }
        } finally {
            // The finally block makes the click aspect run even when finish() throws.
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }

    /**
     * 设置完成度
     */
    public void setRate(int rate) {
        // The rate is passed to the bar unscaled; for example, 60 sets progress 60 and the label
        // to the completion text followed by 60％.
        mProgressBar.setProgress(rate);
        mTvComplete.setText("完成度" + rate + "％");
    }

    public void setCommitListener(View.OnClickListener onClickListener) {
        // Replaces any listener previously set on the commit text.
        mTvCommit.setOnClickListener(onClickListener);
    }
}
