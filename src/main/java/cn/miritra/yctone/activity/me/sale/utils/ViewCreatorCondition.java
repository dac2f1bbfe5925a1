/*
 * Builds one after-sale condition row from the after_sale_condition layout and appends it to a
 * LinearLayout through addItem. The two-argument setData fills the title, the description, the
 * divider and the pick arrow from the display bean. The three-argument setData first loads the
 * reason list, preselects the first reason into both the display bean and the request bean, then
 * delegates. Tapping the arrow opens a picker over the reason labels, and the chosen index updates
 * both the description text and the request's reason id.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.sale.bean.AfterSaleInInBean;
import cn.miritra.yctone.activity.me.sale.bean.RqAfterSaleInInBean;
import cn.miritra.yctone.activity.me.sale.bean.RsOrderAfsReason;

import com.miritra.base.pickerview.OptionsPopupWindow;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;

public class ViewCreatorCondition extends ViewCreator {
    /**
     * The constructor is private, so addItem is the only way to create one, and it attaches the
     * content view to the given layout straight away.
     */
    private ViewCreatorCondition(Activity context, ViewGroup mViewGroup) {
        super(context, mViewGroup);
    }

    public static ViewCreatorCondition addItem(Activity context, LinearLayout linearLayout) {
        ViewCreatorCondition viewCreator = new ViewCreatorCondition(context, linearLayout);
        linearLayout.addView(viewCreator.getContentView());
        return viewCreator;
    }

    private TextView mTvName;
    private TextView mTvDesc;
    private View v_title_line;
    private TextView tv_title_des_back;

    @Override
    public Object getContentLayout() {
        return R.layout.after_sale_condition;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View view) {
        // setData reads these fields, so it must run after initView. A null field there raises an
        // exception that the catch in setData prints and swallows.
        mTvName = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_title_des);
        v_title_line = findViewById(R.id.v_title_line);
        tv_title_des_back = findViewById(R.id.tv_title_des_back);
    }

    public void setData(RqAfterSaleInInBean requestBean, AfterSaleInInBean bean) {
        try {
            mTvName.setText(bean.getTitleName());
            mTvDesc.setText(bean.getTitleNameDes());
            v_title_line.setVisibility(bean.isShowLine() ? View.VISIBLE : View.GONE);
            tv_title_des_back.setVisibility(bean.isTitleNameDesIsShowBackImg() ? View.VISIBLE : View.GONE);
            // The listener is attached every time, but the flag is checked again on each click, so
            // nothing opens when the bean disables the arrow.
            tv_title_des_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bean.isTitleNameDesIsShowBackImg()) {
                            OptionsPopupWindow pop = new OptionsPopupWindow(getAppActivity());
                            // relationItems is filled in the same order as arrayList, so the
                            // picker index options1 addresses both lists.
                            pop.setPicker(relationItems);
                            pop.setLabels("");
                            // Index 0 is preselected, matching the default that the three-argument
                            // setData writes.
                            pop.setSelectOptions(0);
                            pop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3) {
                                    try {
                                        mTvDesc.setText(relationItems.get(options1));
                                        requestBean.setServiceReasonId(arrayList.get(options1).getReasonId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            pop.showAtLocation(mTvName, Gravity.BOTTOM, 0, 0);
                        }
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The labels are only ever appended, so each call of the three-argument setData adds to the
     * labels already held, while arrayList is replaced outright.
     */
    private ArrayList<String> relationItems = new ArrayList<>();
    private ArrayList<RsOrderAfsReason> arrayList;

    public void setData(RqAfterSaleInInBean requestBean, AfterSaleInInBean bean, ArrayList<RsOrderAfsReason> arrayList) {
        try {
            this.arrayList = arrayList;
            for (RsOrderAfsReason reasonBean : arrayList) {
                relationItems.add(reasonBean.getReason());
            }
            // The first reason is the default. With an empty list, get(0) throws, the catch prints
            // it, and the two-argument setData never runs, so the views stay unfilled. A null list
            // fails the same way in the loop.
            bean.setTitleNameDes(relationItems.get(0));
            requestBean.setServiceReasonId(arrayList.get(0).getReasonId());
            // Delegating only after the defaults are written makes the first reason appear as the
            // description text.
            setData(requestBean, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
