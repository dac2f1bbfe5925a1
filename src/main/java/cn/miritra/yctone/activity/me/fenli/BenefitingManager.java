/*
 * Shows the rebate management screen as a fixed list: a header row with the user's avatar, name,
 * join date, referral code and revenue/balance amounts, followed by menu rows that open related
 * screens. Data loading uses cache then network: fromNet first parses JSON cached under the
 * request URL, then posts the request and parses the response. parseJson stores `data` and rebinds
 * the list, so the header redraws with the amounts. Withdraw and earnings go through a password
 * check in `open`. A result of 99 from them triggers a reload.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.OrderCountActivity;
import cn.miritra.yctone.activity.me.MineBankCarActivity;
import cn.miritra.yctone.activity.me.MineNoticeActivity;
import cn.miritra.yctone.activity.me.QRCodeActivity;
import cn.miritra.yctone.activity.me.money.WithdrawActivityV1;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BeneBean;
import cn.miritra.yctone.bean.BeneData;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.bean.me.MeNormalItem;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.IntentUtil;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class BenefitingManager extends TitleActivity {

    private QuickAdapter<BaseBean> mAdapter;

    private View mFl02;
    private ListView mListView;

    private ImageView mBeneIcon;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvTotalMoney;
    private TextView mTvuseMoney;
    private PwdManager pwdManager;
    private BeneData data;

    private List<BaseBean> mDatas;
    /**
     * Request URL built from the inherited businessId; it is also the preference key under which
     * the last successful response is cached.
     */
    private String url;
    private View mDagView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_benefiting;
    }

    @Override
    protected void initDatas() {
        url = Keys.BASE_URL + "/mapi/businessRebate/get/" + businessId + ".json";

        mIvRight.setVisibility(View.GONE);

        // Row order fixes the click positions: header at 0, then team, order statistics, bank card
        // and QR code at 1 to 4, matching itemClick.
        mDatas = new ArrayList<BaseBean>();
        mDatas.add(new BaseBean(1));

        mDatas.add(new MeNormalItem(R.drawable.bene01, "我的团队"));
        mDatas.add(new MeNormalItem(R.drawable.bene02, "订单统计"));

        mDatas.add(new MeNormalItem(R.drawable.bene04, "我的银行卡"));
        mDatas.add(new MeNormalItem(R.drawable.bene05, "二维码"));

    }

    @Override
    protected String getSimpleTitle() {
        String title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            title = "分利管理";
        }
        return title;
    }

    @Override
    protected void initViews() {
        mFl02 = findViewById(R.id.id_fl02);
        mFl02.setVisibility(View.VISIBLE);

        mListView = (ListView) findViewById(R.id.x_list_view);

        MultiItemTypeSupport<BaseBean> mSupport = new MultiItemTypeSupport<BaseBean>() {
            @Override
            public int getViewTypeCount() {
                // getItemViewType returns the row's raw type.
                return 4;
            }

            @Override
            public int getLayoutId(int position, BaseBean t) {
                // Type 1 uses the header layout; every other type uses the normal menu-row layout.
                int layountId = R.layout.item_me_normal;
                switch (t.type) {
                    case 1:
                        layountId = R.layout.item_bene_header;
                        break;

                }
                return layountId;
            }

            @Override
            public int getItemViewType(int postion, BaseBean t) {
                return t.type;
            }
        };

        mAdapter = new QuickAdapter<BaseBean>(this, mDatas, mSupport) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final BaseBean item) {
                setDatas(helper, item);
            }
        };
    }

    protected void setDatas(final BaseAdapterHelper helper, final BaseBean item) {
        // Types other than 1 and 3 are left unbound. Header errors are logged and swallowed so the
        // adapter still returns the row.
        switch (item.type) {
            case 1:
                try {
                    setHeaderDatas(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                setNormalDatas(helper, item);
                break;
        }
    }

    private void setHeaderDatas(BaseAdapterHelper helper, BaseBean item) {
        // User info and saved preferences are read again on every bind, so each
        // notifyDataSetChanged refreshes the header from storage.
        UserInfo userInfo = SPUtils.getUserInfo();
        mBeneIcon = (ImageView) helper.getView(R.id.id_iv_bene_icon);
        String avatar = userInfo.avatar;
        // The avatar is only loaded when one is set; otherwise the layout's own image stays.
        if (!StringUtils.isEmpty(avatar)) {
            helper.setCircleImageUrl(R.id.id_iv_bene_icon, avatar, R.drawable.account_avatar);
        }

        mTvName = (TextView) helper.getView(R.id.id_tv_name);
        mTvTime = (TextView) helper.getView(R.id.id_tv_time);

        String name = SPUtils.getString(this, Keys.businessName, "");
        if (StringUtils.isEmpty(name)) {
            // Without a saved business name, a fixed fallback label is shown.
            helper.setText(R.id.id_tv_name, "分店");
        } else {
            helper.setText(R.id.id_tv_name, name);
        }

        mTvTotalMoney = (TextView) helper.getView(R.id.id_tv_total_money);
        mTvuseMoney = (TextView) helper.getView(R.id.id_tv_use_money);

        String createTime = SPUtils.getString(this, Keys.bcreateTime, "");

        if (!StringUtils.isEmpty(createTime) && mTvTime != null) {
            mTvTime.setText("加入时间：" + StringUtils.getTime(createTime, "yyyy-MM-dd"));
        }

        // data is null until parseJson accepts a response. Amounts are formatted to two decimals,
        // e.g. "12.5" becomes "12.50"; a non-numeric value throws into the catch in setDatas.
        if (data != null) {
            mTvTotalMoney.setText(String.format("%.2f", Double.valueOf(data.goodsRevenue)));
            mTvuseMoney.setText(String.format("%.2f", Double.valueOf(data.goodsBalance)));
        }

        //不显示交易金额
        boolean isOpen = SPUtils.getBoolean(this, Keys.is_open, false);
        // The is_open preference defaults to false, which masks both amounts with "***" even after
        // data has loaded.
        if (!isOpen) {
            mTvTotalMoney.setText("***");
            mTvuseMoney.setText("***");
        }

        String no = userInfo.referralCode;
        // The pending-review text stays unless the referral code is non-empty and not "0".
        helper.setText(R.id.id_tv_no, "NO:待审核");

        if (!StringUtils.isEmpty(no) && !"0".equals(no)) {
            helper.setText(R.id.id_tv_no, "NO:" + no);
        }

        // Earnings and withdraw both open through the password check in `open`, using request code
        // 99.
        helper.setOnClickListener(R.id.id_iv_bheader_earnings, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                earnings();
            }
        });
        helper.setOnClickListener(R.id.id_iv_bheader_withdraw, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new Intent(BenefitingManager.this, WithdrawActivityV1.class), 99);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the child screen finishes with result 99 and returns a non-null
        // Intent.
        if (requestCode == 99 && resultCode == 99) {
            if (data != null) {
                fromNet();
            }
        }
    }

    protected void earnings() {
        // Passes the current BeneData, which is null if no response has been parsed yet.
        open(new Intent(this, EarningsActivity.class).putExtra("beneData", data), 99);
    }


    private void setNormalDatas(final BaseAdapterHelper helper, BaseBean item) {
        MeNormalItem bean = (MeNormalItem) item;
        String name = bean.name;
        int icon = bean.icon;
        String text = bean.rightText;

        final TextView mTv = (TextView) helper.getView(R.id.id_tv_me_name);
        // The right-hand text is cleared first so a row without rightText does not keep text from
        // an earlier bind.
        helper.setText(R.id.id_tv_me_right, "");
        if (!StringUtils.isEmpty(text)) {
            helper.setText(R.id.id_tv_me_right, text);
        }
        if (!StringUtils.isEmpty(name)) {
            mTv.setText(name);
        }

        setDrawableLeft(mTv, icon);

        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is passed through, so the click meaning depends on the
                // order built in initDatas.
                itemClick(helper.getPosition());
            }
        });
    }

    /**
     * Position 0, the header, has no case here and does nothing on click.
     */
    protected void itemClick(int position) {
        switch (position) {
            case 1://我的团队
                IntentUtil.openMineTeam(this);
                break;
            case 2://订单统计
                startActivity(new Intent(this, OrderCountActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("userType", userType));
                break;
            case 3://我的银行卡
                startActivity(new Intent(this, MineBankCarActivity.class));
                break;
            case 4://我的二维码
                // The QR code screen opens only once StringUtils.isPass reports approval;
                // otherwise a toast explains that it is not available yet.
                if (!StringUtils.isPass()) {
                    TSUtil.show("您还没通过审核，暂时还没有二维码");
                } else {
                    startActivity(new Intent(this, QRCodeActivity.class));
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
            case 5://门店通知
                startActivity(new Intent(this, MineNoticeActivity.class));
                break;

        }
    }

    /**
     * Gets the password manager, replaces its listener on every call, then shows it. On success it
     * starts the Intent for a result and rebinds the list; on failure it shows the returned
     * message.
     */
    private void open(final Intent intent, final int code) {

        pwdManager = PwdManager.getInstance(this);
        pwdManager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean result, String msg) {
                if (result) {
                    startActivityForResult(intent, code);
                    mAdapter.notifyDataSetChanged();
                } else {
                    TSUtil.show(msg);
                }
            }
        });
        pwdManager.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the password manager created by `open`, if one was used.
        if (pwdManager != null) {
            pwdManager.onDestroy();
            pwdManager = null;
        }
        super.onDestroy();
    }

    // 在文字左侧显示图标
    private void setDrawableLeft(TextView tv, int icon) {
        // Bounds are set explicitly because setCompoundDrawables draws with the drawable's
        // existing bounds.
        Drawable nav_up = getResources().getDrawable(icon);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv.setCompoundDrawables(nav_up, null, null, null);
    }

    @Override
    protected void setViewDatas() {
        // The adapter built in initViews is attached here.
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        fromNet();
    }

    private void fromNet() {
        // Cached JSON, if any, is shown at once. The network response then replaces it through the
        // same parseJson path.
        String json = SPUtils.getString(this, url, "");
        if (!StringUtils.isEmpty(json)) {
            parseJson(json);
        }

        OkUtils.post(url, JsonUtils.getRequest(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onAfter() {
                        // The overlay made visible in initViews is hidden once the request
                        // finishes.
                        if (mFl02.getVisibility() == View.VISIBLE) {
                            mFl02.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        TSUtil.show();
                    }

                    @Override
                    public void onResponse(String json) {
                        parseJson(json);
                    }
                });
    }

    protected void parseJson(String json) {
        LG.i(json);

        BeneBean bean = GsonUtils.json2Bean(json, BeneBean.class);
        // An unparseable body or one without a head is ignored, leaving the earlier data and cache
        // in place.
        if (bean == null || bean.head == null) {
            return;
        }
        //解析成功
        if ("1".equals(bean.head.code)) {
            // Only responses with head code "1" are cached and applied, so the cache always holds
            // the last accepted body.
            SPUtils.putString(this, url, json);
            data = bean.data;
            // Rebinding redraws the header row with the new amounts.
            mAdapter.notifyDataSetChanged();
        }
    }

}
