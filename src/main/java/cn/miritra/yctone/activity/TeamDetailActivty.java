/*
 * Shows one member's details, fetched by id, as a ListView under a banner header. initDatas builds
 * the request URL from the "businessId" intent extra. initViews shows the loading overlay and
 * wires a two-type adapter: type 1 gives an icon row and type 2 a separator. initNet posts to the
 * URL and always hides the overlay in onAfter; a successful response goes to parseBusiInfo.
 * parseBusiInfo fills the banner and rebuilds the rows, so it relies on mHeader, banner and
 * mAdapter already being set by initViews.
 */
package cn.miritra.yctone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.OrderCountActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.BaseBeanSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.TeamBusDetailBean;
import cn.miritra.yctone.bean.TeamDetailBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.BannerView;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员详情
 */
public class TeamDetailActivty extends TitleActivity {
    /**
     * Loading overlay; it is made visible in initViews and hidden after the request ends, whether
     * it succeeded or failed.
     */
    private View mHeader;
    private View mFl02;
    private ListView mListView;
    private QuickAdapter<BaseBean> mAdapter;
    private List<BaseBean> mDatas;
    /**
     * Taken from the intent. It is used in the URL and forwarded as "userId" when the order row is
     * tapped.
     */
    private String businessId;
    private String userType;
    private BannerView banner;
    private String url;
    /**
     * Holds the last successful response payload, or null until one arrives.
     */
    private TeamBusDetailBean.TeamBusData mData;
    @Override
    protected void initDatas() {
        businessId = getIntent().getStringExtra("businessId");
        userType = getIntent().getStringExtra("userType");
        // A "businessId" of 42 gives BASE_URL + "/mapi/user/business/get/detail/42.json". A
        // missing extra puts the text "null" in the path.
        url = Keys.BASE_URL + "/mapi/user/business/get/detail/" + businessId + ".json";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_team_detail;
    }

    @Override
    protected String getSimpleTitle() {
        return "会员详情";
    }

    @Override
    protected void initViews() {
        mFl02 = findViewById(R.id.id_fl02);
        mFl02.setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.x_list_view);
        // A transparent divider leaves the type-2 separator rows as the only visible spacing
        // between rows.
        mListView.setDivider(UIUtils.getDrawable(R.drawable.transparent));

        mHeader = UIUtils.inflate(R.layout.team_detail_header);
        banner = (BannerView) mHeader.findViewById(R.id.id_banner);

        // The header goes in before setAdapter, so it is position 0 of the ListView, above every
        // adapter row.
        mListView.addHeaderView(mHeader);

        BaseBeanSupport support = new BaseBeanSupport() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getLayoutId(int position, BaseBean t) {
                // Maps the bean's type to a row layout. Type 1 is a TeamDetailBean row, type 2 a
                // plain BaseBean separator, and any other type gets an empty layout.
                switch (t.type) {
                    case 1:
                        return R.layout.team_item_normal;
                    case 2:
                        return R.layout.item_line_big;
                    default:
                        break;
                }
                return R.layout.item_empty;
            }
        };

        mAdapter = new QuickAdapter<BaseBean>(TeamDetailActivty.this, mDatas, support) {
            @Override
            protected void convert(final BaseAdapterHelper helper, BaseBean item) {
                setItemDatas(helper, item);
            }
        };

        mListView.setAdapter(mAdapter);
    }

    protected void setItemDatas(final BaseAdapterHelper helper, BaseBean item) {
        // Only type-1 TeamDetailBean rows are bound; separators need no data.
        if (item.type == 1) {
            if (item instanceof TeamDetailBean) {
                final TeamDetailBean bean = (TeamDetailBean) item;
                helper.setText(R.id.id_tv_name, bean.name);
                helper.setImageResource(R.id.id_iv_icon, bean.icon);
                helper.setVisible(R.id.id_iv_arrow, bean.isArrow);
                helper.getView().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is the row's index among adapter items.
                                // parseBusiInfo adds [separator, 4 info rows, separator, order
                                // row], which puts the "订单详情" row at index 6. Changing that order
                                // or count breaks this check.
                                if (6 == helper.getPosition()) {
                                    // Sends businessId as "userId", userType, and the fixed marker
                                    // "user" to the order statistics screen.
                                    startActivity(new Intent(TeamDetailActivty.this, OrderCountActivity.class)
                                            .putExtra("userId", "" + businessId)
                                            .putExtra("userType", "" + userType)
                                            .putExtra("user", "user")
                                    );
                                }
                            }
                        }
                );
            }
        }
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        // onAfter hides the overlay whether onResponse or onError ran.
        OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onAfter() {
                mFl02.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String json) {
                try {
                    // Parse or binding errors are caught here, so a bad payload leaves the list as
                    // it was.
                    parseBusiInfo(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }
        });
    }

    private void parseBusiInfo(String json) {
        LG.i(json);
        TeamBusDetailBean bean = GsonUtils.json2Bean(json, TeamBusDetailBean.class);
        // The list and banner are only rebuilt when the head code is "1". Any other response
        // leaves the screen unchanged.
        if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
            mData = bean.data;
            if (mData != null) {
                if (mData.businessInfo != null) {
                    //头部图片
                    List<TeamBusDetailBean.BusinessImage> imgs = mData.businessInfo.businessImages;
                    // The transparent background lets the banner show; df02 is the fallback when
                    // there are no images.
                    mHeader.setBackgroundResource(R.drawable.transparent);
                    if (imgs != null && imgs.size() > 0) {
                        List<String> mImgs = new ArrayList<>();
                        for (TeamBusDetailBean.BusinessImage bi : imgs) {
                            mImgs.add(bi.sourcePath);
                        }
                        // The banner gets one sourcePath per image, in server order.
                        banner.refreshUI(new ArrayList<>(mImgs));
                    } else {
                        mHeader.setBackgroundResource(R.drawable.df02);
                    }

                }
                // 资料等
                mAdapter.clear();
                // Stays "pending review" when referralCode is "0", 3 characters or fewer, or null;
                // a null makes length() throw, and that exception is caught below.
                String no = "会员编号：待审核";
                String referralCode = mData.referralCode;
                try {
                    if ("0".equals(referralCode)) {
                        no = "会员编号：待审核";
                    } else if (referralCode.length() > 3) {
                        // The first three characters are dropped: "ABC12345" is shown as
                        // "会员编号：12345".
                        no = "会员编号：" + referralCode.substring(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TeamDetailBean bean1 = new TeamDetailBean(R.drawable.tmdt01, no, false);
                TeamDetailBean bean2 = new TeamDetailBean(R.drawable.tmdt02, "会员名称：" + mData.nickName, false);
                TeamDetailBean bean3 = new TeamDetailBean(R.drawable.tmdt03, "手机号码：" + StringUtils.getPhone(mData.mobile), false);
                String addr = "会员地址：暂无";
                if (mData.businessInfo != null && !StringUtils.isEmpty(mData.businessInfo._area_full_path_))
                    addr = "会员地址：" + mData.businessInfo._area_full_path_ + "****";
                TeamDetailBean bean4 = new TeamDetailBean(R.drawable.tmdt04, addr, false);


                // One separator instance is added twice. It carries only its type, so sharing it
                // is harmless.
                BaseBean bean5 = new BaseBean(2);

                // Only this row shows the arrow, which marks it as the tappable order entry.
                TeamDetailBean bean6 = new TeamDetailBean(R.drawable.tmdt05, "订单详情", true);

                mAdapter.add(bean5);

                mAdapter.add(bean1);
                mAdapter.add(bean2);
                mAdapter.add(bean3);
                mAdapter.add(bean4);

                mAdapter.add(bean5);

                mAdapter.add(bean6);
            }
        }
    }

}
