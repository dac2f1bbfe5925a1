/*
 * A row in the ship-goods form with a label, a right-hand text and an arrow. addItem builds the
 * row, sets the label and appends it to a LinearLayout. Callers then set the right-hand text, hide
 * the arrow, or attach a click handler to the row.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class SendGoodsItem extends ViewCreator {

    private TextView mTvName;
    private TextView mTvRight;
    private View mIvArrow;

    public SendGoodsItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_send_goods;
    }

    @Override
    public void initView(View contentView) {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvArrow = findViewById(R.id.iv_arrow);
    }

    public void setName(String text) {
        mTvName.setText(text);
    }

    public static SendGoodsItem addItem(Activity activity, LinearLayout container, String text) {
        SendGoodsItem detailTextItem = new SendGoodsItem(activity, container);
        detailTextItem.setName(text);
        container.addView(detailTextItem.getContentView());
        return detailTextItem;
    }

    public void setText(String text) {
        mTvRight.setText(text);
    }

    /**
     * INVISIBLE rather than GONE, so the arrow's space stays reserved in the layout.
     */
    public void hiddenArrow() {
        mIvArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * The listener is set on the row's root content view from the base class, not on one of its
     * text views.
     */
    public void setItemClick(View.OnClickListener listener) {
        mContentView.setOnClickListener(listener);
    }
}
