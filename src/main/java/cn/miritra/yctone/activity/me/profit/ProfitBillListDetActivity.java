/*
 * Shows one bill's detail as a single list with pull-to-refresh and load-more turned off. The
 * intent carries a bill id and a type index; the type picks the title, and initNet asks
 * ProfitPresenter for the detail with this activity as the callback. onSuccess turns the returned
 * RqBillDetail into adapter rows keyed "lk_0", "lk_1" and "lk_2", and flags the first and last row
 * of each group. Type 3 has no header row: it lists detail rows, then progress rows, then an
 * optional note row. Every other type shows a header row followed by the detail rows.
 */
package cn.miritra.yctone.activity.me.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.me.profit.bean.BillGoodsDetailDescribes;
import cn.miritra.yctone.activity.me.profit.bean.BillGoodsDetailItems;
import cn.miritra.yctone.activity.me.profit.bean.ComBean;
import cn.miritra.yctone.activity.me.profit.bean.RqBillDetail;
import cn.miritra.yctone.activity.me.profit.presenter.ProfitPresenter;
import cn.miritra.yctone.activity.me.profit.uitls.PAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.BaseStringUtils;

import java.util.List;

public class ProfitBillListDetActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    /**
     * Indexed by type, in the same order as the type codes noted on STR_TYPE.
     */
    private String[] titles = {"保险详情", "分利详情", "服务详情", "提现详情", "打赏详情", "悬赏详情"};
    private static final String STR_TYPE = "type";//0保险 1分利 2服务 3提现 4打赏 5悬赏
    private static final String STR_ID = "id";
    /**
     * Both fall back to 0 when the intent lacks the extra, so a missing type shows the first
     * title.
     */
    private int type = 0;
    private int id = 0;
    private ProfitPresenter mp;

    /**
     * Both values travel as intent extras and are read back in initData. The type also picks the
     * title and the row layout in onSuccess.
     */
    public static void startActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, ProfitBillListDetActivity.class);
        intent.putExtra(STR_ID, id);
        intent.putExtra(STR_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passing this as the callback routes the response to onSuccess or onError. It must be
        // created before initNet runs fromNet.
        mp = new ProfitPresenter(this, this);
        id = getIntent().getIntExtra(STR_ID, 0);
        type = getIntent().getIntExtra(STR_TYPE, 0);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        String titleStr = "";
        try {
            // The modulo wraps large types back into range: type 7 gives 7 % 6 = 1, "分利详情". A
            // negative type gives a negative index, which throws; the exception is caught and the
            // title stays empty.
            titleStr += titles[type % titles.length];
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleBar.setTitle(titleStr);
    }

    @Override

    public void initView(View view) {
        super.initView(view);
        // Assigns the field declared further down. onSuccess adds rows to it, so it must exist
        // before any response arrives.
        mAdapter = new PAdapter(getAppActivity());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        // The detail comes from one request, so neither gesture is offered.
        getAppRefreshLayout().setEnableRefresh(false);
        getAppRefreshLayout().setEnableLoadMore(false);
    }

    @Override

    public void initNet() {
        fromNet();
    }

    private void fromNet() {
        mp.billDetail(id, type);
    }

    private PAdapter mAdapter;

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object o, Class clazz) throws Exception {
        // A response that arrives while the screen is closing is dropped without touching the
        // views.
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        showContent();

        if (o instanceof RqBillDetail) {
            RqBillDetail rqBillDetail = (RqBillDetail) o;
            // Type 3 is the withdrawal type in the STR_TYPE codes. Every other type gets the
            // amount header.
            if (type != 3) {
                //非提现 有头部展示
                mAdapter.add(new LayoutKeyBean("lk_1", new ComBean(rqBillDetail.amount, rqBillDetail.billRecordDes)));
                List<BillGoodsDetailDescribes> goodsDes = rqBillDetail.detail;
                if (goodsDes != null && goodsDes.size() > 0) {
                    for (int i = 0; i < rqBillDetail.detail.size(); i++) {
                        // With three detail items, indexes 0, 1 and 2 give isFirst only at 0 and
                        // isLast only at 2. A single item is both first and last.
                        rqBillDetail.detail.get(i).isFirst = i == 0;
                        rqBillDetail.detail.get(i).isLast = i == rqBillDetail.detail.size() - 1;
                        mAdapter.add(new LayoutKeyBean("lk_2", rqBillDetail.detail.get(i)));
                    }
                }
            } else {//提现 无头部展示
                List<BillGoodsDetailDescribes> goodsDes = rqBillDetail.detail;
                // For withdrawals, both detail and progress must be non-empty. If either is null
                // or empty, no rows are added at all.
                if (goodsDes != null && goodsDes.size() > 0) {
                    List<BillGoodsDetailItems> goodsItems = rqBillDetail.progress;
                    if (goodsItems != null && goodsItems.size() > 0) {
                        for (int i = 0; i < rqBillDetail.detail.size(); i++) {
                            rqBillDetail.detail.get(i).isFirst = i == 0;
                            rqBillDetail.detail.get(i).isLast = i == rqBillDetail.detail.size() - 1;
                            mAdapter.add(new LayoutKeyBean("lk_2", rqBillDetail.detail.get(i)));
                        }
                        String lastDetail = null;
                        for (int i = 0; i < rqBillDetail.progress.size(); i++) {
                            rqBillDetail.progress.get(i).isFirst = i == 0;
                            rqBillDetail.progress.get(i).isLast = i == rqBillDetail.progress.size() - 1;
                            // Progress steps use the "lk_0" row key, after all the detail rows.
                            mAdapter.add(new LayoutKeyBean("lk_0", rqBillDetail.progress.get(i)));
                            // Only the item at index 0 has isFirst set, so only the first progress
                            // step can supply the note. Example: if step 0 has status 2 and desc
                            // "x", the note becomes "备注:x". If its status is 1, no note row is
                            // added.
                            if (!BaseStringUtils.equals(Integer.valueOf(1), rqBillDetail.progress.get(i).status)) {
                                //状态不为1时 取第一项的描述作为备注
                                if (rqBillDetail.progress.get(i).isFirst) {
                                    lastDetail = rqBillDetail.progress.get(i).desc;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(lastDetail)) {
                            // The note is built as a one-row detail group with both flags true and
                            // an empty value, shown after the progress rows.
                            BillGoodsDetailDescribes describes = new BillGoodsDetailDescribes();
                            describes.key = "备注:" + lastDetail;
                            describes.value = "";
                            describes.isFirst = true;
                            describes.isLast = true;
                            mAdapter.add(new LayoutKeyBean("lk_2", describes));
                        }
                    }
                }
            }
        }
    }
}
