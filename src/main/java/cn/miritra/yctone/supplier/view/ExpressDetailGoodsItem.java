/*
 * Shows the goods list of a shipment, with each row giving name, attributes, count and image.
 * initView builds an empty adapter on the goods grid. setData replaces its rows with the goods
 * from the logistic data, so initView must run first.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;

import java.util.List;

public class ExpressDetailGoodsItem extends ViewCreator {

    private XGridLayout mGridLayout;

    public ExpressDetailGoodsItem(Activity activity, ViewGroup parent) {
        super(activity, parent);

    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_item_express_goods;
    }


    @Override
    public void initView(View rootView) {
        mGridLayout = (XGridLayout) findViewById(R.id.grid_layout_goods);

        adapter = new CommAdapter<SupplierGoodsBean>(getAppActivity(), R.layout.supplier_item_express_goods_item) {
            @Override
            public void convert(XQuickViewHolder holder, SupplierGoodsBean goodsItem, int position) {
                // the last item has no bottom divider
                if (position == getCount()-1){
                    holder.setVisible(R.id.v_bottom_line,false);
                }else{
                    holder.setVisible(R.id.v_bottom_line,true);
                }

                holder.setText(R.id.tv_name, goodsItem.getGoodsName());
                holder.setText(R.id.tv_attr, goodsItem.getGoodsAttrsStr());
                holder.setText(R.id.tv_count, goodsItem.getGoodsCount());
                holder.displayImage(R.id.iv_head_icon, goodsItem.getGoodsImage());
            }

        };

        mGridLayout.setAdapter(adapter);

    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }


    /**
     * Null until initView assigns it.
     */
    private CommAdapter<SupplierGoodsBean> adapter;

    /**
     * logisticData must be non-null, and its goods list replaces every current row.
     */
    public void setData(SupplierLogisticData logisticData) {

        List<SupplierGoodsBean> items = logisticData.getGoodsItems();
        adapter.replaceAll(items);
    }

}
