/*
 * Shows a second-level right-side panel with two lists: engine displacements on the left and year
 * groups from carInfoYears on the right. Choosing an engine loads its years and swaps the right
 * adapter. The right adapter reports a picked spec id back through this class's own
 * onClickCallBack, which only stores it in mBusSpecId. The confirm button, tv_right, then passes
 * the stored id to the callback given to setData and closes the panel. setData must run before any
 * confirm, because it supplies mCallBack and recyclerViewRight.
 */
package cn.miritra.yctone.activity.goods.car;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoEnginesBean;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoYearsBean;
import cn.miritra.yctone.activity.goods.car.presenter.CarModelAreaPresenters;
import cn.miritra.yctone.activity.goods.car.uilts.CarYearsGroupedAdapter;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.List;

public class CarBrandCDialog implements CarYearsGroupedAdapter.CallBack {

    private QuickDialog mDialog;
    /**
     * Set in setData. Both the initial year load and each left-list tap use it to swap in a new
     * years adapter.
     */
    private RecyclerView recyclerViewRight;
    private CarYearsGroupedAdapter.CallBack mCallBack;
    /**
     * The last spec id reported by the years adapter. setData does not reset it, so a value picked
     * earlier on the same instance stays set.
     */
    private String mBusSpecId;

    public CarBrandCDialog(Activity activity) {

        if (mDialog == null) {
            QuickDialog.Builder builder = new QuickDialog.Builder(activity).setContentView(R.layout.car_brands_c_dialog)
                    .setIsDimEnabled(true).setContentViewBgRadius(0).setContentViewBgColor(Color.WHITE).fullWidth().fullHeight()
                    .fromRight(true);
            // Same sizing as the first-level panel: 85% of the screen width, for example 918 px on
            // a 1080 px screen.
            mDialog = builder.setWidth((int) (0.85 * PhoneUtils.getMobileWidth(activity))).create();
        }

        mDialog.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        mDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    try {
                        // Confirming before any spec has been reported (as judged by
                        // BaseStringUtils.isEmpty) shows a toast and leaves the panel open.
                        if (BaseStringUtils.isEmpty(mBusSpecId)) {
                            TSUtil.show("请先选择");
                            return;
                        }
                        // When opened from CarBrandBDialog, this callback forwards the id outward
                        // and closes the outer panel too.
                        mCallBack.onClickCallBack(mBusSpecId);
                        // After delivery, the callback and the right list reference are cleared;
                        // setData assigns both again before the panel's next use.
                        mCallBack = null;
                        recyclerViewRight = null;
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block whether or not the callback threw, so the panel
                    // closes in either case.
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }


    /**
     * Precondition: carInfoEnginesBeans must be non-empty, since element 0 is marked selected and
     * used for the first years request.
     */
    public void setData(final Activity activity, String specifications, final List<CarInfoEnginesBean> carInfoEnginesBeans, CarYearsGroupedAdapter.CallBack callBack) {
        mCallBack = callBack;
        ((TextView) mDialog.findViewById(R.id.tv_title_b)).setText("" + specifications);
        // Highlights the first engine so the left list matches the years loaded for it below.
        carInfoEnginesBeans.get(0).setSelect(true);

        RecyclerView recyclerViewLeft;
        recyclerViewLeft = mDialog.findViewById(R.id.recycler_view_left);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        XQuickAdapter quickAdapterLeft = new XQuickAdapter<CarInfoEnginesBean>(activity, carInfoEnginesBeans, R.layout.car_moder_header_left) {
            @Override
            public void convert(QuickViewHolder holder, final CarInfoEnginesBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getDisplacement());
                // The selected engine is drawn red and the others grey.
                holder.setTextColor(R.id.tv_name, Color.parseColor(bean.isSelect() ? "#dd2828" : "#666666"));
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // The highlight moves only after a non-empty years list arrives. An
                            // empty or null result shows a toast and keeps the previous engine
                            // highlighted.
                            getNetRightCarInfoYears(activity, bean.getBusSeriesEngineId(), bean.getBusSeriesId(), new BeanCallback<List<CarInfoYearsBean>>() {
                                @Override
                                public void onSucceed(BaseResponseHead head, List<CarInfoYearsBean> carInfoYearsBeans) {

                                    if (carInfoYearsBeans != null && carInfoYearsBeans.size() > 0) {
                                        // Clears every engine's flag before setting this one, so
                                        // at most one row is highlighted; notifyDataSetChanged
                                        // then rebinds the colours.
                                        bean.setClearSelect(carInfoEnginesBeans);
                                        bean.setSelect(true);
                                        notifyDataSetChanged();
                                        // Passes this dialog as the adapter's callback, so spec
                                        // picks land in onClickCallBack and update mBusSpecId.
                                        CarYearsGroupedAdapter carModelRightAdapter = new CarYearsGroupedAdapter(activity.getApplicationContext(), carInfoYearsBeans, CarBrandCDialog.this);
                                        recyclerViewRight.setAdapter(carModelRightAdapter);
                                    } else
                                        TSUtil.show("暂无相关数据");
                                }
                            });
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }

                    }
                });
            }
        };

        recyclerViewLeft.setAdapter(quickAdapterLeft);


        recyclerViewRight = mDialog.findViewById(R.id.recycler_view_right);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        // Initial right-list load for the first engine, the same one highlighted above. The panel
        // is shown without waiting for this request.
        getNetRightCarInfoYears(activity, carInfoEnginesBeans.get(0).getBusSeriesEngineId(), carInfoEnginesBeans.get(0).getBusSeriesId(), new BeanCallback<List<CarInfoYearsBean>>() {
            @Override
            public void onSucceed(BaseResponseHead head, List<CarInfoYearsBean> carInfoYearsBeans) {
                if (carInfoYearsBeans != null && carInfoYearsBeans.size() > 0) {
                    CarYearsGroupedAdapter carModelRightAdapter = new CarYearsGroupedAdapter(activity.getApplicationContext(), carInfoYearsBeans, CarBrandCDialog.this);
                    recyclerViewRight.setAdapter(carModelRightAdapter);
                } else
                    TSUtil.show("暂无相关数据");
            }
        });
        show();
    }

    /**
     * 获取年款列表
     */
    private void getNetRightCarInfoYears(Activity activity, String busSeriesEngineId, String busSeriesId, final BeanCallback<List<CarInfoYearsBean>> callBackRight) {
        // A thin wrapper; the caller's callback receives the years request's result.
        CarModelAreaPresenters.carInfoYears(activity, busSeriesEngineId, busSeriesId, callBackRight);
    }

    @Override
    public void onClickCallBack(String text) throws Exception {
        // Only records the pick. Nothing is delivered outward until the confirm button is pressed.
        mBusSpecId = text;
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    /**
     * Only hides the dialog; the lists, the callback and mBusSpecId stay as they were.
     */
    public void dismiss() {

        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }
}
