/*
 * Holds one shared set of picker data for the purchase-request send and edit screens. It opens
 * bottom popups that write the user's choices back into fields of those activities. A background
 * task first fills a date tree of months, days and half-hour slots from the current clock. It then
 * fills a province, city and district tree from cached JSON or, failing that, a network call, and
 * reveals the screen's content on the main thread. The address popup can prepend a 不限 entry at
 * every level, tracked by a flag that later popups read. Each selection sets a TextView and calls
 * aotoPerformClick on the activity.
 */
package cn.miritra.yctone.activity.index.qiugou.uitls;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.activity.index.qiugou.AQiuGouSendAcitivity;
import cn.miritra.yctone.activity.index.qiugou.AQiuGouSendEditAcitivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.db.CacheUtil;
import cn.miritra.yctone.presenter.JoinPresenter;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.pickerview.OptionsPopupWindow;
import com.utils.LG;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Singleton with a private constructor and a holder class, so every caller reaches the same lists;
 * the send and edit screens see each other's loaded data and inserted 不限 entries.
 */
public class AQiuGouSendPresenter {
    /**
     * Read from the nested holder class, which creates the single instance when it is initialised.
     */
    public static AQiuGouSendPresenter getInstants = AQiuGouSendPresenterInstance.instance;
    //省市区
    private boolean isAddBLimitWai = false;
    /**
     * Used both as the request URL for the area list and as the key for the cached area JSON.
     */
    private String area_url = Keys.BASE_URL + "/mapi/area/list.json";
    /**
     * Province level: entries whose parentId is "0"; index i here matches index i in the two
     * deeper lists.
     */
    private ArrayList<Cityinfo> options1Items = new ArrayList<>();
    /**
     * City level: options2Items.get(i) holds the cities whose parentId equals the areaId of
     * province i.
     */
    private ArrayList<ArrayList<Cityinfo>> options2Items = new ArrayList<>();
    /**
     * District level, indexed [province][city][district] in step with the two lists above.
     */
    private ArrayList<ArrayList<ArrayList<Cityinfo>>> options3Items = new ArrayList<>();

    /**
     * String mirrors of the three Cityinfo lists, holding only areaName in the same shape; the
     * picker displays these while the Cityinfo lists supply ids on selection, so both must change
     * together to keep their indexes aligned.
     */
    private ArrayList<String> options1ItemsString = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsString = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsString = new ArrayList<>();

    //发布求购的日期
    private ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * Paired with stringArrayList, whose labels read yy/MM月: element i lists the selectable day
     * labels, such as 05日, of month i.
     */
    private ArrayList<ArrayList<String>> arrayListArrayList = new ArrayList<>();
    /**
     * Element [i][k] lists the HH:mm half-hour slots offered for day k of month i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayListArrayList1 = new ArrayList<>();

    /**
     * Private so that only the holder class creates the instance.
     */
    private AQiuGouSendPresenter() {
    }

    //从网络或本地获取省市区
    public void initNetAreaData(final AQiuGouSendAcitivity activity) {
        // Runs on a pool thread, so parsing, the cache read and a possible network call stay off
        // the main thread; only setView posts back to it.
        ThreadManager.getNormalPool().execute(new Runnable() {
            public void run() {
                // The date lists are built first and only while one of them is empty, so later
                // calls reuse the set built on the first run.
                getInstants.getStringArrayList(2017, 2021);
                // A filled province and city list means the tree was parsed before, so only the
                // content is revealed.
                if (options1Items.size() <= 0 || options2Items.size() <= 0) {
                    // Cached JSON is tried first; a blank string or a null or empty parse result
                    // falls through to the network request.
                    String json = CacheUtil.getCacheJson(area_url);
                    if (!StringUtils.isEmpty(json)) {
                        List<Cityinfo> list = GsonUtils.fromJsonArray(json, Cityinfo.class);
                        if (list != null && list.size() > 0) {
                            // The return skips the network request once the cache has supplied a
                            // usable list.
                            parseAreaJson(list, activity);
                            return;
                        }
                    }
                    // 请求网络数据
                    new JoinPresenter().areaList(area_url, new CommNetListener<List<Cityinfo>>() {
                        // Parsing comes first and always ends in setView, so the content is shown
                        // even when cityinfos is null or empty; the list is then written to the
                        // cache under area_url for the next run.
                        public void onResponse(RHead head, List<Cityinfo> cityinfos) {
                            // 解析数据
                            parseAreaJson(cityinfos, activity);
                            CacheUtil.cacheJson(area_url, cityinfos);
                        }
                    });
                } else {
                    // The area tree is already in memory, so there is nothing to load.
                    setView(activity);
                }
            }
        });
    }

    /**
     * Opens the three-level address picker. iNetData 1 shows real areas only and stores areaId3;
     * any other value prepends a 不限 entry at each level and stores areaId4 and
     * isLimitSupplierAddr. An empty area tree makes the get(0) checks below throw, the outer catch
     * prints it, and no popup is shown.
     */
    public void setOptionsPopupWindowNetDataArea(final AQiuGouSendAcitivity activity, final String timeTilteStr, final int iNetData, final TextView textView) {
        try {
            final OptionsPopupWindow pvOptions = new OptionsPopupWindow(activity, true);
            pvOptions.setTitle("" + timeTilteStr);
            pvOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // tx collects the picker text of each level separated by spaces; it stays
                    // partial if a lookup below throws.
                    String tx = "";
                    try {
                        // In real-area mode, the 不限 entries that a non-1 popup inserted at index 0
                        // of the Cityinfo lists are removed before indexing so that the positions
                        // match the strings shown, then the flag is cleared.
                        if (iNetData == 1) {
                            if (isAddBLimitWai) {
                                options1Items.remove(0);
                                options2Items.remove(0);
                                options3Items.remove(0);
                                isAddBLimitWai = false;
                            }
                        } else {
                            //添加不限选项
                            Cityinfo cityinfo = new Cityinfo();
                            // One Cityinfo object serves all three levels; no areaId is assigned
                            // to it, and the id branch below tests the name for this entry instead
                            // of parsing an id.
                            cityinfo.areaName = "不限";
                            // Each level is checked by its first name separately, so repeated
                            // popups do not stack several 不限 entries.
                            if (!options1Items.get(0).areaName.contains("不限")) {
                                options1Items.add(0, cityinfo);
                            }
                            // secondLevel is the single city row of the 不限 province and, wrapped
                            // in thirdLevel, its single district row, so position 0/0/0 resolves
                            // to the 不限 entry at every level.
                            ArrayList<Cityinfo> secondLevel = new ArrayList();
                            secondLevel.add(cityinfo);
                            if (!options2Items.get(0).get(0).areaName.contains("不限")) {
                                options2Items.add(0, secondLevel);
                            }
                            ArrayList<ArrayList<Cityinfo>> thirdLevel = new ArrayList();
                            thirdLevel.add(secondLevel);
                            if (!options3Items.get(0).get(0).get(0).areaName.contains("不限")) {
                                options3Items.add(0, thirdLevel);
                            }
                        }
                        // The Cityinfo lists are indexed with the positions chosen in the string
                        // picker, which matches only while both trees hold the same entries in the
                        // same order.
                        Cityinfo mCityinfo = options1Items.get(options1);
                        tx += mCityinfo.getPickerViewText() + " ";
                        Cityinfo mCityinfo1 = options2Items.get(options1).get(option2);
                        tx += mCityinfo1.getPickerViewText() + " ";
                        Cityinfo mCityinfo2 = options3Items.get(options1).get(option2).get(options3);
                        tx += mCityinfo2.getPickerViewText() + "  ";
                        if (mCityinfo2 != null) {
                            if (iNetData == 1) {
                                // areaId is parsed as an int; a non-numeric id throws into the
                                // catch, so areaId3 and the saved address keep their old values
                                // while the text is still shown.
                                activity.areaId3 = Integer.parseInt(mCityinfo2.areaId);
                            } else {
                                // Choosing position 0 at every level lands on the inserted 不限
                                // entry, giving isLimitSupplierAddr 1 and areaId4 0; any real
                                // district sets the flag to 0 and stores its parsed id.
                                if (mCityinfo2.areaName.contains("不限")) {
                                    activity.isLimitSupplierAddr = 1;
                                    activity.areaId4 = 0;
                                } else {
                                    activity.isLimitSupplierAddr = 0;
                                    activity.areaId4 = Integer.parseInt(mCityinfo2.areaId);
                                }
                            }
                            //保存住地址SP
                            SPUtils.putString(Keys.area, tx);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The text is set even after an exception, using whatever tx had gathered.
                    if (iNetData == 1) {
                        textView.setText(tx);
                    } else {
                        // In the 不限 mode any text containing 不限 is replaced by the single phrase
                        // 不限供货地址 instead of the three-level text.
                        if (tx.contains("不限")) {
                            tx = "不限供货地址";
                        }
                        textView.setText(tx);
                    }
                    // Runs after every selection in both modes, including after a caught
                    // exception.
                    activity.aotoPerformClick();
                }
            });
            // The string trees are prepared here before the popup opens, while the Cityinfo trees
            // are adjusted only inside the listener when a choice is made.
            if (iNetData == 1) {
                // The leading string entries are removed while isAddBLimitWai is set; the flag
                // itself is cleared later in the listener, after the Cityinfo lists are trimmed as
                // well.
                if (isAddBLimitWai) {
                    options1ItemsString.remove(0);
                    options2ItemsString.remove(0);
                    options3ItemsString.remove(0);
                }
                pvOptions.setPicker(options1ItemsString, options2ItemsString, options3ItemsString, true);
            } else {
                // The same guarded prepend as in the listener, applied to the displayed strings;
                // secondLevelString serves as both the city row and the single district row.
                if (!options1ItemsString.get(0).contains("不限")) {
                    options1ItemsString.add(0, "不限");
                }
                ArrayList<String> secondLevelString = new ArrayList();
                secondLevelString.add("不限");
                if (!options2ItemsString.get(0).get(0).contains("不限")) {
                    options2ItemsString.add(0, secondLevelString);
                }
                ArrayList<ArrayList<String>> thirdLevelString = new ArrayList();
                thirdLevelString.add(secondLevelString);
                if (!options3ItemsString.get(0).get(0).get(0).contains("不限")) {
                    options3ItemsString.add(0, thirdLevelString);
                }
                // Records that index 0 at each level is now a 不限 entry, so a later real-area popup
                // removes it.
                isAddBLimitWai = true;
                pvOptions.setPicker(options1ItemsString, options2ItemsString, options3ItemsString, true);
            }
            // Wheels do not wrap and start at the first entry, which in the 不限 mode is 不限.
            pvOptions.setCyclic(false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the flat area list into the three nested trees by parentId. It rebuilds only while the
     * province or city list is empty, so a later caller does not overwrite a built tree. All six
     * lists are cleared first, so an earlier partial result is discarded.
     */
    private void parseAreaJson(List<Cityinfo> cityList, final AQiuGouSendAcitivity activity) {
        //添加省市县
        try {
            if (options1Items.size() <= 0 || options2Items.size() <= 0) {
                if (cityList != null && cityList.size() > 0) {
                    //清理集合
                    options1Items.clear();
                    options2Items.clear();
                    options3Items.clear();
                    options1ItemsString.clear();
                    options2ItemsString.clear();
                    options3ItemsString.clear();
                    //添加省份数据
                    for (Cityinfo ci : cityList) {
                        // parentId "0" marks a province; provinces keep their order in cityList.
                        if ("0".equals(ci.parentId)) {
                            options1Items.add(ci);
                            options1ItemsString.add(ci.areaName);
                        }
                    }
                    //添加市区数据
                    for (Cityinfo ci : options1Items) {
                        // For each province a full scan of cityList collects its cities, so the
                        // work grows with the number of provinces times the total number of
                        // entries.
                        ArrayList<Cityinfo> list = new ArrayList<>();
                        ArrayList<String> listString = new ArrayList<>();
                        for (Cityinfo cif : cityList) {
                            // A province without cities still gets an empty list, which keeps
                            // options2Items as long as options1Items.
                            if (ci.areaId.equals(cif.parentId)) {
                                list.add(cif);
                                listString.add(cif.areaName);
                            }
                        }
                        options2ItemsString.add(listString);
                        options2Items.add(list);
                    }
                    //添加区县数据
                    for (int i = 0; i < options2Items.size(); i++) {
                        ArrayList<Cityinfo> cList = options2Items.get(i);
                        ArrayList<ArrayList<Cityinfo>> thirdLevelList = new ArrayList<>();
                        ArrayList<ArrayList<String>> thirdLevelStringList = new ArrayList<>();
                        for (int j = 0; j < cList.size(); j++) {
                            Cityinfo ci = cList.get(j);
                            //区县
                            ArrayList<Cityinfo> aList = new ArrayList<>();
                            ArrayList<String> aListSTring = new ArrayList<>();
                            // Each district list is attached before it is filled, so a city
                            // without districts still occupies its slot as an empty list.
                            thirdLevelList.add(aList);
                            thirdLevelStringList.add(aListSTring);
                            for (Cityinfo cityItem : cityList) {
                                if (ci.areaId.equals(cityItem.parentId)) {
                                    aList.add(cityItem);
                                    aListSTring.add(cityItem.areaName);
                                }
                            }
                        }
                        // Added once per province even when it has no cities, keeping
                        // options3Items the same length as options1Items.
                        options3Items.add(thirdLevelList);
                        options3ItemsString.add(thirdLevelStringList);
                    }
                }
            }
        } catch (Exception e) {
            // An exception here is only printed; the content is still revealed below.
            e.printStackTrace();
        }
        //更新UI
        setView(activity);
    }

    /**
     * Posts the UI change to the main thread, because it is called from the pool thread.
     */
    private void setView(final AQiuGouSendAcitivity activity) {
        try {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // Shows mIvRight1 and switches the loading manager to the content view once
                    // area data is ready.
                    activity.mIvRight1.setVisibility(View.VISIBLE);
                    activity.mLoadingAndRetryManager.showContent();
                }
            });
        } catch (Exception e) {
            LG.e("CT===AQiuGouSendPresenterException");
            e.printStackTrace();
        }
    }

    /**
     * Opens a single-column picker over the given labels. The labels must follow the order of the
     * activity list chosen by iNetData (5 invoice types, 6 deal types, 7 quotation methods),
     * because the chosen index reads the id from that list. Any other value only sets the text.
     */
    public void setOptionsPopupWindowNetData(final AQiuGouSendAcitivity activity, final String timeTilteStr, final int iNetData, final TextView
            textView, final ArrayList<String> stringArrayList) {
        // Nothing opens for a null activity or view or an empty label list.
        if (activity != null && textView != null && stringArrayList.size() > 0) {
            final OptionsPopupWindow optionsPopupWindow = new OptionsPopupWindow(activity);
            optionsPopupWindow.setTitle("" + timeTilteStr);
            optionsPopupWindow.setPicker(stringArrayList);
            optionsPopupWindow.setLabels("");
            optionsPopupWindow.setSelectOptions(0);
            optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    try {
                        // The label is shown first, so if the id lookup throws, the text has
                        // changed but the id keeps its old value and aotoPerformClick is skipped.
                        setText(textView, stringArrayList.get(options1));
                        if (iNetData == 5) {//发票类型
                            activity.invoiceId = activity.bbsInvoiceTypes.get(options1).id;
                        } else if (iNetData == 6) {//交易
                            activity.dealId = activity.bbsDealTypes.get(options1).id;
                        } else if (iNetData == 7) {//报价方式
                            activity.quotationId = activity.bbsQuotations.get(options1).id;
                        }
                        activity.aotoPerformClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Prefixing "" turns a null label into the text "null" rather than passing null to
                // setText.
                private void setText(TextView text, String value) {
                    text.setText("" + value);
                }
            });
            optionsPopupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }

    //发布询价
    public void setOptionsPopupWindowTime(final AQiuGouSendAcitivity activity, final String timeTilteStr, final TextView textView) {
        // Opens the month, day and time picker built by getStringArrayList; nothing opens until
        // all three lists have content.
        if (activity != null && textView != null && stringArrayList.size() > 0 && arrayListArrayList.size() > 0 && arrayListArrayList1.size() > 0) {
            final OptionsPopupWindow optionsPopupWindowTimr = new OptionsPopupWindow(activity);
            optionsPopupWindowTimr.setTitle("" + timeTilteStr);
            optionsPopupWindowTimr.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // data stays empty if any lookup or split fails, so the field is cleared
                    // rather than left with a partial date.
                    String data = "";
                    try {
                        String oneStr = stringArrayList.get(options1);
                        String twpStr = arrayListArrayList.get(options1).get(option2);
                        String thressStr = arrayListArrayList1.get(options1).get(option2).get(options3);
                        // Rebuilds a timestamp from the labels: yy/MM月 gives the year suffix and
                        // the month, dd日 the day and HH:mm the time, so they become 20yy-MM-dd
                        // HH:mm; the first two digits of the year are always 20.
                        data = "20" + oneStr.split("/")[0] + "-" + oneStr.split("/")[1].replace("月", "") + "-" + twpStr.replace("日", "") + " "
                                + thressStr;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(data);
                    activity.aotoPerformClick();
                }
            });
            // Same three-level shape as the area picker: month i, day k of that month, then a slot
            // of that day.
            optionsPopupWindowTimr.setPicker(stringArrayList, arrayListArrayList, arrayListArrayList1, true);
            optionsPopupWindowTimr.setCyclic(false);
            // Starts at the first month, its first day and its first slot, the earliest time still
            // offered.
            optionsPopupWindowTimr.setSelectOptions(0, 0, 0);
            optionsPopupWindowTimr.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }

    //从网络或本地获取省市区
    public void initNetAreaDataEdit(final AQiuGouSendEditAcitivity activity) {
        // Same flow as initNetAreaData for the edit screen; it fills the same singleton lists, so
        // whichever screen loads first supplies the data for both.
        ThreadManager.getNormalPool().execute(new Runnable() {
            public void run() {
                getInstants.getStringArrayList(2017, 2021);
                if (options1Items.size() <= 0 || options2Items.size() <= 0) {
                    String json = CacheUtil.getCacheJson(area_url);
                    if (!StringUtils.isEmpty(json)) {
                        List<Cityinfo> list = GsonUtils.fromJsonArray(json, Cityinfo.class);
                        if (list != null && list.size() > 0) {
                            parseAreaJsonEdit(list, activity);
                            return;
                        }
                    }
                    // 请求网络数据
                    new JoinPresenter().areaList(area_url, new CommNetListener<List<Cityinfo>>() {
                        public void onResponse(RHead head, List<Cityinfo> cityinfos) {
                            // 解析数据
                            parseAreaJsonEdit(cityinfos, activity);
                            CacheUtil.cacheJson(area_url, cityinfos);
                        }
                    });
                } else {
                    setViewEdit(activity);
                }
            }
        });
    }

    //选择地址
    public void setOptionsPopupWindowNetDataAreaEdit(final AQiuGouSendEditAcitivity activity, final String timeTilteStr, final int iNetData, final TextView textView) {
        // Edit-screen copy of setOptionsPopupWindowNetDataArea, writing areaId3, areaId4 and
        // isLimitSupplierAddr on AQiuGouSendEditAcitivity. It shares isAddBLimitWai and the area
        // lists with the send screen, so 不限 entries added by either screen are seen by both.
        try {
            final OptionsPopupWindow pvOptions = new OptionsPopupWindow(activity, true);
            pvOptions.setTitle("" + timeTilteStr);
            pvOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String tx = "";
                    try {
                        // As on the send screen, the Cityinfo lists lose their leading 不限 entries
                        // before indexing while the flag is set.
                        if (iNetData == 1) {
                            if (isAddBLimitWai) {
                                options1Items.remove(0);
                                options2Items.remove(0);
                                options3Items.remove(0);
                                isAddBLimitWai = false;
                            }
                        } else {
                            //添加不限选项
                            Cityinfo cityinfo = new Cityinfo();
                            cityinfo.areaName = "不限";
                            if (!options1Items.get(0).areaName.contains("不限")) {
                                options1Items.add(0, cityinfo);
                            }
                            ArrayList<Cityinfo> secondLevel = new ArrayList();
                            secondLevel.add(cityinfo);
                            if (!options2Items.get(0).get(0).areaName.contains("不限")) {
                                options2Items.add(0, secondLevel);
                            }
                            ArrayList<ArrayList<Cityinfo>> thirdLevel = new ArrayList();
                            thirdLevel.add(secondLevel);
                            if (!options3Items.get(0).get(0).get(0).areaName.contains("不限")) {
                                options3Items.add(0, thirdLevel);
                            }
                        }
                        Cityinfo mCityinfo = options1Items.get(options1);
                        tx += mCityinfo.getPickerViewText() + " ";
                        Cityinfo mCityinfo1 = options2Items.get(options1).get(option2);
                        tx += mCityinfo1.getPickerViewText() + " ";
                        Cityinfo mCityinfo2 = options3Items.get(options1).get(option2).get(options3);
                        tx += mCityinfo2.getPickerViewText() + "  ";
                        if (mCityinfo2 != null) {
                            if (iNetData == 1) {
                                activity.areaId3 = Integer.parseInt(mCityinfo2.areaId);
                            } else {
                                if (mCityinfo2.areaName.contains("不限")) {
                                    activity.isLimitSupplierAddr = 1;
                                    activity.areaId4 = 0;
                                } else {
                                    activity.isLimitSupplierAddr = 0;
                                    activity.areaId4 = Integer.parseInt(mCityinfo2.areaId);
                                }
                            }
                            //保存住地址SP
                            SPUtils.putString(Keys.area, tx);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (iNetData == 1) {
                        textView.setText(tx);
                    } else {
                        if (tx.contains("不限")) {
                            tx = "不限供货地址";
                        }
                        textView.setText(tx);
                    }
                    activity.aotoPerformClick();
                }
            });
            if (iNetData == 1) {
                if (isAddBLimitWai) {
                    options1ItemsString.remove(0);
                    options2ItemsString.remove(0);
                    options3ItemsString.remove(0);
                }
                pvOptions.setPicker(options1ItemsString, options2ItemsString, options3ItemsString, true);
            } else {
                if (!options1ItemsString.get(0).contains("不限")) {
                    options1ItemsString.add(0, "不限");
                }
                ArrayList<String> secondLevelString = new ArrayList();
                secondLevelString.add("不限");
                if (!options2ItemsString.get(0).get(0).contains("不限")) {
                    options2ItemsString.add(0, secondLevelString);
                }
                ArrayList<ArrayList<String>> thirdLevelString = new ArrayList();
                thirdLevelString.add(secondLevelString);
                if (!options3ItemsString.get(0).get(0).get(0).contains("不限")) {
                    options3ItemsString.add(0, thirdLevelString);
                }
                // This flag is the same field the send-screen popup reads and clears.
                isAddBLimitWai = true;
                pvOptions.setPicker(options1ItemsString, options2ItemsString, options3ItemsString, true);
            }
            pvOptions.setCyclic(false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parentId tree build as parseAreaJson; it differs only in revealing the edit screen
     * through setViewEdit.
     */
    private void parseAreaJsonEdit(List<Cityinfo> cityList, final AQiuGouSendEditAcitivity activity) {
        //添加省市县
        try {
            if (options1Items.size() <= 0 || options2Items.size() <= 0) {
                if (cityList != null && cityList.size() > 0) {
                    //清理集合
                    options1Items.clear();
                    options2Items.clear();
                    options3Items.clear();
                    options1ItemsString.clear();
                    options2ItemsString.clear();
                    options3ItemsString.clear();
                    //添加省份数据
                    for (Cityinfo ci : cityList) {
                        if ("0".equals(ci.parentId)) {
                            options1Items.add(ci);
                            options1ItemsString.add(ci.areaName);
                        }
                    }
                    //添加市区数据
                    for (Cityinfo ci : options1Items) {
                        ArrayList<Cityinfo> list = new ArrayList<>();
                        ArrayList<String> listString = new ArrayList<>();
                        for (Cityinfo cif : cityList) {
                            if (ci.areaId.equals(cif.parentId)) {
                                list.add(cif);
                                listString.add(cif.areaName);
                            }
                        }
                        options2ItemsString.add(listString);
                        options2Items.add(list);
                    }
                    //添加区县数据
                    for (int i = 0; i < options2Items.size(); i++) {
                        ArrayList<Cityinfo> cList = options2Items.get(i);
                        ArrayList<ArrayList<Cityinfo>> thirdLevelList = new ArrayList<>();
                        ArrayList<ArrayList<String>> thirdLevelStringList = new ArrayList<>();
                        for (int j = 0; j < cList.size(); j++) {
                            Cityinfo ci = cList.get(j);
                            //区县
                            ArrayList<Cityinfo> aList = new ArrayList<>();
                            ArrayList<String> aListSTring = new ArrayList<>();
                            thirdLevelList.add(aList);
                            thirdLevelStringList.add(aListSTring);
                            for (Cityinfo cityItem : cityList) {
                                if (ci.areaId.equals(cityItem.parentId)) {
                                    aList.add(cityItem);
                                    aListSTring.add(cityItem.areaName);
                                }
                            }
                        }
                        options3Items.add(thirdLevelList);
                        options3ItemsString.add(thirdLevelStringList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新UI
        setViewEdit(activity);
    }

    /**
     * Main-thread reveal for the edit screen, matching what setView does for the send screen.
     */
    private void setViewEdit(final AQiuGouSendEditAcitivity activity) {
        try {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    activity.mIvRight1.setVisibility(View.VISIBLE);
                    activity.mLoadingAndRetryManager.showContent();
                }
            });
        } catch (Exception e) {
            LG.e("CT===AQiuGouSendPresenterException");
            e.printStackTrace();
        }
    }

    /**
     * Edit-screen copy of setOptionsPopupWindowNetData: the chosen index reads ids from the edit
     * activity's bbsInvoiceTypes, bbsDealTypes or bbsQuotations.
     */
    public void setOptionsPopupWindowNetDataEdit(final AQiuGouSendEditAcitivity activity, final String timeTilteStr, final int iNetData, final TextView
            textView, final ArrayList<String> stringArrayList) {
        if (activity != null && textView != null && stringArrayList.size() > 0) {
            final OptionsPopupWindow optionsPopupWindow = new OptionsPopupWindow(activity);
            optionsPopupWindow.setTitle("" + timeTilteStr);
            optionsPopupWindow.setPicker(stringArrayList);
            optionsPopupWindow.setLabels("");
            optionsPopupWindow.setSelectOptions(0);
            optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    try {
                        setText(textView, stringArrayList.get(options1));
                        if (iNetData == 5) {//发票类型
                            activity.invoiceId = activity.bbsInvoiceTypes.get(options1).id;
                        } else if (iNetData == 6) {//交易
                            activity.dealId = activity.bbsDealTypes.get(options1).id;
                        } else if (iNetData == 7) {//报价方式
                            activity.quotationId = activity.bbsQuotations.get(options1).id;
                        }
                        activity.aotoPerformClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void setText(TextView text, String value) {
                    text.setText("" + value);
                }
            });
            optionsPopupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }

    //发布询价
    public void setOptionsPopupWindowTimeEdit(final AQiuGouSendEditAcitivity activity, final String timeTilteStr, final TextView textView) {
        // Edit-screen copy of the time picker, sharing the date lists that getStringArrayList
        // builds once.
        if (activity != null && textView != null && stringArrayList.size() > 0 && arrayListArrayList.size() > 0 && arrayListArrayList1.size() > 0) {
            final OptionsPopupWindow optionsPopupWindowTimr = new OptionsPopupWindow(activity);
            optionsPopupWindowTimr.setTitle("" + timeTilteStr);
            optionsPopupWindowTimr.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String data = "";
                    try {
                        String oneStr = stringArrayList.get(options1);
                        String twpStr = arrayListArrayList.get(options1).get(option2);
                        String thressStr = arrayListArrayList1.get(options1).get(option2).get(options3);
                        // Same 20yy-MM-dd HH:mm assembly as on the send screen.
                        data = "20" + oneStr.split("/")[0] + "-" + oneStr.split("/")[1].replace("月", "") + "-" + twpStr.replace("日", "") + " "
                                + thressStr;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(data);
                    activity.aotoPerformClick();
                }
            });
            optionsPopupWindowTimr.setPicker(stringArrayList, arrayListArrayList, arrayListArrayList1, true);
            optionsPopupWindowTimr.setCyclic(false);
            optionsPopupWindowTimr.setSelectOptions(0, 0, 0);
            optionsPopupWindowTimr.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 生成求购日期选择数据(月/日/时分)
     */
    public void getStringArrayList(int startYear, int endYear) {
        // Builds 13 months: the current month through December, then January through the current
        // month of next year; for example, current month 3 gives 03 to 12 (10 months) plus 01 to
        // 03 (3 months). Days before today in the current month and hours up to the current one
        // today are left out.
        if (stringArrayList.size() <= 0 || arrayListArrayList.size() <= 0 || arrayListArrayList1.size() <= 0) {
            // Each clock field is read with its own StringUtils.getTimeCT call and parsed as an
            // int; couYYYY keeps the year as text for comparison with each month's year.
            int currentYear = Integer.parseInt(StringUtils.getTimeCT("yyyy"));
            String couYYYY = currentYear + "";
            int couMM = Integer.parseInt(StringUtils.getTimeCT("MM"));
            int coudd = Integer.parseInt(StringUtils.getTimeCT("dd"));
            int couHH = Integer.parseInt(StringUtils.getTimeCT("HH"));
            // 今年和明年
            int yearSize = 2;
            // Month numbers are kept as strings so they can be matched against String.valueOf(j);
            // a month in neither list is February.
            String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
            String[] months_little = {"4", "6", "9", "11"};
            // 判断大小月
            List<String> list_big = Arrays.asList(months_big);
            List<String> list_little = Arrays.asList(months_little);
            // 将Array转换成为List后使用List的contains方法来查看传入的值是否包含在List中
            int numberMonth;// 用来保存"日"的最大数
            // Two passes: i = 0 for the current year and i = 1 for the next; currentYear advances
            // at the bottom of each pass.
            for (int i = 0; i < yearSize; i++) {
                // 打包年份
                int nextYear = currentYear + 1;
                int monthYear = currentYear;
                for (int j = 1; j < 13; j++) {
                    // 打包月份
                    String monthYearStr = monthYear + "";
                    // Months of the current year start at the current month; months of the next
                    // year run up to it in the else branch.
                    if (couYYYY.equals(monthYearStr)) {
                        if (j >= couMM) {
                            // A four-digit year keeps its last two digits, so labels read yy/MM月
                            // with a two-digit month.
                            if (monthYearStr.length() >= 4) {
                                stringArrayList.add(monthYearStr.substring(2, 4) + "/" + setNumberToStr(j) + "月");
                            } else {
                                stringArrayList.add(monthYear + "/" + setNumberToStr(j) + "月");
                            }
                            // 判断大小月及是否闰年,用来确定"日"的数据
                            if (list_big.contains(String.valueOf(j))) {
                                // 31 days for months 1, 3, 5, 7, 8, 10 and 12, 30 for 4, 6, 9 and
                                // 11, and February by the leap rule: a year divisible by 400 gets
                                // 29, one divisible by 100 but not by 400 gets 28.
                                numberMonth = 31;
                            } else if (list_little.contains(String.valueOf(j))) {
                                numberMonth = 30;
                            } else {
                                // 闰年
                                if (((monthYear % 4 == 0) && (monthYear % 100 != 0)) || (monthYear % 400 == 0)) {
                                    numberMonth = 29;
                                } else {
                                    numberMonth = 28;
                                }
                            }
                            // One day-label list and one list of slot lists per month; both grow
                            // only for days actually offered, so their sizes stay equal.
                            ArrayList<String> stringArrayListNumberMonth = new ArrayList<>();
                            ArrayList<ArrayList<String>> arrayListArrayListMMSS = new ArrayList<>();
                            for (int jnumberMonth = 1; jnumberMonth < (numberMonth + 1); jnumberMonth++) {
                                //日
                                if (!couYYYY.equals(monthYearStr) || j != couMM) {
                                    // Later months of the current year offer every day with all 49
                                    // slots.
                                    stringArrayListNumberMonth.add(setNumberToStr(jnumberMonth) + "日");
                                    //时分钟
                                    ArrayList<String> stringArrayListMMSS = new ArrayList<>();
                                    // oi runs from 0 to 24, adding HH:00 and, except at 24, HH:30,
                                    // which gives 49 labels from 00:00 to 23:30 plus 24:00.
                                    for (int oi = 0; oi < 25; oi++) {
                                        stringArrayListMMSS.add(setNumberToStr(oi) + ":00");
                                        if (oi == 24) {
                                            break;
                                        }
                                        stringArrayListMMSS.add(setNumberToStr(oi) + ":30");
                                    }
                                    arrayListArrayListMMSS.add(stringArrayListMMSS);
                                } else {
                                    // In the current month, days before today are skipped
                                    // entirely.
                                    if (jnumberMonth >= coudd) {
                                        // 将到的日期添加到集合中
                                        stringArrayListNumberMonth.add(setNumberToStr(jnumberMonth) + "日");
                                        //时分钟
                                        ArrayList<String> stringArrayListMMSS = new ArrayList<>();
                                        for (int oi = 0; oi < 25; oi++) {
                                            // Today keeps only the hours after the current one: at
                                            // 14 o'clock the first slot is 15:00 and there are 19
                                            // slots up to 24:00; at 23 o'clock only 24:00 remains,
                                            // so today's list always has at least one slot.
                                            if (couYYYY.equals(monthYearStr) && j == couMM && jnumberMonth == coudd) {
                                                if (oi > couHH) {
                                                    stringArrayListMMSS.add(setNumberToStr(oi) + ":00");
                                                    if (oi == 24) {
                                                        break;
                                                    }
                                                    stringArrayListMMSS.add(setNumberToStr(oi) + ":30");
                                                }
                                            } else {
                                                stringArrayListMMSS.add(setNumberToStr(oi) + ":00");
                                                if (oi == 24) {
                                                    break;
                                                }
                                                stringArrayListMMSS.add(setNumberToStr(oi) + ":30");
                                            }
                                        }
                                        arrayListArrayListMMSS.add(stringArrayListMMSS);
                                    }
                                }
                            }
                            // Added together, so index i of stringArrayList, arrayListArrayList
                            // and arrayListArrayList1 describes the same month.
                            arrayListArrayList.add(stringArrayListNumberMonth);
                            arrayListArrayList1.add(arrayListArrayListMMSS);
                        }
                    } else {
                        // Next year, months up to and including the current month are offered in
                        // full, every day with all 49 slots.
                        if (j <= couMM) {
                            if (monthYearStr.length() >= 4) {
                                stringArrayList.add(monthYearStr.substring(2, 4) + "/" + setNumberToStr(j) + "月");
                            } else {
                                stringArrayList.add(monthYear + "/" + setNumberToStr(j) + "月");
                            }
                            // 判断大小月及是否闰年,用来确定"日"的数据
                            if (list_big.contains(String.valueOf(j))) {
                                numberMonth = 31;
                            } else if (list_little.contains(String.valueOf(j))) {
                                numberMonth = 30;
                            } else {
                                // 闰年
                                if (((monthYear % 4 == 0) && (monthYear % 100 != 0)) || (monthYear % 400 == 0)) {
                                    numberMonth = 29;
                                } else {
                                    numberMonth = 28;
                                }
                            }
                            ArrayList<String> stringArrayListNumberMonth = new ArrayList<>();
                            ArrayList<ArrayList<String>> arrayListArrayListMMSS = new ArrayList<>();
                            for (int jnumberMonth = 1; jnumberMonth < (numberMonth + 1); jnumberMonth++) {
                                //日
                                stringArrayListNumberMonth.add(setNumberToStr(jnumberMonth) + "日");
                                //时分钟
                                ArrayList<String> stringArrayListMMSS = new ArrayList<>();
                                for (int oi = 0; oi < 25; oi++) {
                                    stringArrayListMMSS.add(setNumberToStr(oi) + ":00");
                                    if (oi == 24) {
                                        break;
                                    }
                                    stringArrayListMMSS.add(setNumberToStr(oi) + ":30");
                                }
                                arrayListArrayListMMSS.add(stringArrayListMMSS);
                            }
                            arrayListArrayList.add(stringArrayListNumberMonth);
                            arrayListArrayList1.add(arrayListArrayListMMSS);
                        } else {
                            // The first month after the current one ends the whole build, leaving
                            // the outer loop as well.
                            return;
                        }
                    }
                }
                // Reached after the current-year pass, and in the next-year pass only when the
                // current month is 12 and the inner loop ends without returning.
                currentYear = nextYear;
            }
        }
    }

    /**
     * 转换数字为两位的String类型
     *
     * @param num
     * @return
     */
    private String setNumberToStr(int num) {
        // Pads a one-digit value with a leading zero: 5 becomes 05, while 12 and 24 are returned
        // as they are.
        return String.valueOf(num).length() > 1 ? num + "" : "0" + num;
    }

    /**
     * Holder class whose static field creates the single instance once, when this class is
     * initialised.
     */
    private static class AQiuGouSendPresenterInstance {
        private static AQiuGouSendPresenter instance = new AQiuGouSendPresenter();
    }
}
