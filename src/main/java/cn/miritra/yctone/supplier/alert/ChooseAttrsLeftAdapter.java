/*
 * Binds the attribute groups shown in the left grid of the attribute chooser and tracks which one
 * is selected. The selected row gets a white background, a visible marker line and red text, while
 * the others are transparent with grey text. A tap on an unselected row moves the selection,
 * redraws every row and reports the group to the listener.
 */
package cn.miritra.yctone.supplier.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.GoodsPreviewAttrsBean;

import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;

public class ChooseAttrsLeftAdapter extends CommAdapter<GoodsPreviewAttrsBean> {

    public ChooseAttrsLeftAdapter(Context context) {
        super(context, R.layout.supplier_pop_item_attr_left);
    }

    /**
     * Index of the highlighted row. It starts at 0, so the first group is highlighted before any
     * tap.
     */
    private int mPosition;

    @Override
    public void convert(XQuickViewHolder helper, final GoodsPreviewAttrsBean item, final int position) {
        helper.setText(R.id.tv_attr_name, item.getAttrValueName());

        if (position == mPosition) {
            helper.getView().setBackgroundColor(Color.WHITE);
            helper.setVisible(R.id.v_attr_line, true);
            helper.setTextColor(R.id.tv_attr_name, Color.parseColor("#dd2828"));
        } else {
            helper.getView().setBackgroundColor(Color.TRANSPARENT);
            helper.setVisible(R.id.v_attr_line, false);
            helper.setTextColor(R.id.tv_attr_name, Color.parseColor("#333333"));
        }


        helper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tapping the row that is already selected does nothing. Example: with the
                    // highlight at 0, tapping row 2 sets it to 2, rebinds all rows and reports row
                    // 2, and tapping row 2 again is ignored.
                    if (mPosition != position) {
                        mPosition = position;
                        // A full refresh is needed because both the old and the new row change
                        // their look.
                        notifyDataSetChanged();

                        if (null != onItemClickListener) {
                            onItemClickListener.onItemClick(item, position);
                        }
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsPreviewAttrsBean bean, int position);
    }
}
