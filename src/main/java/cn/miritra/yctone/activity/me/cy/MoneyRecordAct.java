/*
 * Shows withdrawal records as a paged list grouped under month headers, with a month filter.
 * initNet and pull-to-refresh reset page to "1" and call fromNet, which posts page, startTime and
 * endTime as JSON to list_url. parseJson stores the returned page info in cashData, then either
 * replaces the adapter contents (page "1") or appends to them. Load-more takes its page from
 * cashData.nextPage, and picking a month rewrites startTime and endTime and restarts from page 1.
 * Tapping a row opens CashDetailAct with that row's withdrawId.
 */
package cn.miritra.yctone.activity.me.cy;

import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.CashListData;
import cn.miritra.yctone.bean.CashRecordData;
import cn.miritra.yctone.bean.CashRecordItem;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.xlistview.XListViewNew;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 提现记录
 */
public class MoneyRecordAct extends TitleActivity {

    private QuickAdapter<CashRecordItem> mAdatper;
    private XListViewNew mListView;
    private List<CashRecordItem> mDatas;
    private String list_url;
    /**
     * Page sent with each request. It is kept as a string because it is copied straight from
     * cashData.nextPage and compared with "1" in parseJson to choose between replacing and
     * appending.
     */
    private String page = "1";//默认是第一页
    /**
     * Both bounds are millisecond strings written by getLimtiTime. They stay empty, and go out
     * empty in the request body, until a month is picked.
     */
    private String startTime = "";//起始时间
    private String endTime = "";//终止时间
    /**
     * Page info from the last valid response. onLoadMore reads hasNextPage and nextPage from it.
     */
    private CashRecordData cashData;
    private View mFlEmpty;
    private TimePickerView pvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.act_money_record;
    }

    @Override
    protected void initDatas() {
        list_url = Keys.BASE_URL + "/mapi/business/withdraw/list.json";
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.tixian_time);
        // Backing list handed to the adapter in initViews, so it must exist before that method
        // runs.
        mDatas = new ArrayList<>();
    }

    @Override
    protected String getSimpleTitle() {
        return "提现记录";
    }

    @Override
    protected void initViews() {
        mFlEmpty = findViewById(R.id.ll_empty);
        mFlEmpty.setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mAdatper = new QuickAdapter<CashRecordItem>(this, R.layout.item_money_record, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, CashRecordItem item) {
                handleItem(helper, item);
            }
        };
        mListView.setAdapter(mAdatper);
        mListView.setRefreshTime();
        // Load-more starts off. parseJson turns it on only when a response reports a next page.
        mListView.setPullLoadEnable(false);
    }

    /**
     * Binds one row. Every row carries its own month header (ll_head), shown only for the first
     * row and for any row whose year-month differs from the row above. Consecutive records of one
     * month therefore appear under a single header that shows that month's total.
     */
    private void handleItem(BaseAdapterHelper helper, final CashRecordItem item) {
        //设置头部
        helper.setText(R.id.tv_head_time, StringUtils.getTime(item.createTime, "yyyy年M月"));
        helper.setText(R.id.tv_head_price, "总计：¥" + StringUtils.format(item.monthTotalAmount));
        // bankType 1 shows the bank-card label. Any other value shows the other label.
        helper.setText(R.id.tv_type, item.bankType == 1 ? "银行卡" : "支付宝");
        helper.setText(R.id.tv_price, "¥" + StringUtils.format(item.withdrawAmount));
        helper.setText(R.id.tv_states, item.appStatusValueForList);
        helper.setText(R.id.tv_time, StringUtils.getTime(item.createTime, "M月dd日 HH:mm"));
        //判断状态的颜色
        int color;
        // Status codes 10, 50 and 100 each get their own color. Any other code falls back to
        // R.color.bg.
        switch (item.appStatusForList) {
            case 10:
                color = R.color.c_handle;
                break;
            case 50:
                color = R.color.dd2828;
                break;
            case 100:
                color = R.color.c_99;
                break;
            default:
                color = R.color.bg;
                break;
        }
        helper.setTextColor(R.id.tv_states, getResources().getColor(color));
        int position = helper.getPosition();
        if (position == 0) {
            helper.setVisible(R.id.ll_head, true);
        } else {
            // Only adjacent rows are compared, using a zero-padded month pattern. Two records from
            // different days of one month give equal strings and hide this header, while a record
            // from another month shows it. A month forms one group only if its records arrive
            // together.
            CashRecordItem preItem = mAdatper.getItem(position - 1);
            String preTime = StringUtils.getTime(preItem.createTime, "yyyy年MM月");
            String time = StringUtils.getTime(item.createTime, "yyyy年MM月");
            if (preTime.equals(time)) {
                helper.setVisible(R.id.ll_head, false);
            } else {
                helper.setVisible(R.id.ll_head, true);
            }
        }
        //跳转事件
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoneyRecordAct.this, CashDetailAct.class).putExtra("withdrawId", item.withdrawId));
            }
        });

    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, which makes parseJson clear the
                // list before adding.
                page = "1";
                fromNet();
                // The refresh indicator stops as soon as the request is sent, not when the
                // response arrives.
                mListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Reads cashData from the previous response. Load-more is only enabled after
                // parseJson has stored a response with hasNextPage set.
                if (cashData.hasNextPage) {
                    page = cashData.nextPage;
                    fromNet();
                    mListView.stopLoadMore();
                } else {
                    TSUtil.show("没有更多的数据了");
                    mListView.stopLoadMore();
                    // With no next page the footer is switched off until a later response turns it
                    // back on.
                    mListView.setPullLoadEnable(false);
                }
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePop();
            }
        });
    }

    /**
     * Creates the picker once and reuses it. Each call resets it to the current month and rebinds
     * the select listener before showing it.
     */
    protected void showTimePop() {
        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
            //是否循环
            pvTime.setCyclic(true);
            //设置是否可以取消
            pvTime.setCancelable(true);
        }
        //控制时间，当前时间
        pvTime.setTime(new Date());
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                getLimtiTime(date);
                pvTime.dismiss();
            }
        });
        pvTime.show();
    }

    @Override
    protected void initNet() {
        fromNet();
    }

    /**
     * Builds the request body from the current page, startTime and endTime, so callers set those
     * fields first. The progress dialog shown here is closed in onAfter rather than in either
     * result branch.
     */
    private void fromNet() {
        dialog.show();
        String jsons = JsonUtils.getCashList(page, startTime, endTime);
        LG.e("JSON=======================" + jsons);
        OkUtils.post(list_url, jsons, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TSUtil.show();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                parseJson(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialog.dismiss();
            }
        });
    }

    /**
     * Does nothing unless head passes responseIsAvalid and data is non-null. An empty items list
     * shows the empty view and clears the adapter on any page. Otherwise page "1" replaces the
     * list and later pages append to it.
     */
    protected void parseJson(String response) {
        LG.e("RES==========" + response);
        CashListData bean = GsonUtils.json2Bean(response, CashListData.class);
        if (StringUtils.responseIsAvalid(bean.head)) {
            cashData = bean.data;
            if (cashData != null) {
                if (bean.data.items == null || bean.data.items.isEmpty()) {
                    mFlEmpty.setVisibility(View.VISIBLE);
                    if (mAdatper != null) {
                        mAdatper.clear();
                    }
                } else {
                    mFlEmpty.setVisibility(View.GONE);
                    // Load-more is only turned on here, never off. onLoadMore turns it off when
                    // the stored page reports no next page.
                    if (cashData.hasNextPage) {
                        mListView.setPullLoadEnable(true);
                    }
                    if ("1".equals(page)) {
                        mAdatper.clear();
                    }
                    mAdatper.addAll(bean.data.items);
                }
            }
        }
    }

    /**
     * Turns the picked date into a one-month range: start is the picked instant and end is the
     * same instant one month later. In a December pick, month 11 is set to 12, and the lenient
     * Calendar rolls it into January of the following year. Both values are stored as millisecond
     * strings and the list reloads from page 1.
     */
    private void getLimtiTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);//(0-11)
        LG.e("YEar==" + year+"yue="+month);
        long startTime = calendar.getTimeInMillis();
        calendar.set(Calendar.MONTH, month + 1);
        long endTime = calendar.getTimeInMillis();
        LG.e("start==" + startTime + "end==" + endTime);
        this.startTime = startTime+"";
        this.endTime = endTime+"";
        page = "1";
        fromNet();
    }
}
