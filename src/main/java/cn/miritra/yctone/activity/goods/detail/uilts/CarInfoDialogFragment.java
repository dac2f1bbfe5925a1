/*
 * Bottom sheet that lists car brand, factory and series lines from a list passed in through the
 * fragment arguments. newInstance stores the list in a Bundle, onViewCreated reads it back and
 * binds it into a vertical RecyclerView, and onStart sets the sheet's height and peek height to
 * 380dp and clears the container's background. Because the list lives in the arguments, it
 * survives fragment recreation, unlike a field set after construction.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.bean.CarAdapterInfoBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class CarInfoDialogFragment extends BottomSheetDialogFragment {
    /**
     * Bundle key that newInstance writes and onViewCreated reads; both must use the same key.
     */
    private static String CarAdapterInfoBeanList = "CarAdapterInfoBeanList";   //  CarAdapterInfoBean 对象

    public static CarInfoDialogFragment newInstance(ArrayList<CarAdapterInfoBean> arrayList) {
        Bundle args = new Bundle();
        args.putSerializable(CarAdapterInfoBeanList, arrayList);
        CarInfoDialogFragment fragment = new CarInfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here; the dialog adds it to the
        // sheet container later.
        return inflater.inflate(R.layout.layout_recycler_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any failure while reading or binding is caught and printed, leaving the sheet empty
        // instead of crashing. This covers missing arguments, a wrong type, or a context that is
        // not an Activity.
        try {
            ArrayList<CarAdapterInfoBean> arrayList = (ArrayList<CarAdapterInfoBean>) getArguments().getSerializable(CarAdapterInfoBeanList);
            RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter is given the fragment's context cast to Activity, so this only works
            // when the host is an Activity.
            recycler_view.setAdapter(new XQuickAdapter<CarAdapterInfoBean>(((Activity) getContext()), arrayList, R.layout.car_goods_info) {
                @Override
                public void convert(QuickViewHolder holder, CarAdapterInfoBean model, int pos) {
                    // Each row fills three text views, one each for brand, factory and series.
                    holder.setTextIsEmptyVisibility(R.id.tv_title_1, model.getCarBrandInfo());
                    holder.setTextIsEmptyVisibility(R.id.tv_title_2, model.getCarFactoryInfo());
                    holder.setTextIsEmptyVisibility(R.id.tv_title_3, model.getCarSeriesInfo());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material container that wraps this view; its height is
            // fixed at 380dp converted to pixels.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(380f);
        }
        View view = getView();
        // Posted so it runs after layout. By then the view's parent carries CoordinatorLayout
        // params with a BottomSheetBehavior. Setting the peek height equal to the height makes the
        // sheet open at its full 380dp.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setPeekHeight(DensityUtil.dp2px(380f));
                // A transparent container lets the inflated layout's own background show instead
                // of the sheet's default.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }
}
