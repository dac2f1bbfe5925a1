/*
 * A toolbar variant that uses a title layout with a title text and two extra clickable texts,
 * tv_car_ex and tv_car_ed. Its chained setters change the visibility, text and color of those two
 * texts.
 */
package cn.miritra.yctone.activity.main.shop.uitils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;

public class XToolbarStoreCar extends XToolbar {
    private TextView tvTitle;
    private TextView tvEx;
    private TextView tvEd;

    public XToolbarStoreCar(Context context) {
        super(context);
    }

    public XToolbarStoreCar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViewInflate() {
        // Called by the base XToolbar to build mTitleView. The two extra texts report clicks to
        // this toolbar, so the base class's onClick handling receives them.
        mTitleView = View.inflate(mContext, R.layout.x_toolbar_title_car, null);
        tvTitle = (TextView) mTitleView.findViewById(R.id.tv_car_title);
        tvEx = (TextView) mTitleView.findViewById(R.id.tv_car_ex);
        tvEx.setOnClickListener(this);
        tvEd = (TextView) mTitleView.findViewById(R.id.tv_car_ed);
        tvEd.setOnClickListener(this);
    }

    public XToolbarStoreCar setTvExVisibility(int visibility) {
        // The null checks turn each setter into a no-op when it is called before initViewInflate
        // has created the views.
        if (tvEx != null) tvEx.setVisibility(visibility);
        return this;
    }

    public XToolbarStoreCar setTvEdVisibility(int visibility) {
        if (tvEd != null) tvEd.setVisibility(visibility);
        return this;
    }

    public XToolbarStoreCar setTvEd(String text, int color) {
        if (tvEd != null) {
            tvEd.setText(text);
            tvEd.setTextColor(color);
        }
        return this;
    }

    public XToolbarStoreCar setTvEx(String text, int color) {
        if (tvEx != null) {
            tvEx.setText(text);
            tvEx.setTextColor(color);
        }
        return this;
    }

}
