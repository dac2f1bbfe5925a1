package cn.miritra.yctone.activity.index.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.ArgbUtil;
import cn.miritra.yctone.bean.CountResultData;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

/**
 * desc : 其他界面的 TitleBar
 */
public class OtherTitleBar extends ViewCreator implements View.OnClickListener {
    public ImageView mIvLeft;
    public ImageView mIvRight;
    public ImageView mIvCenter;
    private LinearLayout mLLBarContent;
    private View mFLTitleBar;
    private TextView mTvTitle;
    private View mPoint;

    public OtherTitleBar(Activity context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_bar_other_layout;
    }

    @Override
    public void initView(View contextView) {
        mLLBarContent = findViewById(R.id.ll_bar_content);

        // 设置标题栏 padding
        TitleBarUtil.setTitlePadding(mActivity, mLLBarContent);

        mFLTitleBar = findViewById(R.id.fl_bar_content);
        mIvLeft = findViewById(R.id.iv_bar_left);
        mIvRight = findViewById(R.id.iv_bar_right);
        mIvCenter = findViewById(R.id.iv_bar_center);
        mTvTitle = findViewById(R.id.tv_bar_title);
        mPoint = findViewById(R.id.v_point);
        mIvLeft.setColorFilter(Color.WHITE);
        mIvRight.setColorFilter(Color.WHITE);
        mIvCenter.setColorFilter(Color.WHITE);
        mLLBarContent.setBackgroundColor(Color.TRANSPARENT);
        mFLTitleBar.setBackgroundColor(Color.TRANSPARENT);
        mIvLeft.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mIvLeft) finish();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * 设置渐变效果
     *
     * @param alpha 0~1
     */
    public void setAlpha(float alpha) {
        int contentColor = ArgbUtil.getDefault().evaluate(alpha, Color.parseColor("#00ffffff"), Color.parseColor("#ffffffff"));
        int ivColor = ArgbUtil.getDefault().evaluate(alpha, Color.parseColor("#00ffffff"), Color.parseColor("#ff000000"));
        int textColor = ArgbUtil.getDefault().evaluate(alpha, Color.parseColor("#ffffffff"), Color.parseColor("#ff5F646E"));
        int storeTextColor = ArgbUtil.getDefault().evaluate(alpha, Color.parseColor("#ffffffff"), Color.parseColor("#ff21B454"));

        mLLBarContent.setBackgroundColor(ivColor);
        mFLTitleBar.setBackgroundColor(contentColor);
        mTvTitle.setTextColor(textColor);
        mIvLeft.setColorFilter(textColor);
        mIvRight.setColorFilter(textColor);
        mIvCenter.setColorFilter(storeTextColor);
    }

    public void setPoint() {
        if (mPoint == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        int unReadMessageCount = CountResultData.getCommData().unReadMessageCount;
        mPoint.setVisibility(unReadMessageCount == 0 ? View.GONE : View.VISIBLE);
    }

    public void setRightImageClick(View.OnClickListener callback) {
        mIvRight.setOnClickListener(callback);
    }

    public void setIvCenter(String url) {
        BitmapManager.displayImageView(mIvCenter, url);
    }

    public void setIvCenterAlpha(float alpha, String colorString) {
        int storeTextColor = ArgbUtil.getDefault().evaluate(alpha, Color.parseColor("#ffffffff"), Color.parseColor(colorString));
        mIvCenter.setColorFilter(storeTextColor);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setTextColor(Color.WHITE);
        mIvCenter.setVisibility(View.GONE);
    }
}
