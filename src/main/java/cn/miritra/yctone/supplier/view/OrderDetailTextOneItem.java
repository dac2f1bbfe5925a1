/*
 * A labelled row for order detail pages, with a name text view and a value text view. The static
 * addItem builds a row, sets its label and appends it to a LinearLayout. It returns the row so the
 * caller can fill the value afterwards with setValue.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class OrderDetailTextOneItem extends ViewCreator {

    private TextView mTvName;
    private TextView mTvValue;

    public OrderDetailTextOneItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_detail_text_one_new;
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


    /**
     * Only the label is set here. Each row is appended at the end of the container, so rows appear
     * in the order addItem is called.
     */
    public static OrderDetailTextOneItem addItem(Activity activity, LinearLayout container, String text) {
        OrderDetailTextOneItem detailTextItem = new OrderDetailTextOneItem(activity, container);
        detailTextItem.setName(text);
        container.addView(detailTextItem.getContentView());
        return detailTextItem;
    }
}
