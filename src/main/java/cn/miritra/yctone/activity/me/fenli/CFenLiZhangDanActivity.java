/*
 * Shows one month's bill as an XListViewNew whose header holds a line chart of recent months and a
 * pie chart, with one row per bill type below. formNet requests a month through ajson.billMonth,
 * and netRequestSuccessed casts the payload to BillMonth. It then fills the month picker data, the
 * line chart, the row list and the pie chart. The fields isIncome, typeList, recentList and
 * courSelectMonth are shared state: the income/expense toggle redraws both charts from the cached
 * lists without a new request. Picking a month in the popup updates the labels, records the picked
 * position and requests that month again.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BillMonth;
import cn.miritra.yctone.utils.StringUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ct.alterda.SelectPicPopupWindow;
import com.ct.utils.CTShapePieView;
import com.ct.utils.CTShapeSimpleLineChart;
import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：月账单
 */
public class CFenLiZhangDanActivity extends TitleActivity implements View.OnClickListener{
    private XListViewNew mListView;
    private TextView tv_year;
    private View ll_pop_show;
    private android.widget.LinearLayout ll_wh_listview;
    private android.widget.ListView id_listview;
    /**
     * Set once a month has been picked from the popup; after that, setMonth also highlights the
     * picked month on the line chart.
     */
    private boolean isPopYear = false;// 是否选择年份
    private View popWindowSelectPaiXu_view = null;         //选择月份弹出框
    private SelectPicPopupWindow menuWindow_paixu = null;
    /**
     * One map per selectable month, each under the key "city", which popYear's SimpleAdapter binds
     * to all_text_tv_1.
     */
    private List<Map<String, String>> data_paixu;           //弹出框显示年份
    private TextView tvChangeType, tvLineTitle, tvShapePieTitle;
    private CTShapeSimpleLineChart mSimpleLineChart;
    private CTShapePieView shapePieView;
    private List<BillMonth.Type> typeList;
    private List<CTShapePieView.BaseMessage> mList;
    /**
     * Month part of the selected month string with the year and 年/月 removed; it is used in the
     * line chart title.
     */
    private String curMonth;
    private Boolean isAmount = true;
    private List<BillMonth.Recent> recentList;
    /**
     * Row index of the last month picked in the popup; setMonth counts it back from the end of the
     * chart's month labels.
     */
    private int popYearPosition;
    /**
     * Month string from the launching intent; initNet and the retry button always request this
     * value, not the one later picked in the popup.
     */
    private String month;
    private QuickAdapter<BillMonth.Type> mAdapter;
    public static String C_FenLiZhangDanActivityMonth = "C_FenLiZhangDanActivityMonth";
    /**
     * Month string sent to the detail screens when a row is clicked; it starts as the intent month
     * and is replaced by each popup pick.
     */
    private String courSelectMonth;//当前选择的月份
    /**
     * Chooses which figures both charts read: income and amount when true, expenses when false;
     * tvChangeType flips it.
     */
    private boolean isIncome = true;
    private LoadingAndRetryManager mManager;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
        // A missing extra leaves month null; setInitMonth then skips its label setup.
        month = getIntent().getStringExtra(C_FenLiZhangDanActivityMonth);
    }

    @Override
    protected String getSimpleTitle() {
        return "月账单";
    }

    @Override
    protected void initViews() {
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setDividerHeight(0);
        // All charts and filter controls live in this header view, so they scroll with the type
        // rows added below it.
        View headView = LayoutInflater.from(this).inflate(R.layout.c_fenlizhangdan_act, null);
        ll_pop_show = headView.findViewById(R.id.ll_pop_show);
        tv_year = (TextView) headView.findViewById(R.id.tv_year);
        headView.findViewById(R.id.tvFilter).setOnClickListener(this);
        tvLineTitle = ((TextView) headView.findViewById(R.id.tvLineTitle));
        tvChangeType = ((TextView) headView.findViewById(R.id.tvChangeType));
        tvShapePieTitle = ((TextView) headView.findViewById(R.id.tvShapePieTitle));
        mSimpleLineChart = (CTShapeSimpleLineChart) headView.findViewById(R.id.simpleLineChart);
        shapePieView = (CTShapePieView) headView.findViewById(R.id.shapepieview);

        mListView.addHeaderView(headView);
        mAdapter = new QuickAdapter<BillMonth.Type>(this, R.layout.c_fenli_pirview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final BillMonth.Type bean) {
                // Type 3 rows show a single "共转出" figure: the divider is shown and both income
                // views are hidden.
                boolean isPay = bean.type == 3;//type 为 3
                helper.setVisible(R.id.view_lien1, isPay);
                if (isPay) {
                    helper.setText(R.id.tvExpensesLabel, "共转出");
                    helper.setVisible(R.id.tvIncome, false);
                    helper.setVisible(R.id.tvIncomeLabel, false);
                }
                helper.setImageByUrl(R.id.imgType, bean.image);
                helper.setText(R.id.tvName, bean.name);
                helper.setText(R.id.tvIncome, bean.amount);
                helper.setText(R.id.tvExpenses, bean.expenses);
                // Types 1 to 6 open a detail screen; any other type, such as the placeholder type
                // 0 built in setOther, does nothing on click.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.type == 1) {
                            setIntent(1);
                        } else if (bean.type == 2) {
                            setIntent(2);
                        } else if (bean.type == 3) {
                            setIntent(3);
                        } else if (bean.type == 4) {
                            setIntent(4);
                        } else if (bean.type == 5) {
                            setIntent(5);
                        } else if (bean.type == 6) {
                            setIntent(6);
                        }
                    }

                    // Type 1 goes to CFenliDetailDetailActivity with only the month; types 2 to 6
                    // share CFenliActivity and pass the type as well. Prefixing "" turns a null
                    // month into the text "null".
                    private void setIntent(int type) {
                        Intent intent = null;
                        if (type == 1) {
                            intent = new Intent(CFenLiZhangDanActivity.this, CFenliDetailDetailActivity.class);
                            intent.putExtra(CFenliDetailDetailActivity.C_FenliDetailDetailActivityMonth, "" + courSelectMonth);
                        } else {
                            intent = new Intent(CFenLiZhangDanActivity.this, CFenliActivity.class);
                            intent.putExtra("C_FenliActivitytype", type);
                            intent.putExtra("C_FenliActivityMonth", "" + courSelectMonth);
                        }
                        startActivity(intent);
                    }
                });
            }
        };
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        //设置选择月份
        setInitMonth();
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {

            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry path calls initNet, so it reloads the intent month even if
                        // another month was picked since.
                        mManager.showLoading();
                        initNet();
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_data_pic2x);
                ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("暂无收入");
            }
        });
        mManager.showLoading();
        tvChangeType.setOnClickListener(this);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        formNet(month);
    }

    /**
     * The month parameter hides the field, which lets the popup request a picked month without
     * changing the intent month.
     */
    private void formNet(String month) {
        ajson.billMonth(month);
    }

    @Override
    public void netRequestFialed() {
        dialog.dismiss();
        mManager.showRetry();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mManager.showContent();
        BillMonth billOverview = (BillMonth) obj;
        // Only a non-empty list of selectable months counts as data; when that list is missing or
        // empty, the empty view is shown, even if types or recent months came back.
        if (obj != null && billOverview.data != null && billOverview.data.list != null && billOverview.data.list.size() > 0) {
            setDial(billOverview);
            recentList = billOverview.data.recent;
            setMonth(recentList);

            typeList = billOverview.data.types;
            //把 type 为 3 的项移到最后
            int index = 0;
            try {
                for (BillMonth.Type type : typeList) {
                    if (type.type == 3) {
                        index = typeList.indexOf(type);
                    }
                }
                if (index > 0) {//不等于第一个
                    // This is a swap, not a shift. For example, [A, T3, B, C] becomes [A, C, B,
                    // T3], so C takes T3's old place.
                    Collections.swap(typeList, index, typeList.size() - 1);// 与最后一个调换
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setOther(typeList);
            dialog.dismiss();

        } else {
            mManager.showEmpty();
        }
    }

    /**
     * Rebuilds data_paixu only when the response has months; otherwise the previous picker entries
     * stay.
     */
    private void setDial(BillMonth billoverview) {
        List<String> strings = billoverview.data.list;
        if (strings != null && strings.size() > 0) {
            data_paixu = new ArrayList<Map<String, String>>();
            data_paixu.clear();
            for (int i = 0; i < strings.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("city", strings.get(i));
                data_paixu.add(map);
            }
        }
    }

    private void setInitMonth() {
        try {
            courSelectMonth = month;
            // For a value shaped "<year>年<month>月", splitting on 年 gives the year and "<month>月".
            // The label then reads "<month>/<year>", and curMonth gets the bare month.
            if (!StringUtils.isEmpty(courSelectMonth) && courSelectMonth.contains("年") && courSelectMonth.contains("月")) {
                String[] s = courSelectMonth.split("年");
                String year = s[0].replace("年", "");
                String month = s[1].replace("月", "");
                tv_year.setText(month + "/" + year);
                curMonth = month;
                tvLineTitle.setText(curMonth + "月总收入情况");
                tvChangeType.setText("切换到支出情况");
                tvShapePieTitle.setText("收入概况图");
            }
        } catch (Exception e) {

        }
    }

    /**
     * The typeList parameter hides the field, so the placeholder list below never replaces the
     * cached typeList.
     */
    private void setOther(List<BillMonth.Type> typeList) {
        try {
            isAmount = true;
            if (typeList == null || typeList.size() <= 0) {
                typeList = new ArrayList<>();

                // With no types, a single gray "暂无" slice with a tiny amount is drawn, so the pie
                // chart is not left empty.
                BillMonth.Type type = new BillMonth.Type();
                type.amount = "0.0001";
                type.color = "#cccccc";
                type.desc = "暂无";
                type.type = 0;
                type.name = "暂无";
                typeList.add(type);

                // isAmount false keeps the placeholder out of the row list; the rows from the
                // previous load stay as they were.
                isAmount = false;
            }

            if (isAmount) {
                mAdapter.clear();
                mAdapter.addAll(typeList);
            }

            setPipeChartData(typeList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置环形图数据
     */
    private void setPipeChartData(List<BillMonth.Type> list) {
        // This works on a copy so that dropping the type 3 entry for the income view does not
        // remove it from the shared typeList. A null list throws here, as when the toggle is
        // tapped before any load; onClick catches that.
        List<BillMonth.Type> typeList = new ArrayList<>(list);
        if (typeList != null && typeList.size() > 0) {
            // In income mode, only the first type 3 entry is removed from the pie; expense mode
            // keeps it.
            if (isIncome) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).type == 3) {
                        typeList.remove(i);
                        break;
                    }
                }
            }
            shapePieView.setTextColor(Color.parseColor("#000000"));

            //百分比，内容，图标，颜色，中间描述,类型
            float[] percent = new float[typeList.size()];
            String[] content = new String[typeList.size()];
            int[] color = new int[typeList.size()];
            String[] image = new String[typeList.size()];
            String[] midTitle = new String[typeList.size()];
            String[] id = new String[typeList.size()];

            for (int i = 0; i < percent.length; i++) {
                try {
                    float amount;
                    if (isIncome) {
                        amount = Float.parseFloat(typeList.get(i).amount);
                    } else {
                        amount = Float.parseFloat(typeList.get(i).expenses);
                    }
                    // Every slice stays at least 0.0001. An amount of 0 or below, or text that
                    // fails to parse, is drawn as 0.0001.
                    if (amount < 0.0001f) {//最小取0.0001
                        amount = 0.0001f;
                    }
                    percent[i] = amount;
                } catch (Exception e) {
                    percent[i] = 0.0001f;
                }


                content[i] = typeList.get(i).name + "";
                image[i] = typeList.get(i).image + "";
                try {
                    color[i] = Color.parseColor(typeList.get(i).color);
                } catch (Exception e) {
                    // A missing or invalid color string falls back to the same gray used by the
                    // placeholder.
                    color[i] = Color.parseColor("#cccccc");
                }
                midTitle[i] = typeList.get(i).desc + "";
                id[i] = typeList.get(i).type + "";
            }

            mList = new ArrayList<>();
            mList.clear();
            for (int a = 0; a < content.length; a++) {
                final CTShapePieView.BaseMessage mes = new CTShapePieView.BaseMessage();
                {
                    mes.percent = percent[a];
                    mes.content = content[a];
                    mes.image = image[a];
                    mes.color = color[a];
                    mes.midtitle = midTitle[a];
                    mes.id = id[a];
                }

                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(image[a]);
                requestBuilder.downloadOnly(15, 15);
                // The bitmap is loaded asynchronously and written into mes after setCakeData may
                // already hold the list, so imageBtm can still be null when the pie first draws.
                Glide.with(this).asBitmap().load(image[a]).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        mes.imageBtm = resource;
                    }
                });
                mList.add(mes);
            }
            shapePieView.setStartAngle(180);
            shapePieView.setCakeData(mList);
        }
    }

    private void setMonth(List<BillMonth.Recent> list) {
        if (list != null && list.size() > 0) {
            try {
                // At most the first five recent entries are charted; a list of 8 gives 5 labels
                // and 5 values.
                String[] month = new String[list.size() > 5 ? 5 : list.size()];
                List<Double> money = new ArrayList<>();

                BillMonth.Recent item;
                for (int i = 0; i < (list.size() > 5 ? 5 : list.size()); i++) {
                    item = list.get(i);
                    if (!StringUtils.isEmpty(item.month) && item.month.contains("月")) {
                        // Takes the characters at index 5 and 6. A value shorter than 7 characters
                        // throws, and the outer catch then abandons the whole chart update.
                        month[i] = item.month.substring(5, 7);
                    } else {
                        month[i] = "1";
                    }
                    try {
                        if (isIncome) {
                            // Values that fail to parse are charted as 0.0 so labels and values
                            // stay the same length.
                            money.add(Double.parseDouble(item.income));
                        } else {
                            money.add(Double.parseDouble(item.expenses));
                        }
                    } catch (Exception e) {
                        money.add(0.0);
                    }
                }
                mSimpleLineChart.setItem(month);
                mSimpleLineChart.setData(money);

                if (isPopYear) {
                    // Counts from the end: with 5 labels, position 0 selects index 4. A position
                    // of 5 or more gives a negative index, which throws after the chart data has
                    // already been set.
                    int selectIndex = month.length - 1 - popYearPosition;
                    mSimpleLineChart.setSelectMonth(Integer.parseInt(month[selectIndex]));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void popYear() {
        try {
            // Does nothing until a successful load has filled data_paixu.
            if (data_paixu != null && data_paixu.size() > 0) {
                // 月份弹出框
                if (popWindowSelectPaiXu_view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    popWindowSelectPaiXu_view = layoutInflater.inflate(R.layout.main_wh_listview, null);
                    ll_wh_listview = (LinearLayout) popWindowSelectPaiXu_view.findViewById(R.id.ll_wh_listview);
                    id_listview = (ListView) popWindowSelectPaiXu_view.findViewById(R.id.x_list_view);
                }
                SimpleAdapter adapter = new SimpleAdapter(this, data_paixu, R.layout.all_text,
                        new String[]{"city"}, new int[]{R.id.all_text_tv_1});
                id_listview.setAdapter(adapter);
                id_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.show();
                        try {
                            // The selection state is set before formNet, so the response handled
                            // in netRequestSuccessed sees isPopYear and popYearPosition and can
                            // highlight the month.
                            courSelectMonth = data_paixu.get(position).get("city");
                            isPopYear = true;
                            popYearPosition = position;

                            if (!StringUtils.isEmpty(courSelectMonth) && courSelectMonth.contains("年") && courSelectMonth.contains("月")) {
                                String[] s = courSelectMonth.split("年");
                                String year = s[0].replace("年", "");
                                String month = s[1].replace("月", "");

                                tv_year.setText(month + "/" + year);
                                curMonth = month;
                                // The titles follow the current isIncome so that picking a month
                                // keeps the income or expense view the user chose.
                                tvChangeType.setText(isIncome ? "切换到支出情况" : "切换到收入情况");
                                tvLineTitle.setText(isIncome ? curMonth + "月总收入情况" : curMonth + "月总支出情况");
                                tvShapePieTitle.setText(isIncome ? "收入概况图" : "支出概况图");

                            }
                            // This requests the picked month; the dialog shown above is dismissed
                            // in netRequestSuccessed only when the response has data, or in
                            // netRequestFialed.
                            formNet(data_paixu.get(position).get("city") + "");
                            menuWindow_paixu.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                // The popup window is built only once, around the view inflated on first use.
                if (null == menuWindow_paixu) {
                    menuWindow_paixu = new SelectPicPopupWindow(this, popWindowSelectPaiXu_view, ll_wh_listview, 0, null);
                }

                menuWindow_paixu.showAsDropDown(ll_pop_show);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChangeType:
                try {
                    // 切换
                    isIncome = !isIncome;

                    tvChangeType.setText(isIncome ? "切换到支出情况" : "切换到收入情况");
                    tvLineTitle.setText(isIncome ? curMonth + "月总收入情况" : curMonth + "月总支出情况");
                    tvShapePieTitle.setText(isIncome ? "收入概况图" : "支出概况图");
                    // Only the charts are redrawn from the cached lists; the type rows already
                    // show both income and expense figures, so the adapter is not touched.
                    setPipeChartData(typeList);
                    setMonth(recentList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvFilter:
                // tvFilter opens the month picker anchored under ll_pop_show.
                popYear();
                break;
        }
    }

}
