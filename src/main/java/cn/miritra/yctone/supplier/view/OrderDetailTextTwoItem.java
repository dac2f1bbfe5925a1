/*
 * A label-and-value row like OrderDetailTextOneItem, but with its own layout. It adds helpers for
 * a top margin, a right-hand drawable on the label and a click listener on the label. addItem
 * creates the row, sets the label and appends it to a LinearLayout, and setMargin relies on that
 * having happened.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseUIUtils;

public class OrderDetailTextTwoItem extends ViewCreator {

    private TextView mTvName;
    private TextView mTvValue;

    public OrderDetailTextTwoItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_detail_text_two;
    }

    @Override
    public void initView(View contentView) {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvValue = (TextView) findViewById(R.id.tv_value);
    }

    public void setName(String text) {
        mTvName.setText(text);
    }

    public void setValue(String text) {
        mTvValue.setText(text);
    }

    public static OrderDetailTextTwoItem addItem(Activity activity, LinearLayout container, String text) {
        OrderDetailTextTwoItem detailTextItem = new OrderDetailTextTwoItem(activity, container);
        detailTextItem.setName(text);
        container.addView(detailTextItem.getContentView());
        return detailTextItem;
    }

    /**
     * The margin is given in dp and converted with DensityUtil.dp2px; for example, setMargin(10)
     * sets a top margin of 10 dp in pixels. The cast needs the content view to carry
     * LinearLayout.LayoutParams, as it does once addItem has placed it in a LinearLayout. Any
     * other params type throws ClassCastException.
     */
    public void setMargin(int margin) {
        View contentView = getContentView();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(margin);
        contentView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean attachToRoot() {
        return false;
    }

    public void setDrawableRight(int resId) {
        BaseUIUtils.setDrawableRight(mTvName, resId);
    }

    /**
     * Only the label text view gets the listener, not the whole row.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mTvName.setOnClickListener(listener);
    }
}
