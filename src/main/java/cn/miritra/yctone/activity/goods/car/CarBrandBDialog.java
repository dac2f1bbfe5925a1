/*
 * Shows a right-side sliding panel, 85% of the screen wide, that lists a brand's factories and
 * their series through CarFactoriesGroupedAdapter. Tapping a series requests its engine list
 * through CarModelAreaPresenters.carInfoEngines. A non-empty result opens a second panel,
 * CarBrandCDialog. When that panel reports a chosen value, the caller's callback gets it and both
 * panels close. The child panel is created lazily, reused while this panel stays open, and dropped
 * by dismiss. Content appears only after setData, which also shows the panel.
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
import cn.miritra.yctone.activity.goods.car.bean.CarInfoFactoriesBean;
import cn.miritra.yctone.activity.goods.car.presenter.CarModelAreaPresenters;
import cn.miritra.yctone.activity.goods.car.uilts.CarFactoriesGroupedAdapter;
import cn.miritra.yctone.activity.goods.car.uilts.CarYearsGroupedAdapter;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

import java.util.List;

public class CarBrandBDialog {

    /**
     * Built once in the constructor; every method reads it, so it stays non-null for the life of
     * this object.
     */
    private QuickDialog mDialog;
    /**
     * Holds the second-level panel. It is null until the first non-empty engine list arrives and
     * is reset to null by dismiss.
     */
    private CarBrandCDialog mCarBrandCDialog;

    public CarBrandBDialog(Activity activity) {
        QuickDialog.Builder builder = new QuickDialog.Builder(activity).setContentView(R.layout.car_brands_b_dialog)
                .setIsDimEnabled(true).setContentViewBgRadius(0).setContentViewBgColor(Color.WHITE).fullWidth().fullHeight()
                .fromRight(true);
        // The explicit width follows fullWidth and sets the final size. For example, a 1080 px
        // wide screen gives (int)(0.85 * 1080) = 918 px.
        mDialog = builder.setWidth((int) (0.85 * PhoneUtils.getMobileWidth(activity))).create();

        mDialog.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    // In finally, so the click tracking call runs even if dismiss throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // The shared layout's generic title and right button are hidden; this panel shows its
        // heading in tv_title_b instead.
        mDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        mDialog.findViewById(R.id.tv_right).setVisibility(View.GONE);
    }


    /**
     * Each call rebuilds the list adapter from carInfoFactoriesBeans and then shows the panel.
     * String concatenation means a null fctName is shown as the text "null".
     */
    public void setData(Activity activity, String fctName, List<CarInfoFactoriesBean> carInfoFactoriesBeans, final CarYearsGroupedAdapter.CallBack callBack) {
        ((TextView) mDialog.findViewById(R.id.tv_title_b)).setText("" + fctName);
        RecyclerView recyclerView = mDialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        final CarFactoriesGroupedAdapter carFactoriesGroupedAdapter = new CarFactoriesGroupedAdapter(activity.getApplicationContext(), carInfoFactoriesBeans, new CarFactoriesGroupedAdapter.CallBack() {
            @Override
            public void onClickCallBack(String fctName, String busSeriesId) throws Exception {

                // The engine request is asynchronous, and only the success path is handled here,
                // so nothing opens until onSucceed runs.
                CarModelAreaPresenters.carInfoEngines(activity, busSeriesId, new BeanCallback<List<CarInfoEnginesBean>>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, List<CarInfoEnginesBean> danVOList) {
                        // A null or empty engine list shows a toast and opens no child panel. This
                        // also guarantees CarBrandCDialog.setData never receives an empty list,
                        // which it needs because it reads element 0.
                        if (danVOList != null && danVOList.size() > 0) {
                            // Reuses the existing child panel across taps; a fresh one is built
                            // only after dismiss has cleared it.
                            if (mCarBrandCDialog == null)
                                mCarBrandCDialog = new CarBrandCDialog(activity);
                            mCarBrandCDialog.setData(activity, fctName, danVOList, new CarYearsGroupedAdapter.CallBack() {
                                @Override
                                public void onClickCallBack(String text) throws Exception {
                                    try {
                                        // Passes the value on first and closes second. If callBack
                                        // throws, the exception is printed and this panel stays
                                        // open.
                                        callBack.onClickCallBack(text);
                                        dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else
                            TSUtil.show("暂无相关数据");
                    }
                });

            }
        });
        recyclerView.setAdapter(carFactoriesGroupedAdapter);
        show();
    }


    public void show() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    /**
     * Closes the child panel even when this panel is not showing. Clearing the reference makes the
     * next tap build a new CarBrandCDialog.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        if (mCarBrandCDialog != null) {
            mCarBrandCDialog.dismiss();
            mCarBrandCDialog = null;
        }
    }
}
