/*
 * A bottom popup with one non-cyclic wheel for choosing a store type from the list given to
 * setData. The wheel listener tracks the selected index, and confirm dismisses the dialog and
 * passes the item at that index to the listener. setData uses the wheel, so initView must have run
 * first, and confirm reads businessTypeList, so setData must have run before it.
 */
package cn.miritra.yctone.activity.login.join.popup;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;

import com.miritra.base.app.bean.BusinessTypeBean;
import com.miritra.base.pickerview.ArrayWheelAdapter;
import com.miritra.base.pickerview.OnWheelChangedListener;
import com.miritra.base.pickerview.WheelView;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;

public class JoinTypePopup extends BottomPopup {
    private WheelView mWvStart;
    private OnTypeSelectListener mOnTypeSelectListener;
    private ArrayWheelAdapter<BusinessTypeBean> mAdapter;
    private ArrayList<BusinessTypeBean> businessTypeList;

    public JoinTypePopup(Activity context) {
        super(context);
    }

    @Override
    public void initView() {
        mDialog.setText(R.id.tv_popup_title, "选择门店类型");
        mWvStart = (WheelView) mDialog.findViewById(R.id.wv_start);
        mWvStart.setCyclic(false);
        mWvStart.setVisibleItems(7);
        mWvStart.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Starts at 0 and changes only when the wheel moves, so confirming without
                // scrolling picks the first item.
                position = newValue;
            }
        });
        // 取消
        mDialog.setOnClickListener(R.id.tv_popup_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // 确定
        mDialog.setOnClickListener(R.id.tv_popup_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDialog.dismiss();
                    if (mOnTypeSelectListener != null) {
                        mOnTypeSelectListener.onTypeSelected(businessTypeList.get(position));
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private int position;

    public void setData(final ArrayList<BusinessTypeBean> businessTypeList) {
        this.businessTypeList = businessTypeList;
        mAdapter = new ArrayWheelAdapter<BusinessTypeBean>(businessTypeList, 7) {
            @Override
            public String getItem(int index) {
                // The wheel shows each bean's value field; concatenating it with "" prints a null
                // value as "null".
                return businessTypeList.get(index).value + "";
            }
        };
        mWvStart.setAdapter(mAdapter);
    }

    @Override
    public void show() {
        // Any throwable from show is swallowed, so a failed show leaves no dialog and raises no
        // error.
        try {
            mDialog.show();
        } catch (Throwable e) {
        }
    }

    public void setOnTypeSelectListener(OnTypeSelectListener onTypeSelectListener) {
        this.mOnTypeSelectListener = onTypeSelectListener;
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(BusinessTypeBean typeBean);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.popup_join_type;
    }
}
