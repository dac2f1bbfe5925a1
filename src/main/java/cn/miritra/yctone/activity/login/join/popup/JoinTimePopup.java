/*
 * A bottom popup with two cyclic wheels for choosing a start time and an end time in half-hour
 * steps. Both wheels share a static list of 48 labels, and their listeners keep the chosen index
 * and label. show() resets both wheels to 08:00 and 22:00, and confirm checks the indices before
 * passing the two labels to the listener.
 */
package cn.miritra.yctone.activity.login.join.popup;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;

import com.miritra.base.pickerview.ArrayWheelAdapter;
import com.miritra.base.pickerview.OnWheelChangedListener;
import com.miritra.base.pickerview.WheelView;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

import java.util.ArrayList;

/**
 * 开始结束时间
 */
public class JoinTimePopup extends BottomPopup {
    private OnTimeCommitListener mOnTimeCommitListener;
    private WheelView mWvStart, mWvEnd;
    private String start = "08:00";
    private String end = "22:00";

    public JoinTimePopup(Activity context) {
        super(context);
    }

    @Override
    public void initView() {
        mWvStart = (WheelView) mDialog.findViewById(R.id.wv_start);
        mWvEnd = (WheelView) mDialog.findViewById(R.id.wv_end);
        // 开始
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(new ArrayList<String>(mData), 7);
        mWvStart.setAdapter(adapter);
        mWvStart.setCyclic(true);
        mWvStart.setVisibleItems(7);
        mWvStart.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The index is kept with the label because the confirm check compares indices, not
                // strings.
                startPosition = newValue;
                start = mData.get(newValue);
            }
        });
        // 结束
        ArrayWheelAdapter adapter2 = new ArrayWheelAdapter(new ArrayList<String>(mData), 7);
        mWvEnd.setAdapter(adapter2);
        mWvEnd.setCyclic(true);
        mWvEnd.setVisibleItems(7);
        mWvEnd.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                endPosition = newValue;
                end = mData.get(newValue);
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
                    // 判断结束大于开始
                    if (endPosition < startPosition) {
                        TSUtil.show("营业结束时间必须大于开始时间");
                        return;
                    }
                    mDialog.dismiss();
                    if (mOnTimeCommitListener != null) {
                        mOnTimeCommitListener.onTimeCommit(start, end);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * 48 labels in order, where index = hour * 2 plus 1 for the half hour; e.g. 16 is "08:00" and
     * 44 is "22:00".
     */
    private static ArrayList<String> mData = new ArrayList<String>();

    static {
        for (int i = 0; i < 24; i++) {
            // Hours below 10 are zero-padded so that every label has the "HH:mm" form.
            if (i < 10) {
                mData.add("0" + i + ":00");
                mData.add("0" + i + ":30");
            } else {
                mData.add(i + ":00");
                mData.add(i + ":30");
            }
        }
    }


    @Override
    public void show() {
        // The wheels and fields are reset on every show, so an earlier choice does not carry over;
        // 16 and 44 match the default labels.
        mDialog.show();
        start = "08:00";
        end = "22:00";
        mWvStart.setCurrentItem(16);
        startPosition = 16;
        mWvEnd.setCurrentItem(44);
        endPosition = 44;
    }

    private int endPosition;
    private int startPosition;

    public void setOnTimeCommitListener(OnTimeCommitListener onTimeCommitListener) {
        this.mOnTimeCommitListener = onTimeCommitListener;
    }

    public interface OnTimeCommitListener {
        void onTimeCommit(String start, String end);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.popup_join_time;
    }
}
