/*
 * Reads month, day and year-month from the device clock in the default time zone, and formats
 * year-month text with a zero-padded month.
 */
package cn.miritra.yctone.supplier.presenter;

import java.util.Calendar;

public class TimePresenter {

    /**
     * 当前月
     *
     * @return
     */
    public static final int getMonth() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Calendar months start at 0, so January comes back as 0 and becomes 1.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 当前日
     *
     * @return
     */
    public static final int getDay() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前年月，格式如 2020年01月
     *
     * @return
     */
    public static String initTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        // Pads months below 10, so 3 gives 03 while 11 stays 11.
        return year + "年" + (month > 9 ? "" + month : "0" + month) + "月";
    }

    public static String convertTime(String text) {
        // Splits on hyphens and uses only the first two parts. Text without a hyphen throws
        // ArrayIndexOutOfBoundsException, and null text throws NullPointerException. A one-digit
        // month gets a leading zero, so parts Y and 3 become Y年03月.
        String[] times = text.split("-");
       return  times[0] + "年" + (times[1].length() > 1 ? times[1] : "0" + times[1]) + "月";
    }
}
