/*
 * Clickable row with a name, a price text and a right icon whose visibility callers control.
 * addItem appends the row and then sets its name; callers set the price and an OnItemClickListener
 * afterwards. Taps anywhere on the content view go to that listener if one is set, and are always
 * reported to ClickAspect.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class SupplierFinanceItem extends ViewCreator {
    private TextView mTvName;
    private TextView mTvPrice;
    private ImageView mRightIcon;
    /**
     * Null until setOnItemClickListener is called; with no listener, a tap only produces the
     * ClickAspect report.
     */
    private OnItemClickListener onItemClickListener;

    public SupplierFinanceItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_finance_item;
    }

    @Override
    public void initView(View mRootView) {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mRightIcon = (ImageView) findViewById(R.id.iv_right_icon);

        // The whole row is the touch target.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The listener is read at tap time, so a listener set after initView still
                    // takes effect.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick();
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    public void setName(String text) {
        mTvName.setText(text);
    }

    public void setPrice(String text) {
        mTvPrice.setText(text);
    }

    public static SupplierFinanceItem addItem(Activity activity, LinearLayout parent, String text) {
        SupplierFinanceItem item = new SupplierFinanceItem(activity, parent);
        // Appended before the name is set, unlike the other rows; the label still shows because
        // setName updates the view that is already attached.
        parent.addView(item.getContentView());
        item.setName(text);
        return item;
    }

    /**
     * Takes a View visibility constant such as View.GONE, not a boolean.
     */
    public void setRightIconVisible(int visibility) {
        mRightIcon.setVisibility(visibility);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The callback carries no arguments, so an owner with several rows tells them apart by the
     * listener instance it gave each row.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
