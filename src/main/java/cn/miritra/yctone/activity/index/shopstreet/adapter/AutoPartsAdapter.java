/*
 * Binds each PartsCentreBoBean to a row showing its image, name, opening hours, address and
 * distance. Tapping the row opens ShopStreetDetailActivity with the bean.
 */
package cn.miritra.yctone.activity.index.shopstreet.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreBoBean;
import cn.miritra.yctone.activity.index.shopstreet.fragment.ShopStreetDetailActivity;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;

public class AutoPartsAdapter extends XQuickAdapter<PartsCentreBoBean> {

    public AutoPartsAdapter(Activity activity) {
        super(activity, R.layout.shop_street_two_item_2);
    }

    @Override
    public void convert(QuickViewHolder holder, final PartsCentreBoBean item, int position) {
        holder.setImageUrl(R.id.siv_header, item.image);
        holder.setText(R.id.tv_name, item.name);
        // getTime() supplies the hours text that follows the fixed label.
        holder.setText(R.id.tv_time, "营业时间 " + item.getTime());
        holder.setText(R.id.tv_address, item.address);
        holder.setText(R.id.tv_distance, item.distance);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    // The bean is stored under its simple class name, so the detail screen has to
                    // read it back with that same key.
                    bundle.putSerializable(PartsCentreBoBean.class.getSimpleName(), item);
                    startActivity(ShopStreetDetailActivity.class, bundle);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

}
