/*
 * Loads one service order from the server, shows the customer's details, and lets the store rate
 * the order or view a rating it has already given. initDatas builds the request URL and the JSON
 * body from the "sorderId" extra, and initNet needs both, so initDatas must run first. initNet
 * POSTs that body, and LoadingAndRetryManager switches between loading, retry and content while
 * parseJson fills the views. For storeStatusType "5", onClick gathers the star count and the
 * selected tags and sends them through ServerOrderDetailBiz, which reports back through the INet
 * callbacks at the end of the class. For "6", the stored rating is shown read-only.
 */
package cn.miritra.yctone.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.ServerOrderDetailData;
import cn.miritra.yctone.bean.ServerOrderDetailDataBean;
import cn.miritra.yctone.bean.SorderAddress;
import cn.miritra.yctone.bean.SorderService;
import cn.miritra.yctone.bean.SorderUserCommentContent;
import cn.miritra.yctone.modelJsonRequest.ServerManager;
import cn.miritra.yctone.presenter.INet;
import cn.miritra.yctone.presenter.biz.ServerOrderDetailBiz;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.utils.CTRatingBar;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;
import java.util.Set;

/**
 * 服务订单详情
 */
public class ServerOrderDetailAct extends TitleActivity implements View.OnClickListener, INet {

    /**
     * Sends the rating submission and reports its progress and result through this activity's INet
     * methods.
     */
    private ServerOrderDetailBiz biz;
    /**
     * Built once in initDatas and reused by every initNet call, including the ones the retry
     * button starts.
     */
    private String url;
    /**
     * Parsed order, null until a response parses. The rating listener reads it to swap tag sets.
     */
    private ServerOrderDetailData data;
    private String sorderId;
    /**
     * JSON body holding only sorderId, shared by the first load and every retry.
     */
    private String json;
    /**
     * Wraps mBaseFlContent so a single view area can show the loading, retry or content state.
     */
    private LoadingAndRetryManager mLoadingAndRetryManager;

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvPhone;
    private ImageView mIvCall;
    private TextView mTvStatus;

    private TextView mTvPrice;
    private TextView mTvDesc;
    private TextView mTvServerOrderno;
    private TextView mTvCreateTime;
    private TextView mTvFinishTime;
    private TextView mTvCancel;
    private LinearLayout mLlPing;
    private LinearLayout mLlFinishTime;

    private CTRatingBar mRbStars;
    private TextView mTvChoseTags;
    private LinearLayout mLlTags;
    private TagFlowLayout mTabLayout;
    private Button mBtnCommit;

    /**
     * Created only in parseJson, and only when the order is rateable or already rated and has
     * tags. Before that it is null, and the commit button then sends nothing.
     */
    private TagAdapter<SorderUserCommentContent> mTagAdapter;
    /**
     * Points at whichever server tag list parseJson last used: the available tags for status "5"
     * or the submitted ones for "6".
     */
    private List<SorderUserCommentContent> mDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.act_server_order_detail;
    }

    private void findViews() {
        mIvIcon = (ImageView) findViewById(R.id.m_iv_icon);
        mTvName = (TextView) findViewById(R.id.m_tv_name);
        mTvPhone = (TextView) findViewById(R.id.m_tv_phone);
        mIvCall = (ImageView) findViewById(R.id.m_iv_call);
        mTvStatus = (TextView) findViewById(R.id.m_tv_status);
        mTvPrice = (TextView) findViewById(R.id.m_tv_price);
        mTvDesc = (TextView) findViewById(R.id.m_tv_desc);
        mTvServerOrderno = (TextView) findViewById(R.id.m_tv_server_orderno);
        mTvCreateTime = (TextView) findViewById(R.id.m_tv_create_time);
        mTvFinishTime = (TextView) findViewById(R.id.m_tv_finish_time);
        mTvCancel = (TextView) findViewById(R.id.m_tv_cancel);
        mLlPing = (LinearLayout) findViewById(R.id.m_ll_ping);
        mLlFinishTime = (LinearLayout) findViewById(R.id.m_ll_finish_time);

        mRbStars = (CTRatingBar) findViewById(R.id.m_rb_stars);
        mTvChoseTags = (TextView) findViewById(R.id.m_tv_chose_tags);
        mLlTags = (LinearLayout) findViewById(R.id.m_ll_tags);
        mTabLayout = (TagFlowLayout) findViewById(R.id.m_tab_layout);
        mBtnCommit = (Button) findViewById(R.id.m_btn_commit);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnCommit) {
            // 评分
            int countSelected = mRbStars.getCountSelected();
            // A rating of at least one star is required before tags are checked.
            if (countSelected <= 0) {
                TSUtil.show("请选择标评分");
                return;
            }
            // 标签
            Set<Integer> list = mTabLayout.getSelectedList();
            // At least one tag must be selected, or a toast asks for one.
            if (list != null && list.size() > 0) {
                if (mTagAdapter != null) {
                    List<SorderUserCommentContent> datas = mTagAdapter.getTagDatas();
                    // Selected tag IDs are joined with commas in the set's iteration order. For
                    // example, IDs "11" and "14" become "11,14".
                    String contentIds = "";
                    for (Integer pos : list) {
                        // Selected positions are indices into the adapter's current list, which
                        // the rating listener may have replaced.
                        SorderUserCommentContent selectedList = datas.get(pos);
                        String contentId = selectedList.contentId;
                        // The first ID is appended with no leading separator, and each later one
                        // gets a comma in front.
                        if (StringUtils.isEmpty(contentIds)) {
                            contentIds = contentIds + contentId;
                        } else {
                            contentIds = contentIds + "," + contentId;
                        }
                    }
                    BaseDataParameter baseDataParameter = new BaseDataParameter();
                    baseDataParameter.sorderId = sorderId;
                    baseDataParameter.contentIds = contentIds;
                    // The star count is sent as a string, so 4 stars becomes "4".
                    baseDataParameter.score = countSelected + "";
                    String json = JsonUtils.getBaseData(baseDataParameter);
                    biz.ping(json);
                }
            } else {
                TSUtil.show("请选择标签");
            }
        }
    }

    @Override
    protected void initDatas() {
        biz = new ServerOrderDetailBiz(this);
        // A missing extra leaves sorderId null, and it is serialised into the request as it
        // stands.
        sorderId = getIntent().getStringExtra("sorderId");
        BaseDataParameter data = new BaseDataParameter();
        data.sorderId = sorderId;
        json = JsonUtils.getBaseData(data);
        url = Keys.BASE_URL + "/mapi/sorder/find/detail.json";
        // Shows the retry view in the content area and wires its retry button through
        // retryRefreashView.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(mBaseFlContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryRefreashView(retryView);
            }
        });
    }

    @Override
    protected String getSimpleTitle() {
        return "订单详情";
    }

    private void retryRefreashView(View retryView) {
        // The retry button re-runs initNet with the same URL and body, repeating the whole load.
        View view = retryView.findViewById(R.id.id_btn_retry);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNet();
            }
        });
    }

    @Override
    protected void initViews() {
        findViews();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        mBtnCommit.setOnClickListener(this);
        mRbStars.setOnRatingChangeListener(new CTRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                // 切换标签
                if (data != null && data.sorderUserCommentContents != null && data.sorderUserCommentContents.size() > 0) {
                    String score = "5";
                    // One or two stars load the tags stored under score "1", and three or more
                    // load those under "5". For example, 2 stars gives "1" and 3 stars gives "5".
                    if (countSelected <= 2) {
                        score = "1";
                    }
                    List<SorderUserCommentContent> sorderUserCommentContents = data.getSorderUserCommentContents(score);
                    // Clearing first makes the new tag set replace the old one rather than add to
                    // it.
                    mTagAdapter.clear();
                    mTagAdapter.addAll(sorderUserCommentContents);
                }
            }
        });
    }

    @Override
    protected void initNet() {
        OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure swaps the content for the retry view.
                mLoadingAndRetryManager.showRetry();
            }

            @Override
            public void onResponse(String json) {
                try {
                    // Any exception during parsing or binding falls through to the retry view.
                    // This includes Double.valueOf failing on a missing or non-numeric fee. Views
                    // already filled before the exception keep their values.
                    parseJson(json);
                    mLoadingAndRetryManager.showContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadingAndRetryManager.showRetry();
                }
            }

            @Override
            public void onBefore() {
                // Shows the loading view before every request, including retries.
                mLoadingAndRetryManager.showLoading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    private void parseJson(String json) {
        LG.e(json);
        // If parsing yields null, no view is filled, yet onResponse still shows the content area.
        ServerOrderDetailDataBean dataBean = GsonUtils.json2Bean(json, ServerOrderDetailDataBean.class);
        if (dataBean != null) {
            data = dataBean.data;
            if (data != null) {
                final SorderAddress sorderAddress = data.sorderAddress;
                // Without an address, the name, phone and avatar keep their layout defaults and
                // the call icon gets no listener.
                if (sorderAddress != null) {
                    setText(mTvName, sorderAddress.userName);// 姓名
                    setText(mTvPhone, StringUtils.getPhone(sorderAddress.userPhone));
                    // The avatar is fetched only when a URL is present, so the layout's default
                    // picture stays otherwise.
                    if (!StringUtils.isEmpty(sorderAddress.userAvatar)) {
                        BitmapManager.displayCircleImageView(mIvIcon, sorderAddress.userAvatar, R.drawable.account_avatar);
                    }

                    // 打电话
                    mIvCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ServerManager.callPhone(ServerOrderDetailAct.this, sorderAddress.userPhone);
                        }
                    });
                }

                setText(mTvStatus, data.status);// 状态

                // serveFee goes through Double.valueOf, so a null or non-numeric value throws here
                // and onResponse shows the retry view.
                setText(mTvPrice, "¥" + StringUtils.format(Double.valueOf(data.serveFee)));
                final List<SorderService> list = data.sorderServices;
                if (list != null && list.size() > 0) {
                    // Only the first service's name is shown, even when the order holds several.
                    String serviceSpec = list.get(0).serviceName;
                    setText(mTvDesc, serviceSpec);
                }

                setText(mTvServerOrderno, data.orderNumber);
                setText(mTvCreateTime, StringUtils.getTime(data.createTime, "yyyy-MM-dd HH:mm"));

                // The finish-time row is made visible only when serveTime is non-empty, and
                // otherwise keeps its layout visibility.
                if (!StringUtils.isEmpty(data.serveTime)) {
                    mLlFinishTime.setVisibility(View.VISIBLE);
                    setText(mTvFinishTime, StringUtils.getMiniTime("" + data.serveTime));
                }

                // The rating panel appears only for status "5" (not yet rated) and "6" (rated).
                // Any other status leaves it as the layout sets it.
                if ("5".equals(data.storeStatusType) || "6".equals(data.storeStatusType)) {// 6 已评论 5 去评论
                    mLlPing.setVisibility(View.VISIBLE);
                    if ("5".equals(data.storeStatusType)) {
                        // 去评论
                        mDatas = data.sorderUserCommentContents;
                        if (mDatas != null && mDatas.size() > 0) {
                            // 默认显示5星
                            mTagAdapter = new TagAdapter<SorderUserCommentContent>(data.getSorderUserCommentContents("5")) {
                                @Override
                                public View getView(FlowLayout parent, int position, SorderUserCommentContent bean) {
                                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_server_retrun, mTabLayout, false);
                                    tv.setText(bean.contentType);
                                    return tv;
                                }
                            };
                            mTabLayout.setAdapter(mTagAdapter);
                        } else {
                            // With no tags to choose, the tag prompt is hidden.
                            mTvChoseTags.setVisibility(View.GONE);
                        }
                    } else if ("6".equals(data.storeStatusType)) {
                        // 已评论
                        mDatas = data.sorderUserCommentDetails;
                        if (mDatas != null && mDatas.size() > 0) {
                            mTagAdapter = new TagAdapter<SorderUserCommentContent>(mDatas) {
                                @Override
                                public View getView(FlowLayout parent, int position, SorderUserCommentContent bean) {
                                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_server_retrun, mTabLayout, false);
                                    tv.setText(bean.contentType);
                                    return tv;
                                }
                            };
                            // Casts to LinearLayout params and adds a 10dp top margin, converted
                            // to pixels, above the read-only tags.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
                            layoutParams.topMargin = UIUtils.dip2px(10);
                            mTabLayout.setAdapter(mTagAdapter);
                            mTabLayout.setLayoutParams(layoutParams);
                        }
                        // Makes the panel read-only: tag selection and the stars are disabled, the
                        // stored score is shown, and the commit button is hidden.
                        mTvChoseTags.setVisibility(View.GONE);
                        mTabLayout.setEnabled(false);
                        mRbStars.setCanEdit(false);
                        mRbStars.setCountSelected(data.score);
                        mRbStars.setEnabled(false);

                        mBtnCommit.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void cancelMsg() {
        startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://app.example/app.php/App/article/id/27"));
    }

    @Override
    public void onBefore() {
        // A dialog covers the submission from start to finish.
        dialog.show();
    }

    @Override
    public void onAfter() {
        dialog.dismiss();
    }

    @Override
    public void onSucceed() {
        TSUtil.show("评价成功");
        // Posts this activity itself as the event, so subscribers for this type learn a rating was
        // submitted before the screen closes.
        EventBus.getDefault().post(this);
        finish();
    }

    @Override
    public void onFailed(String msg) {
        // Shows the failure message exactly as the biz layer passes it.
        TSUtil.show(msg);
    }
}
