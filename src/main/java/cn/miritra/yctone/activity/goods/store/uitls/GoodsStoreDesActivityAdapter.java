/*
 * Lists a store's description rows from BaseBean items, using type both as the view type and to
 * pick the layout: 1 is a title and text row, 2 is a title with a star rating, and any other value
 * gets a divider layout. Type 1 rows whose extra equals the marker constant are drawn as a small
 * grey note, with no top padding and the title's visibility switched by that same flag.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.utils.CTRatingBar;
import com.utils.BaseUIUtils;

public class GoodsStoreDesActivityAdapter extends XQuickAdapter<BaseBean> {

    public static final String GSDAAXMAKE = "注意显示";

    public GoodsStoreDesActivityAdapter(Context mContext) {
        // The context must be an Activity, and the adapter starts with no data list.
        super((Activity) mContext, null,
                new XQuickMultiSupport<BaseBean>() {
                    @Override
                    public int getLayoutId(BaseBean item, int position) {
                        if (item.type == 1) {
                            return R.layout.item_goods_stord_des;
                        } else if (item.type == 2) {
                            return R.layout.item_goods_stord_des_star;
                        }
                        return R.layout.line_cc_10;
                    }

                    @Override
                    public int getItemViewType(BaseBean item, int position) {
                        return item.type;
                    }

                    @Override
                    public boolean isSpan(BaseBean item) {
                        // Every type except 100 spans the full width.
                        return item.type != 100;
                    }

                    @Override
                    public int getSpanSize(BaseBean item, int position) {
                        return 0;
                    }

                    @Override
                    public int getViewTypeCount() {
                        // Declares ten view types, enough for small type values such as 1 and 2.
                        return 10;
                    }

                });
    }

    @Override
    public void convert(QuickViewHolder holder, BaseBean item, int position) {
        try {
            if (item.type == 1) {
                // String concatenation turns a null extra into the text "null" instead of
                // throwing.
                holder.setText(R.id.des_tv_title, item.extra + "");
                TextView tvDes = (TextView) holder.getView(R.id.des_tv_des);
                tvDes.setText(item.des + "");
                // Marker rows get 0dp top padding and all others 15dp; every row has 15dp sides
                // and 10dp bottom.
                int paTop = BaseUIUtils.dip2px(GSDAAXMAKE.equals(item.extra) ? 0 : 15);
                int padding = BaseUIUtils.dip2px(15);
                holder.getView().setPadding(padding, paTop, padding, BaseUIUtils.dip2px(10));
                holder.setINVisible(R.id.des_tv_title, GSDAAXMAKE.equals(item.extra));
                // Marker text is 10dp and #999999, normal text 15dp and #333333.
                tvDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, GSDAAXMAKE.equals(item.extra) ? 10 : 15);
                tvDes.setTextColor(Color.parseColor(GSDAAXMAKE.equals(item.extra) ? "#999999" : "#333333"));

            } else if (item.type == 2) {
                holder.setText(R.id.des_tv_title, item.extra + "");
                // The score is rounded up to whole stars: "4.2" selects 5 and "3" selects 3; a
                // non-numeric des throws and is caught below, so the stars are left as they were.
                int progress = (int) Math.ceil(Double.parseDouble(item.des));
                CTRatingBar ctRatingBar = (CTRatingBar) holder.getView(R.id.des_tv_title_id_star);
                ctRatingBar.setCountSelected(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
