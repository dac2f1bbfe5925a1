/*
 * Shows factories as groups. Each group has a header with the factory name and one child row per
 * series in that factory's series list, and no footer. Tapping a child passes the factory name and
 * the series id to the CallBack. The list is kept by reference and read on every count and bind,
 * so changes made by its owner appear once the adapter is notified.
 */
package cn.miritra.yctone.activity.goods.car.uilts;

import android.content.Context;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoFactoriesBean;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoFactoriesVosBean;

import com.miritra.base.views.groupedadapter.BaseViewHolder;
import com.miritra.base.views.groupedadapter.GroupedRecyclerViewAdapter;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class CarFactoriesGroupedAdapter extends GroupedRecyclerViewAdapter {

    private List<CarInfoFactoriesBean> list;
    private CallBack mCallBack;

    public CarFactoriesGroupedAdapter(Context context, List<CarInfoFactoriesBean> list, CallBack callBack) {
        super(context);
        this.list = list;
        mCallBack = callBack;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarInfoFactoriesVosBean> carInfoSeriesVOS = list.get(groupPosition).getCarInfoSeriesVOS();
        // A factory with a null series list shows only its header.
        return carInfoSeriesVOS == null ? 0 : carInfoSeriesVOS.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Every group uses the same header layout, whatever the viewType.
     */
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.car_moder_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.car_moder_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // 父标题名字
        holder.setText(R.id.tv_name, list.get(groupPosition).getFctName());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        CarInfoFactoriesBean bean = list.get(groupPosition);
        // The listener captures bean and childBean, so a click reports the values bound at that
        // moment and not a later lookup by position.
        CarInfoFactoriesVosBean childBean = bean.getCarInfoSeriesVOS().get(childPosition);

        holder.setText(R.id.tv_name, childBean.getSeriesName());

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A callback exception is printed, and ClickAspect still gets the view in finally.
                try {
                    mCallBack.onClickCallBack(bean.getFctName(), childBean.getBusSeriesId());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    public interface CallBack {
        /**
         * title receives the factory name of the group holding the tapped series.
         */
        void onClickCallBack(String title, String seriesId) throws Exception;
    }
}
