/*
 * Date picker with two modes chosen by the month given to the constructor. With no month (-1),
 * wheel 1 lists the years 1990 to 2100, wheel 2 the months, and wheel 3 the days, rebuilt whenever
 * the year or month changes so its length fits the month. With a month above 0, wheel 1 is hidden
 * and wheels 2 and 3 both list the days of that month in the current year, giving a start and an
 * end day. Of the Type values only YEAR_MONTH changes anything: it hides the day wheel, uses day 1
 * and formats as "yyyy-MM". Submit turns the wheels into a Date and a text through getDate and
 * getTimeText.
 */
package com.miritra.base.pickerview;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom popup with date wheels (year / month / day, as the Type says). "确定" reports the
 * picked date and its text ("yyyy-MM-dd", "yyyy-MM" ...). Built with a month, it picks a day range
 * in that month of the current year instead, reported as "month-firstDay-lastDay".
 */
public class TimePopupWindow extends WheelPopupWindow {

    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS, MONTH_DAY_HOUR_MIN
    }

    /**
     * Wheel 1's index 0 is START_YEAR, so year() adds it and setTime subtracts it; a year outside
     * this range gives an index that setCurrentItem ignores unless cyclic.
     */
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    private final Type mType;
    private final int mRangeMonth;
    private boolean mDimEnable;
    private OnTimeSelectListener mListener;

    public TimePopupWindow(Context context, Type type) {
        this(context, type, -1);
    }

    public TimePopupWindow(Context context, Type type, int month) {
        super(context);
        mType = type;
        mRangeMonth = month;
        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Runs only with a negative month and a visible day wheel; it rebuilds the day
                // list for the year and month now picked.
                if (mRangeMonth < 0 && mType != Type.YEAR_MONTH) {
                    int day = mWheel3.getCurrentItem();
                    mWheel3.setAdapter(new ArrayWheelAdapter<>(numbers(1, daysOfMonth(year(), month()))));
                    // setAdapter has reset the day to index 0, so the saved index is put back,
                    // clamped to the new last day: day 31 (index 30) moving to February of a
                    // non-leap year becomes min(30, 27) = 27, day 28.
                    mWheel3.setCurrentItem(Math.min(day, mWheel3.getAdapter().getItemsCount() - 1));
                }
            }
        };
        mWheel1.addChangingListener(dayUpdater);
        mWheel2.addChangingListener(dayUpdater);
        // Range mode takes the year from the clock, so month 2 in a leap year gives 29 days on
        // both wheels.
        if (mRangeMonth > 0) {
            int days = daysOfMonth(Calendar.getInstance().get(Calendar.YEAR), mRangeMonth);
            mWheel1.setVisibility(View.GONE);
            mWheel2.setAdapter(new ArrayWheelAdapter<>(numbers(1, days)));
            mWheel2.setLabel("日");
            mWheel3.setAdapter(new ArrayWheelAdapter<>(numbers(1, days)));
            mWheel3.setLabel("日");
            // The end wheel starts on the last day, so the default range is the whole month.
            mWheel3.setCurrentItem(days - 1);
        } else {
            mWheel1.setAdapter(new ArrayWheelAdapter<>(numbers(START_YEAR, END_YEAR)));
            mWheel1.setLabel("年");
            mWheel2.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12)));
            mWheel2.setLabel("月");
            mWheel3.setLabel("日");
            mWheel3.setVisibility(type == Type.YEAR_MONTH ? View.GONE : View.VISIBLE);
            // Puts the wheels on today; this also fills the day wheel, which has no adapter until
            // then.
            setTime(new Date());
        }
    }

    @Override
    protected void onSubmit() {
        if (mListener != null) {
            mListener.onTimeSelect(getDate(), getTimeText());
        }
    }

    /**
     * Both ends are included, so (1, 12) gives twelve numbers; from above to gives an empty list.
     */
    private static ArrayList<Integer> numbers(int from, int to) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    /**
     * clear() removes the time fields so only year and month matter; month is 1-based while
     * Calendar's is 0-based, hence month - 1. (year, 2) gives 28 or 29.
     */
    private static int daysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int year() {
        return START_YEAR + mWheel1.getCurrentItem();
    }

    private int month() {
        return mWheel2.getCurrentItem() + 1;
    }

    /**
     * Puts the wheels on a date.
     */
    public void setTime(Date date) {
        // In range mode the wheels hold days of a fixed month, so the date is ignored; a null date
        // means now.
        if (mRangeMonth > 0) return;
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);
        mWheel1.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
        // Calendar.MONTH is 0-based, the same as wheel 2's index.
        mWheel2.setCurrentItem(c.get(Calendar.MONTH));
        // The day list is rebuilt before the day is set because no listener fires when year and
        // month stay the same, and the wheel may still hold a shorter month or no list at all,
        // where setCurrentItem drops the day.
        mWheel3.setAdapter(new ArrayWheelAdapter<>(numbers(1, daysOfMonth(year(), month()))));
        mWheel3.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Range mode returns only the start day from wheel 2 in the given month of the current
        // year; the end day appears only in the text.
        if (mRangeMonth > 0) {
            c.set(Calendar.getInstance().get(Calendar.YEAR), mRangeMonth - 1, mWheel2.getCurrentItem() + 1);
        } else {
            // YEAR_MONTH has no day wheel, so the first of the month is used.
            int day = mType == Type.YEAR_MONTH ? 1 : mWheel3.getCurrentItem() + 1;
            c.set(year(), month() - 1, day);
        }
        return c.getTime();
    }

    private String getTimeText() {
        if (mRangeMonth > 0) {
            int begin = mWheel2.getCurrentItem() + 1;
            int end = mWheel3.getCurrentItem() + 1;
            // The two days are ordered, so start 20 and end 5 in month 3 give "3-5-20"; numbers
            // are not zero-padded.
            return mRangeMonth + "-" + Math.min(begin, end) + "-" + Math.max(begin, end);
        }
        String pattern = mType == Type.YEAR_MONTH ? "yyyy-MM" : "yyyy-MM-dd";
        // The Locale gives plain digits: a four-digit year and zero-padded month and day.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(getDate());
    }

    /**
     * Dims the window behind the popup while it is shown.
     */
    public void setDimEnable(boolean dimEnable) {
        mDimEnable = dimEnable;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // After showing, the popup root's layout params are the popup window's own; adding
        // FLAG_DIM_BEHIND with 0.4 and updating the layout dims what lies behind. Any failure is
        // only printed.
        if (mDimEnable) {
            try {
                View container = (View) getContentView().getRootView();
                android.view.WindowManager wm = (android.view.WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
                android.view.WindowManager.LayoutParams p = (android.view.WindowManager.LayoutParams) container.getLayoutParams();
                p.flags |= android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                p.dimAmount = 0.4f;
                wm.updateViewLayout(container, p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the popup with the wheels on the given date.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        // The wheels are set before showing; in range mode setTime does nothing.
        setTime(date);
        showAtLocation(parent, gravity, x, y);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, String timeText);
    }
}
