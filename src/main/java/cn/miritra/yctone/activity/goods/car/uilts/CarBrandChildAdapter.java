/*
 * Renders brand rows, each with an icon and a name, in a linear vlayout section and passes a
 * tapped row's brand to the supplied CallBack. A bottom divider appears under a row when the next
 * brand starts a different first letter, which marks where one letter's group ends.
 */
package cn.miritra.yctone.activity.goods.car.uilts;

import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoBrandBean;
import cn.miritra.yctone.adapter.comm.VQuickAdapter;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class CarBrandChildAdapter extends VQuickAdapter<CarInfoBrandBean> {

    private CallBack mCallBack;

    public CarBrandChildAdapter(List<CarInfoBrandBean> datas, CallBack callBack) {
        super(datas, new LinearLayoutHelper(), R.layout.brand_item_brand);
        this.mCallBack = callBack;
    }

    @Override
    public void convert(QuickViewHolder holder, final CarInfoBrandBean item, int position) {
        holder.setImageUrl(R.id.iv_head_icon, item.getOssIcon());
        TextView tvNameView = holder.getView(R.id.tv_name);
        tvNameView.setText(item.getBrandName());

        // 底部的线
        holder.setVisible(R.id.v_item_bottom_line, View.GONE);
        // The divider is first reset to GONE because holders are reused. Only rows below size - 2
        // are compared with their successor, so with 5 brands only positions 0 to 2 can show the
        // line. The current item's letter must not be null, since equals is called on it.
        if (position < getData().size() - 2) {
            CarInfoBrandBean brandBean = getData().get(position + 1);
            if (!item.getFirstLetter().equals(String.valueOf(brandBean.getFirstLetter())))
                holder.setVisible(R.id.v_item_bottom_line, View.VISIBLE);
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception from the callback is printed rather than thrown out of onClick. The
                // finally block passes the view to ClickAspect whether or not the callback failed.
                try {
                    mCallBack.onClickCallBack(item);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Implementations may throw; the row's click listener catches the exception.
     */
    public interface CallBack {
        void onClickCallBack(CarInfoBrandBean s) throws Exception;
    }
}
