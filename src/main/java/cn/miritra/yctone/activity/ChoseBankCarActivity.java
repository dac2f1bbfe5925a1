/*
 * Bank picker: it posts a request for the bank list, shows each bank's name, logo and card type,
 * and returns the tapped bank to the caller. The progress dialog is shown before the post and
 * dismissed in onAfter. The list is replaced only when the response head passes both code checks
 * and contains at least one item. Choosing a row puts bank_id and bank into the result Intent,
 * sets Keys.OBTAIN_DATA_SUCCESS as the result code, and finishes the screen.
 */
package cn.miritra.yctone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BankTypeListBean;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class ChoseBankCarActivity extends TitleActivity {

    private ListView mListView;
    private QuickAdapter<BankTypeListBean.Item> mAdapter;
    /**
     * Read by position in the item click handler, so it must hold the same entries, in the same
     * order, as the rows on screen.
     */
    private List<BankTypeListBean.Item> mDatas = new ArrayList<BankTypeListBean.Item>();
    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_bank_car;
    }

    @Override
    protected void initDatas() {
        url = Keys.BASE_URL + "/mapi/bank/list.json";
        // The right-hand icon from TitleActivity is hidden for this screen.
        mIvRight.setVisibility(View.GONE);
    }

    @Override
    protected String getSimpleTitle() {
        return "选择银行卡";
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.x_list_view);
        mAdapter = new QuickAdapter<BankTypeListBean.Item>(
            this, R.layout.item_chose_bank_car, mDatas) {

            @Override
            protected void convert(BaseAdapterHelper helper, BankTypeListBean.Item item) {
                helper.setText(R.id.id_tv_bank_name, item.bankName);
                // The logo is loaded from the item's URL through the adapter helper.
                helper.setImageUrl(R.id.imgv_bank_logo, item.bankLogo);
                helper.setText(R.id.id_tv_bank_type, getFullCardType(item.cardType));
            }

            private String getFullCardType(String cardType) {
                if ("1".equals(cardType)) {

                }
                return "储蓄卡";
            }
        };

    }

    @Override
    protected void setViewDatas() {

        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                Intent data = new Intent();
                // Both values come from mDatas at the clicked position. The caller receives them
                // only when it checks for the OBTAIN_DATA_SUCCESS result code.
                data.putExtra("bank_id", mDatas.get(pos).bankId);
                data.putExtra("bank", mDatas.get(pos).bankName);
                setResult(Keys.OBTAIN_DATA_SUCCESS, data);
                finish();
            }
        });

    }

    @Override
    protected void initNet() {
        String jsons = JsonUtils.getRequest();
        LG.i(url);
        LG.i(jsons);
        // The dialog is dismissed in onAfter, which runs after both success and error.
        dialog.show();
        OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }

            @Override
            public void onResponse(String response) {
                parseJson(response);
            }

            @Override
            public void onAfter() {
                dialog.dismiss();
            }
        });
    }

    private void parseJson(String json) {

        BankTypeListBean bankTypeListBean = GsonUtils.json2Bean(json, BankTypeListBean.class);
        // The head must pass both the code check and the bcode check before the items are used.
        if (responseIsAvalid(bankTypeListBean.head)) {
            // An empty or missing item list leaves the previous entries in place instead of
            // clearing the screen.
            if (bankTypeListBean.data != null && bankTypeListBean.data.items != null && !bankTypeListBean.data.items.isEmpty()) {
                // mDatas and the adapter are both cleared and refilled, which keeps the click
                // lookups by position in line with what is shown.
                mDatas.clear();
                mDatas.addAll(bankTypeListBean.data.items);
                mAdapter.clear();
                mAdapter.addAll(bankTypeListBean.data.items);
            }
        }

    }

    private boolean responseIsAvalid(RHead head) {

        // Valid only when the head exists and both code and bcode equal "1"; a head where only one
        // of them is "1" is rejected.
        return head != null && "1".equals(head.code) && "1".equals(head.bcode);
    }

}
