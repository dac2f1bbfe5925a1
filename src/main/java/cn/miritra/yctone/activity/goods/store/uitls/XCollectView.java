/*
 * Shows a collect toggle button of fixed 68 by 30 dp size whose look follows a collected flag.
 * setCollectView sets the flag and the callback and then redraws. A tap flips the flag and reports
 * the new value to the callback, but the icon, text and background change only on the next
 * setCollectView call.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;

import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.track.aspect.ClickAspect;

/***
 * 收藏按钮
 */
public class XCollectView extends LinearLayout {
    private Context mContext;
    private LinearLayout mLL;
    private ImageView mIv;
    private TextView mTv;

    private boolean mIsCollected = false;
    private CallBack mCallBack;

    public XCollectView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor, the one layout inflation uses, builds the child views.
     */
    public XCollectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = inflate(mContext, R.layout.goods_store_ll_item0, null);
        mIv = (ImageView) view.findViewById(R.id.iv_collect_ioc);
        mTv = (TextView) view.findViewById(R.id.tv_collect_text);
        mLL = (LinearLayout) view.findViewById(R.id.ll_collect);
        mLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a callback a tap does nothing at all, not even flipping the flag.
                    if (mCallBack != null) {
                        mIsCollected = !mIsCollected;
                        mCallBack.onCollect(mIsCollected);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        LayoutParams layoutParams = new LayoutParams(UIUtil.dip2px(getContext(), 68), UIUtil.dip2px(getContext(), 30));
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        this.addView(view);
    }

    /**
     * Call this to show the initial state, and again after each tap to show the result, since the
     * click handler only flips the flag.
     */
    public void setCollectView(String planId, boolean isCollect, CallBack callBack) {
        mIsCollected = isCollect;
        mCallBack = callBack;
        setUpdateView();
    }

    private void setUpdateView() {

        try {

            // A collected flag picks the bg_r6_ff background, the yes icon and 已收藏; otherwise the
            // view gets the bg_r6_dc2828 background, the no icon and "+ 收藏".
            mLL.setBackgroundResource(mIsCollected ? R.drawable.bg_r6_ff : R.drawable.bg_r6_dc2828);
            mIv.setImageResource(mIsCollected ? R.drawable.ic_b_collect_yes : R.drawable.ic_b_collect_no);
            mTv.setText(mIsCollected ? "已收藏" : "+ 收藏");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CallBack {
        void onCollect(boolean collect);
    }
}
