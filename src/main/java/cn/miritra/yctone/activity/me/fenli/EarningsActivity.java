/*
 * Shows four branch figures from the BeneData passed in the intent under "beneData", with the
 * stored business name or a default label. The right-hand title text opens CFenliActivity with
 * type 3. withdraw, bound to a view click, opens WithdrawActivityV1 with request code 99. A
 * non-empty goodsFrozen value returned from there replaces the second figure and is passed back to
 * this activity's caller with result code 99; the result is set again on back press or left-click,
 * just before finishing.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.money.WithdrawActivityV1;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BeneData;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;

/**
 * 分店收益明细
 */
public class EarningsActivity extends TitleActivity {

    private TextView mTv02;
    /**
     * Null when the extra is missing, and then the four figures are left unset.
     */
    private BeneData beneData;

    @Override
    protected int getLayoutId() {
        return R.layout.act_earnings;
    }

    @Override
    protected void initDatas() {
        beneData = (BeneData) getIntent().getSerializableExtra("beneData");
        mIvRight.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提现记录");
    }

    @Override
    protected String getSimpleTitle() {
        return "收益明细";
    }

    @Override
    protected void initViews() {
        TextView mTv01 = (TextView) findViewById(R.id.id_tv_01);
        mTv02 = (TextView) findViewById(R.id.id_tv_02);
        TextView mTv03 = (TextView) findViewById(R.id.id_tv_03);
        TextView mTv04 = (TextView) findViewById(R.id.id_tv_04);
        TextView mTvName = (TextView) findViewById(R.id.id_tv_name);
        String name = SPUtils.getString(EarningsActivity.this, Keys.businessName, "");
        // An empty stored name falls back to the fixed default branch label.
        if (StringUtils.isEmpty(name)) setText(mTvName, "分店");
        else setText(mTvName, name);

        if (beneData != null) {
            setText(mTv01, "" + beneData.goodsWithdraw);
            setText(mTv02, "" + beneData.goodsBalance);
            setText(mTv03, "" + beneData.goodsRevenue);
            setText(mTv04, "" + beneData.goodsFrozen);
        }
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarningsActivity.this, CFenliActivity.class);
                intent.putExtra("C_FenliActivitytype", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initNet() {

    }

    public void withdraw(View view) {
        startActivityForResult(new Intent(this, WithdrawActivityV1.class), 99);
    }

    /**
     * Holds the last non-empty value returned by the withdraw screen. While it is empty, finishing
     * sets no result.
     */
    private String goodsFrozen;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 99, and the returned value must be
        // non-empty, before anything on screen changes.
        if (requestCode == 99 && resultCode == 99 && data != null) {
            goodsFrozen = data.getStringExtra("goodsFrozen");
            if (!StringUtils.isEmpty(goodsFrozen)) {
                // The result is set as soon as the value arrives, so it is already in place when
                // the activity later finishes. The value replaces the text of mTv02, which started
                // out showing goodsBalance.
                setResult(99, getIntent().putExtra("goodsFrozen", goodsFrozen));
                setText(mTv02, "" + goodsFrozen);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!StringUtils.isEmpty(goodsFrozen)) {
            setResult(99, getIntent().putExtra("goodsFrozen", goodsFrozen));
        }
        finish();
    }

    @Override
    protected void onLeftClick(View v) {
        if (!StringUtils.isEmpty(goodsFrozen)) {
            setResult(99, getIntent().putExtra("goodsFrozen", goodsFrozen));
        }
        finish();
    }

}
