/*
 * Picks each row's layout and span from SorderService.type for the adapter: type 1 uses
 * item_order_m1, type 12 uses item_order_m3 and every other type uses item_order_m2.
 */
package cn.miritra.yctone.activity.main.order;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.SorderService;

import com.miritra.base.adapter.XQuickMultiSupport;

public class OrderManagerSupport implements XQuickMultiSupport<SorderService> {


    @Override
    public int getLayoutId(SorderService data, int position) {
        if (data.type == 1) {
            return R.layout.item_order_m1;
        } else if (data.type == 12) {
            return R.layout.item_order_m3;
        }
        return R.layout.item_order_m2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(SorderService data, int position) {
        // The raw type value serves as the view type, so types 10 and 2 get separate view types
        // even though they share a layout.
        return data.type;
    }

    @Override
    public boolean isSpan(SorderService data) {
        // Types 1 and 12 are the rows marked as spanning.
        return data.type == 1 || data.type == 12;
    }

    @Override
    public int getSpanSize(SorderService data, int position) {
        return 0;
    }
}
