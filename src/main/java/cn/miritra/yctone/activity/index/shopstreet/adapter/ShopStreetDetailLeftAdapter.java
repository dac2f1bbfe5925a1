/*
 * Draws a list of floors and highlights the one whose id equals mCurrentId with a bottom line,
 * bold 16dp darker text and a white background. Every other row gets plain 14dp grey text and a
 * transparent background. Tapping a different floor makes it current, redraws all rows through
 * notifyItemsData, then tells the OnLeftItemClickListener. Tapping the current floor does nothing.
 */
package cn.miritra.yctone.activity.index.shopstreet.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreFloor;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;

public class ShopStreetDetailLeftAdapter extends XQuickAdapter<PartsCentreFloor> {

    /**
     * Id of the highlighted floor. While it is null no row matches, because equals is called on
     * item.id with null as the argument.
     */
    private String mCurrentId;
    private int mDefColor = Color.parseColor("#666666");
    private int mSelColor = Color.parseColor("#333333");
    private OnLeftItemClickListener mOnLeftItemClickListener;

    public ShopStreetDetailLeftAdapter(Activity activity) {
        super(activity, R.layout.shop_street_stord_left);
    }

    @Override
    public void convert(QuickViewHolder holder, final PartsCentreFloor item, int position) {
        TextView textView = holder.getView(R.id.tv_name);
        textView.setText(item.floorName);
        if (item.id.equals(mCurrentId)) {
            holder.setVisible(R.id.v_item_bottom_line, View.VISIBLE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(mSelColor);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.getView().setBackgroundColor(Color.WHITE);
        } else {
            holder.setVisible(R.id.v_item_bottom_line, View.GONE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(mDefColor);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getView().setBackgroundColor(Color.TRANSPARENT);
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The early return still runs the finally block, so the click is reported
                    // either way.
                    if (item.id.equals(mCurrentId))
                        return;
                    mCurrentId = item.id;
                    // The current id is stored and a redraw requested before the listener runs, so
                    // the listener already sees the new selection.
                    notifyItemsData();
                    if (mOnLeftItemClickListener != null) {
                        mOnLeftItemClickListener.onLeftItemClick(item);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Only stores the id. Rows already drawn keep their old highlight until they are bound again.
     */
    public void setCurrentId(String mCurrentId) {
        this.mCurrentId = mCurrentId;
    }

    public void setOnLeftItemClickListener(OnLeftItemClickListener onLeftItemClickListener) {
        mOnLeftItemClickListener = onLeftItemClickListener;
    }

    public interface OnLeftItemClickListener {

        void onLeftItemClick(PartsCentreFloor item);

    }
}
