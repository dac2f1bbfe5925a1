/*
 * Title bar variant whose header has a collect icon, which it scales and fades by a given alpha
 * and toggles when tapped. setCollectView sets mIsCollected and the icon; each collect tap flips
 * the flag and reports the new value to the callback.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;

import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.track.aspect.ClickAspect;

public class XToolbarGoodsStore extends XToolbar {
    public ImageView mImgCollect;
    private XCollectView.CallBack mCallBack;
    private boolean mIsCollected = false;

    public XToolbarGoodsStore(Context context) {
        super(context);
    }

    public XToolbarGoodsStore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViewInflate() {
        // Runs from the parent constructor, before this class's own field initializers, so
        // mImgCollect must be set here; it is non-null only if the layout has the id.
        mTitleView = View.inflate(mContext, R.layout.x_toolbar_title_1, null);
        mImgCollect = (ImageView) mTitleView.findViewById(R.id.title_goods_img_collect);
    }


    public XToolbarGoodsStore setAlphaImageViewCollect(float alpha, XCollectView.CallBack callBack) {
        this.mCallBack = callBack;
        // 透明度
        mImgCollect.setAlpha(alpha);

        // 收藏大小
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImgCollect.getLayoutParams();
        int size = (int) (UIUtil.dip2px(getContext(), 24) * (alpha));
        layoutParams.width = layoutParams.height = size;
        layoutParams.leftMargin = (int) (UIUtil.dip2px(getContext(), 25) * (alpha));
        layoutParams.rightMargin = (int) (UIUtil.dip2px(getContext(), 24) * (alpha));
        mImgCollect.setLayoutParams(layoutParams);
        mImgCollect.setOnClickListener(this);
        return this;
    }


    /**
     * 设置收藏状态
     */
    public void setCollectView(boolean isCollected) {
        try {
            mIsCollected = isCollected;
            mImgCollect.setImageResource(isCollected ? R.drawable.ic_b_img_collect_yes : R.drawable
                    .ic_b_img_collect_no);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            super.onClick(v);
            // The parent's listener has already been called for this tap. Only the flag flips
            // here; the icon image changes only through setCollectView.
            switch (v.getId()) {
                case R.id.title_goods_img_collect:
                    if (mCallBack != null) {
                        mIsCollected = !mIsCollected;
                        mCallBack.onCollect(mIsCollected);
                    }
                    break;
                default:
                    break;
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
