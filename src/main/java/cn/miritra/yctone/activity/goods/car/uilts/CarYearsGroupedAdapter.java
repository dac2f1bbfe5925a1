/*
 * Lists year groups. Each header shows the year type, and each spec in the group's list is a child
 * row; a selected spec shows its select view and a highlight text color. Tapping a child reports
 * its spec id to the CallBack, then clears the selection, marks that child and redraws every row.
 * The selection flag is stored in the beans, so it survives rebinding and is seen by anyone else
 * holding the same list.
 */
package cn.miritra.yctone.activity.goods.car.uilts;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoYearsBean;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoYearsListBean;

import com.miritra.base.views.groupedadapter.BaseViewHolder;
import com.miritra.base.views.groupedadapter.GroupedRecyclerViewAdapter;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class CarYearsGroupedAdapter extends GroupedRecyclerViewAdapter {

    private List<CarInfoYearsBean> list;
    private CallBack mCallBack;

    public CarYearsGroupedAdapter(Context context, List<CarInfoYearsBean> list, CallBack callBack) {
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
        List<CarInfoYearsListBean> carInfoSpecVOList = list.get(groupPosition).getCarInfoSpecVOList();
        // A year group with a null spec list shows only its header.
        return carInfoSpecVOList == null ? 0 : carInfoSpecVOList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.car_moder_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because no group has a footer.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.car_moder_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // 父标题名字
        holder.setText(R.id.tv_name, list.get(groupPosition).getYearType());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        final CarInfoYearsBean bean = list.get(groupPosition);
        // Both beans are final so the click listener can change this exact child's selection
        // later.
        final CarInfoYearsListBean childBean = bean.getCarInfoSpecVOList().get(childPosition);

        TextView tvNameView = holder.get(R.id.tv_name);
        TextView tvSelectView = holder.get(R.id.tv_select);

        tvNameView.setText(childBean.getSpecName());

        // Visibility and color are set both ways on every bind because holders are reused, and a
        // reused row would otherwise keep a previous row's mark.
        tvSelectView.setVisibility(childBean.isSelect() ? View.VISIBLE : View.GONE);

        tvNameView.setTextColor(Color.parseColor(childBean.isSelect() ? "#dd2828" : "#333333"));
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The callback runs first. If it throws, the catch skips the clear, the mark
                    // and the refresh, so the previous selection stays on screen.
                    mCallBack.onClickCallBack(childBean.getBusSpecId());
                    // 清除选择状态
                    bean.setClearSelect(list);
                    // The whole list goes to setClearSelect before this child is flagged, so the
                    // new flag is set after the clear and is not undone by it. The following
                    // notifyDataSetChanged rebinds every group, so a mark in another group is
                    // redrawn too.
                    childBean.setSelect(true);
                    //刷新列表
                    notifyDataSetChanged();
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
         * Implementations may throw; a throw cancels the selection update in the click handler.
         */
        void onClickCallBack(String busSpecId) throws Exception;
    }
}
