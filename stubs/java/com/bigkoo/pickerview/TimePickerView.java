// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview, not served on Maven Central): a time picker: wheels for year and month
// (YEAR_MONTH) or hour and minute (HOURS_MINS), starting at setTime. Commit reports the picked time (the other
// fields from setTime); the picker stays open until dismissed.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    /**
     * Only two of the library's layouts exist here; the library also has others, such as ALL and
     * YEAR_MONTH_DAY.
     */
    public enum Type {
        YEAR_MONTH, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private final NumberPicker first;
    private final NumberPicker second;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        first = addWheel();
        second = addWheel();
        if (type == Type.YEAR_MONTH) {
            first.setMinValue(1900);
            first.setMaxValue(2100);
            second.setMinValue(1);
            second.setMaxValue(12);
        } else {
            first.setMinValue(0);
            first.setMaxValue(23);
            second.setMinValue(0);
            second.setMaxValue(59);
        }
        setTime(new Date());
    }

    public void setCyclic(boolean cyclic) {
        first.setWrapSelectorWheel(cyclic);
        second.setWrapSelectorWheel(cyclic);
    }

    public void setTime(Date date) {
        time.setTime(date != null ? date : new Date());
        if (type == Type.YEAR_MONTH) {
            first.setValue(time.get(Calendar.YEAR));
            second.setValue(time.get(Calendar.MONTH) + 1);
        } else {
            first.setValue(time.get(Calendar.HOUR_OF_DAY));
            second.setValue(time.get(Calendar.MINUTE));
        }
    }

    public void setCommitText(String text) {
        setCommitButtonText(text);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onCommit() {
        Calendar picked = (Calendar) time.clone();
        if (type == Type.YEAR_MONTH) {
            picked.set(Calendar.DAY_OF_MONTH, 1);
            picked.set(Calendar.YEAR, first.getValue());
            picked.set(Calendar.MONTH, second.getValue() - 1);
        } else {
            picked.set(Calendar.HOUR_OF_DAY, first.getValue());
            picked.set(Calendar.MINUTE, second.getValue());
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
        }
        if (listener != null) {
            listener.onTimeSelect(picked.getTime());
        }
    }
}
