/*
 * Backs the buy-request send screen with bottom picker popups: a one-column picker whose choice
 * fills a text view and, for data types 5 to 7, an id field on the activity, and a three-column
 * month, day and half-hour picker. The single shared instance keeps three parallel lists.
 * initNetAreaData fills them on a new thread through getStringArrayList, and
 * setOptionsPopupWindowTime shows nothing until all three hold data. The lists are never cleared
 * here, so they are built once and keep the dates of that first build. Both pickers end a choice
 * by calling the activity's autoPerformClick, the one-column picker only when no exception was
 * thrown.
 */
package cn.miritra.yctone.activity.index.buy.uitls;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import cn.miritra.yctone.activity.index.buy.ToBuySendActivity;

import com.miritra.base.pickerview.OptionsPopupWindow;
import com.utils.BaseStringUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToBuySendPresenter {

    /**
     * The one shared instance, read from the nested holder's static field when this class is
     * initialised, so every caller works with the same date lists.
     */
    public static ToBuySendPresenter getInstants = AQiuGouSendPresenterInstance.instance;
    private ToBuySendPresenter() {

    }

    /**
     * Holder class whose static field creates the instance the first time it is read.
     */
    public static class AQiuGouSendPresenterInstance {
        private static ToBuySendPresenter instance = new ToBuySendPresenter();

        private AQiuGouSendPresenterInstance() {

        }
    }


    //以下是ToBuySendActivity////////////////////////////////////
    public void initNetAreaData(final Activity activity) {
        // Moves the list building off the calling thread onto a new one; the mapped value is
        // discarded, and getStringArrayList does not read the two year arguments.
        Single.just(1)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<Integer, Object>() {
                    @Override
                    public Object apply(Integer integer) throws Exception {
                        getInstants.getStringArrayList(2017, 2021);
                        return 1;
                    }
                })
                .subscribe();
    }

    /*弹出OptionsPopupWindow*/
    public void setOptionsPopupWindowNetData(final ToBuySendActivity activity, final String title, final int dataType, final TextView textView, final ArrayList<String> items) {
        // Shows nothing when the activity or text view is null or items is empty; items itself
        // must not be null, since size() is called on it.
        if (activity != null && textView != null && items.size() > 0) {
            OptionsPopupWindow optionsPopupWindow;
            optionsPopupWindow = new OptionsPopupWindow(activity);
            optionsPopupWindow.setTitle("" + title);
            optionsPopupWindow.setPicker(items);
            optionsPopupWindow.setLabels("");
            optionsPopupWindow.setSelectOptions(0);

            optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    try {
                        // options1 indexes items and, for data types 5, 6 and 7, the activity's
                        // invoice, deal or quotation list, so items must be in the same order as
                        // that list: picking index 2 with dataType 6 shows items.get(2) and sets
                        // dealId to bbsDealTypes.get(2).id. Any other dataType only sets the text.
                        // An exception, such as an index out of range, is printed and
                        // autoPerformClick is skipped.
                        setText(textView, items.get(options1));

                        if (dataType == 5) {
                            activity.invoiceId = activity.bbsInvoiceTypes.get(options1).id;
                        } else if (dataType == 6) {
                            activity.dealId = activity.bbsDealTypes.get(options1).id;
                        } else if (dataType == 7) {
                            activity.quotationId = activity.bbsQuotations.get(options1).id;
                        }
                        activity.autoPerformClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void setText(TextView textView, String title) {
                    textView.setText("" + title);
                }
            });
            optionsPopupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }


    public void setOptionsPopupWindowTime(final ToBuySendActivity activity, final String title, final TextView textView) {
        // Shows nothing until getStringArrayList has filled all three date lists, for example
        // while the background build started by initNetAreaData is still running.
        if (activity != null && textView != null && yearMonthList.size() > 0 && dayList.size() > 0 && timeList.size() > 0) {
            OptionsPopupWindow pvOptions = new OptionsPopupWindow(activity);
            pvOptions.setTitle("" + title);
            pvOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String datatime = "";
                    try {
                        // The three indexes walk the nested lists in step: options1 picks the
                        // month, option2 a day in that month's day list, and options3 a slot in
                        // that day's time list.
                        String init_year = yearMonthList.get(options1);
                        String init_day = dayList.get(options1).get(option2);
                        String init_time = timeList.get(options1).get(option2).get(options3);
                        // Rebuilds a timestamp from the labels: a month label YY/MM月, a day DD日
                        // and a slot HH:mm become 20YY-MM-DD HH:mm. If any lookup or split fails,
                        // datatime stays empty, the text view is cleared and autoPerformClick
                        // still runs.
                        datatime = "20" + init_year.split("/")[0] + "-" + init_year.split("/")[1].replace("月", "") + "-" + init_day.replace("日", "") + " " + init_time;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    textView.setText(datatime);
                    activity.autoPerformClick();
                }
            });

            pvOptions.setPicker(yearMonthList, dayList, timeList, true);// 三级选择器
            pvOptions.setCyclic(false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Parallel lists filled by getStringArrayList: entry i of yearMonthList labels a month,
     * dayList.get(i) holds that month's selectable day labels, and timeList.get(i).get(d) holds
     * the half-hour slots of day d of that month.
     */
    private ArrayList<String> yearMonthList = new ArrayList<>();
    private ArrayList<ArrayList<String>> dayList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> timeList = new ArrayList<>();

    /**
     * 获取从当前年月到下一年同月的年月、日、时间数据
     * <p/>
     * String yearMonthList; 年月
     * ArrayList<ArrayList<String>> dayList = new ArrayList<>(); 日
     * ArrayList<ArrayList<ArrayList<String>>> timeList = new ArrayList<>(); 时间
     *
     * @param startYear 未使用
     * @param endYear   未使用
     */
    public void getStringArrayList(int startYear, int endYear) {
        // Returns at once when the lists already hold data, so only the first call builds them and
        // later calls keep the dates from that build.
        if (yearMonthList.size() > 0 && dayList.size() > 0 && timeList.size() > 0) return;
        int thisYear = Integer.parseInt(BaseStringUtils.getTimeCT("yyyy"));
        String strThisYear = thisYear + "";
        int thisMonth = Integer.parseInt(BaseStringUtils.getTimeCT("MM"));
        int thisDay = Integer.parseInt(BaseStringUtils.getTimeCT("dd"));
        int thisHour = Integer.parseInt(BaseStringUtils.getTimeCT("HH"));
        // countAll is always 2, so the outer loop covers the current year and the next one.
        int countAll = (thisYear + 2) - thisYear;
        int yearMontch = thisYear;
        for (int i = 0; i < countAll; i++) {
            for (int j = 1; j < 13; j++) {
                int year_days;
                // Current-year branch: months before the current one are skipped, and the current
                // month starts at today.
                if (strThisYear.equals(yearMontch + "")) {
                    if (j < thisMonth) continue;
                    // Labels keep the last two digits of the year, as YY/MM月.
                    if ((yearMontch + "").length() >= 4) {
                        yearMonthList.add((yearMontch + "").substring(2, 4) + "/" + setNumberToStr(j) + "月");
                    } else {
                        yearMonthList.add(yearMontch + "/" + setNumberToStr(j) + "月");
                    }

                    //日
                    String[] arryJ = {"1", "3", "5", "7", "8", "10", "12",};//是31天的月份
                    String[] arryY = {"4", "6", "9", "11",};//是30天的月份
                    List<String> arrJ = Arrays.asList(arryJ);
                    List<String> arrY = Arrays.asList(arryY);
                    if (arrJ.contains(String.valueOf(j))) {
                        year_days = 31;
                    } else if (arrY.contains(String.valueOf(j))) {
                        year_days = 30;
                    } else {
                        // February gets 29 days when the year is divisible by 4 but not by 100, or
                        // by 400, and 28 otherwise.
                        if ((yearMontch % 4 == 0 && yearMontch % 100 != 0) || yearMontch % 400 == 0) {
                            year_days = 29;
                        } else {
                            year_days = 28;
                        }
                    }
                    ArrayList<String> listDay = new ArrayList<>();
                    ArrayList<ArrayList<String>> listTime = new ArrayList<>();

                    for (int k = 1; k < year_days + 1; k++) {
                        // In the current month, days before today are skipped.
                        if (strThisYear.equals(yearMontch + "") && j == thisMonth) {
                            if (k < thisDay) continue;
                            listDay.add(setNumberToStr(k) + "日");
                            ArrayList<String> listHour = new ArrayList<>();
                            // m runs from 0 to 24; each hour adds an :00 and a :30 slot, and m ==
                            // 24 adds only 24:00 before the break, so a full day has 49 slots from
                            // 00:00 to 24:00.
                            for (int m = 0; m < 25; m++) {
                                if (strThisYear.equals(yearMontch + "") && j == thisMonth && k == thisDay) {
                                    // For today, every hour up to and including the current one is
                                    // skipped: at hour 15 the first slot is 16:00, and at hour 23
                                    // only 24:00 is left, so today never gets an empty slot list.
                                    if (m <= thisHour) continue;
                                    listHour.add(setNumberToStr(m) + ":00");
                                    if (m == 24) break;
                                    listHour.add(setNumberToStr(m) + ":30");
                                } else {
                                    listHour.add(setNumberToStr(m) + ":00");
                                    if (m == 24) break;
                                    listHour.add(setNumberToStr(m) + ":30");
                                }
                            }
                            listTime.add(listHour);
                        } else {
                            listDay.add(setNumberToStr(k) + "日");
                            ArrayList<String> listHour = new ArrayList<>();
                            for (int m = 0; m < 25; m++) {
                                listHour.add(setNumberToStr(m) + ":00");
                                if (m == 24) break;
                                listHour.add(setNumberToStr(m) + ":30");
                            }
                            listTime.add(listHour);
                        }
                    }
                    dayList.add(listDay);
                    timeList.add(listTime);
                } else {
                    // Next-year branch: months up to the current month are added, and the first
                    // later month returns from the whole method. With a current month of 5, the
                    // lists hold months 5 to 12 of this year and 1 to 5 of next year, 13 entries;
                    // the count is 13 for any current month.
                    if (j > thisMonth) return;
                    if ((yearMontch + "").length() >= 4) {
                        yearMonthList.add((yearMontch + "").substring(2, 4) + "/" + setNumberToStr(j) + "月");
                    } else {
                        yearMonthList.add(yearMontch + "/" + setNumberToStr(j) + "月");
                    }

                    //日
                    String[] arryJ = {"1", "3", "5", "7", "8", "10", "12",};//是31天的月份
                    String[] arryY = {"4", "6", "9", "11",};//是30天的月份
                    List<String> arrJ = Arrays.asList(arryJ);
                    List<String> arrY = Arrays.asList(arryY);
                    if (arrJ.contains(String.valueOf(j))) {
                        year_days = 31;
                    } else if (arrY.contains(String.valueOf(j))) {
                        year_days = 30;
                    } else {
                        if ((yearMontch % 4 == 0 && yearMontch % 100 != 0) || yearMontch % 400 == 0) {
                            year_days = 29;
                        } else {
                            year_days = 28;
                        }
                    }
                    ArrayList<String> listDay = new ArrayList<>();
                    ArrayList<ArrayList<String>> listTime = new ArrayList<>();
                    for (int k = 1; k < year_days + 1; k++) {
                        listDay.add(setNumberToStr(k) + "日");
                        ArrayList<String> listHour = new ArrayList<>();
                        for (int m = 0; m < 25; m++) {
                            listHour.add(setNumberToStr(m) + ":00");
                            if (m == 24) break;
                            listHour.add(setNumberToStr(m) + ":30");
                        }
                        listTime.add(listHour);
                    }
                    dayList.add(listDay);
                    timeList.add(listTime);
                }
            }
            // Moves on to the next year for the second pass of the outer loop.
            yearMontch += 1;//下一年
        }
    }

    /**
     * Pads single-digit numbers with a leading zero: 5 becomes 05, while 12 stays 12.
     */
    private String setNumberToStr(int number) {
        return String.valueOf(number).length() > 1 ? number + "" : "0" + number;
    }
}
