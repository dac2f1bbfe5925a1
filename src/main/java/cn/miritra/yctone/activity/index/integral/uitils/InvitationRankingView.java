/*
 * Builds a tab strip at runtime from a RangkingBean: a background, a sliding highlight image on
 * the left, and a horizontal row of tab images on top of it. Tapping a tab animates the
 * highlight's translationX to that tab's index times the tapped image's width, then reports the
 * index through the registered InvitationRankingViewCallBack. No child views exist until
 * setTabData is called; the callback is read at tap time, so it can be set before or after.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.track.aspect.ClickAspect;

public class InvitationRankingView extends FrameLayout {
    private Context mContext;
    private InvitationRankingViewCallBack invitationRankingViewCallBack;

    public InvitationRankingView(Context context) {
        super(context);
        mContext = context;
    }

    public InvitationRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public InvitationRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * A null bean returns with nothing added. Each call appends a new highlight and tab row
     * without removing existing children.
     */
    public void setTabData(final RangkingBean bean) {
        if (bean == null) {
            return;
        }

        try {
            // The view sizes itself to its content's width and a fixed 28 dp height, centred in
            // its parent.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(mContext, 28));
            layoutParams.gravity = Gravity.CENTER;
            setLayoutParams(layoutParams);
            setBackgroundResource(bean.drawableIdPraBg);
            //1. 添加动画的view
            LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Added before the tab row, so the frame draws it beneath the tab images.
            final ImageView tranBgImg = new ImageView(mContext);
            tranBgImg.setImageResource(bean.drawableIdTranBg);
            layoutParams1.gravity = Gravity.LEFT;

            tranBgImg.setLayoutParams(layoutParams1);
            addView(tranBgImg);
            //2.添加中间的view，并且添加点击事件；
            LinearLayout viewGroup = new LinearLayout(mContext);
            viewGroup.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewGroup.setLayoutParams(layoutParams2);

            for (int i = 0; i < bean.drawableIds.length; i++) {
                final ImageView img = new ImageView(mContext);

                img.setImageResource(bean.drawableIds[i]);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                img.setLayoutParams(lp);
                final int finalI = i;
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The target offset uses the tapped image's width as the step for each
                            // earlier tab; with three tabs 80 px wide, tapping the third moves the
                            // highlight to 160.
                            setAnimito(tranBgImg, tranBgImg.getX(), finalI * img.getWidth());
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }

                    }

                    private void setAnimito(ImageView where, float oldX, float newX) {
                        // Tapping the tab already under the highlight returns here, so the
                        // callback fires only when the position changes.
                        if (oldX == newX) {
                            return;
                        }
                        try {
                            // Animates over 200 ms from the highlight's current x; the callback
                            // runs right after start, not when the animation ends.
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(where,"translationX",oldX,newX);
                            objectAnimator.setDuration(200);
                            objectAnimator.start();
                            if (invitationRankingViewCallBack != null) {
                                invitationRankingViewCallBack.onClickView(finalI);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                viewGroup.addView(img);
            }

            addView(viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInvitationRankingViewCallBack(InvitationRankingViewCallBack invitationRankingViewCallBack) {
        this.invitationRankingViewCallBack = invitationRankingViewCallBack;
    }

    /**
     * Holds drawable ids for the strip background, the sliding image and one image per tab in tab
     * order; the array length sets the number of tabs.
     */
    public static class RangkingBean {
        public int drawableIdPraBg, drawableIdTranBg;

        public RangkingBean(int drawableIdPraBg, int drawableIdTranBg, Integer[] drawableIds) {
            this.drawableIdPraBg = drawableIdPraBg;
            this.drawableIdTranBg = drawableIdTranBg;
            this.drawableIds = drawableIds;
        }

        public Integer[] drawableIds;

    }

    /**
     * Receives the zero-based index of the tapped tab.
     */
    public interface InvitationRankingViewCallBack {
        void onClickView(int position);
    }
}
