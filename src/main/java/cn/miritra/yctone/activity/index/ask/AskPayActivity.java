/*
 * Lets the user tip ("打赏") the author of a reply. It shows the author passed in the "user" extra
 * and offers preset amounts through MoneyView, which copy into an editable field. On commit it
 * checks the amount is between 0.1 and 200 and hands it, along with replyId as articleId, to
 * QuestPayActivity. The two payment rows only toggle flag and their check icons. A PayPresenter
 * listener opens CommitSucceedActivity and closes this screen when a payment completes, and
 * onNewIntent forwards new intents to that presenter.
 */
package cn.miritra.yctone.activity.index.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.ask.AskUser;
import cn.miritra.yctone.presenter.PayPresenter;
import cn.miritra.yctone.view.MoneyView;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.LG;
import com.utils.TSUtil;

/**
 * 打赏
 */

public class AskPayActivity extends AppActivity implements View.OnClickListener {
    public TextView tvName;
    public TextView tvType;
    public ImageView ivIcon;
    private EditText etMoney;
    public ImageView ivAli;
    public LinearLayout llAli;
    public ImageView ivWx;
    public LinearLayout llWx;
    public ImageView btnCommit;
    public AskUser userBo;
    /**
     * 0 marks the ll_ali row as chosen and 1 marks ll_wx; choosePayWay reads it to draw the icons.
     */
    private int flag = 0;
    private PayPresenter mPayPresenter;
    private MoneyView moneyView;
    /**
     * Comes from the "replyId" extra, defaults to 0, and is sent on as "articleId".
     */
    private int replyId;

    @Override
    public Object getContentLayout() {
        return R.layout.act_ask_pay;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("打赏");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent mIntent = getIntent();
        // May be null, in which case the name, type and avatar views keep their layout defaults.
        userBo = (AskUser) mIntent.getSerializableExtra("user");
        replyId = mIntent.getIntExtra("replyId", 0);
    }


    @Override
    public void initView(View v) {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        ivIcon = (ImageView) findViewById(R.id.iv_head_icon);
        moneyView = (MoneyView) findViewById(R.id.tv_money_view);
        etMoney = (EditText) findViewById(R.id.et_money);
        ivAli = (ImageView) findViewById(R.id.iv_ali);
        llAli = (LinearLayout) findViewById(R.id.ll_ali);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        btnCommit = (ImageView) findViewById(R.id.btn_add_car);

        llAli.setOnClickListener(this);
        llWx.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Preset tip amounts; choosing "0" clears the field instead of filling it, as handled in
        // the selection listener below.
        moneyView.setMoneyData(new String[]{"0", "10", "20", "50", "100", "200"}, 0);
        //初始化支付
        mPayPresenter = new PayPresenter(this);
        //支付回调
        mPayPresenter.setOnPayListener(new PayPresenter.OnPayListener() {
            @Override
            public void onCompleted(String code, String error) {
                LG.e("支付成功");
                startActivity(new Intent(getAppActivity(),CommitSucceedActivity.class));
                finish();

            }
        });
        //用户信息
        if (userBo != null) {
            tvName.setText("" + userBo.userName);
            tvType.setText("" + userBo.userTypeName);
            BitmapManager.displayCircleImageView(ivIcon, userBo.avatar, R.drawable.morentouxiang);
        }
        llAli.setOnClickListener(this);
        llWx.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        moneyView.setOnMoneySelectedLisenter(new MoneyView.OnMoneySelectedLisenter() {
            @Override
            public void onMoneySelected(String text) {
                // A non-zero preset is copied into the field; an empty or zero selection clears it
                // and shows the allowed 0.1~200 range as a hint.
                if (!BaseStringUtils.isEmpty(text) && Double.valueOf(text) != 0) {
                    etMoney.setText(text);
                } else {
                    etMoney.setText("");
                    etMoney.setHint("0.1~200");
                }
            }
        });


        // Draws the initial selection with flag 0.
        choosePayWay();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the new intent, which is then passed to
        // the presenter to handle.
        setIntent(intent);
        if (mPayPresenter != null) {
            mPayPresenter.handleIntent(intent);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_add_car:
                    String text = etMoney.getText().toString();
                    // An empty or non-positive amount is rejected before the range checks.
                    if (BaseStringUtils.isEmpty(text) || Double.valueOf(text) <= 0) {
                        TSUtil.show("请先选择悬赏金额");
                        return;
                    }
                    Double money = Double.valueOf(text);
                    // Out-of-range values are clamped into the field and the click returns; for
                    // example, 250 becomes 200 and 0.05 becomes 0.1, so the user must tap again to
                    // continue.
                    if (money < 0.1) {
                        TSUtil.show("金额必须大于0.1");
                        etMoney.setText("0.1");
                        return;
                    } else if (money > 200) {
                        TSUtil.show("金额必须小于200");
                        etMoney.setText("200");
                        return;
                    }
                    Intent intent = new Intent(this, QuestPayActivity.class);
                    intent.putExtra("dashang_fabu", "dashang_pay");
                    // Reads the field again; it still holds the text that was just validated.
                    intent.putExtra("money", Double.valueOf(etMoney.getText().toString()));
                    intent.putExtra("articleId", replyId);
                    startActivity(intent);


                    break;
                case R.id.ll_ali:
                    flag = 0;
                    choosePayWay();

                    break;
                case R.id.ll_wx:
                    flag = 1;
                    choosePayWay();

                    break;
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void choosePayWay() {
        // Both icons are reset on each call, so only the row matching flag shows the checked
        // drawable.
        ivAli.setImageResource(flag == 0 ? R.drawable.icon_ck : R.drawable.ic_red_normal);
        ivWx.setImageResource(flag == 1 ? R.drawable.icon_ck : R.drawable.ic_red_normal);

    }


}
