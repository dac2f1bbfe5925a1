/*
 * Hot-sale section: one picture shown in a PartImageView configured with row 2 and span 3, where a
 * tap on a part opens the child item at that part's index, tagged with the supplierId.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.view.PartImageView;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;

/**
 * 热销
 */
public class SupplyAreaHot extends VBaseAdapter {
    public SupplyAreaHot(Activity context, IndexItemBean item) {
        super(context, item);
    }

    @Override
    public void initView() {
        setAdapter(new LinearLayoutHelper(), R.layout.item_supply_area_02);
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    @Override
    public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {
        PartImageView imageView = holder.getView(R.id.part_image);
        holder.setImageUrl(R.id.part_image, item.bgPic);
        imageView.setRow(2);
        imageView.setSpan(3);
        imageView.setOnPartClickListener(new PartImageView.OnPartClickListener() {
            @Override
            public void OnPartClick(int position) {
                try {
                    // The part index selects items directly; an index past the list end throws,
                    // and the empty catch drops the tap.
                    IndexItemBean indexItemBean = item.items.get(position);
                    // Stamped onto the child bean itself before navigating.
                    indexItemBean.supplierId = supplierId;
                    TargetUtil.targetClick(mActivity, indexItemBean);
                } catch (Exception ex) {
                }
            }
        });
    }
}
