/*
 * Renders one hot-merchant block through a single linear layout helper and one item layout. Each
 * bind shows a background image and a one-row, three-column part image. A tap on a part routes the
 * matching child of item.items, tagged with this adapter's supplierId. A tap on the whole row goes
 * to CommListener with the same merchant id.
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
 * 热门商家--二
 */
public class SupplyAreaHotTwo extends VBaseAdapter {
    public SupplyAreaHotTwo(Activity activity, IndexItemBean item) {
        super(activity, item);
    }

    @Override
    public void initView() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        setAdapter(helper, R.layout.item_supply_hot_02);
    }

    @Override
    public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {
        holder.setImageUrl(R.id.iv_bg, item.bgPic);
        final PartImageView view = holder.getView(R.id.part_image);
        // The index handed to OnPartClick is used directly as a position in item.items, so the
        // parts line up with the children in list order.
        view.setRow(1);
        view.setSpan(3);
        view.setOnPartClickListener(new PartImageView.OnPartClickListener() {
            @Override
            public void OnPartClick(int index) {
                // An index past the end of item.items, or a null list, throws here, and the empty
                // catch silently drops that tap.
                try {
                    IndexItemBean bean = item.items.get(index);
                    // The child is stamped with this adapter's supplierId before routing, so the
                    // merchant id travels with the bean into TargetUtil.targetClick.
                    bean.supplierId = supplierId;
                    TargetUtil.targetClick(mActivity, bean);
                } catch (Exception e) {

                }
            }
        });
        // 商家信息
        holder.setOnClickListener(new CommListener(mActivity, item, supplierId));
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

}
