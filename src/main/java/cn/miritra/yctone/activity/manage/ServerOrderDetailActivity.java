/*
 * Loads one service order's details by the id passed in the intent and fills in the customer,
 * status, fee, service name and times. For orders with storeStatusType "5" it lets the user pick a
 * star rating and tags, and submits them as a comment. For type "6" it shows the saved rating and
 * tags read-only. The detail response is kept in mData and the tag adapter in mTagAdapter. Both
 * are read later by the rating listener and by the submit click, so neither does anything useful
 * until the detail request has succeeded.
 */
package cn.miritra.yctone.activity.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.ServerOrderDetailData;
import cn.miritra.yctone.bean.SorderAddress;
import cn.miritra.yctone.bean.SorderService;
import cn.miritra.yctone.bean.SorderUserCommentContent;
import cn.miritra.yctone.modelJsonRequest.ServerManager;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.CTRatingBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ServerOrderDetailActivity extends AppActivity implements View.OnClickListener {

    /**
     * Read in initData and sent as sorderId both when loading the detail and when saving the
     * comment, so initData must run before initNet; a missing extra leaves it null.
     */
    private String sorderId;
    private String url;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvPhone;
    private ImageView mIvCall;
    private TextView mTvPrice;
    private TextView mTvStatus;
    private TextView mTvServerOrderno;
    private TextView mTvCreateTime;
    private TextView mTvFinishTime;
    private LinearLayout mLlPing;
    private LinearLayout mLlFinishTime;
    private CTRatingBar mRbStars;
    private TextView mTvChoseTags;
    private TagFlowLayout mTabLayout;
    private Button mBtnCommit;
    private TextView mTvDesc;
    /**
     * Created only in the detail callback, for status 5 or 6 when the matching list is non-empty;
     * otherwise it stays null and the submit click sends nothing.
     */
    private TagAdapter<SorderUserCommentContent> mTagAdapter;
    /**
     * For status 5 this holds the full comment-content list; for status 6 it holds the saved
     * comment details. The adapter for status 5 is built from a filtered subset, not from this
     * list.
     */
    private List<SorderUserCommentContent> mDatas;
    /**
     * Set from the detail response; until then the rating listener ignores star changes.
     */
    private ServerOrderDetailData mData;

    @Override
    public Object getContentLayout() {
        return R.layout.act_server_order_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sorderId = getIntent().getStringExtra("sorderId");
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("订单详情");
    }

    @Override
    public void initView(View titleView) {
        mIvIcon = findViewById(R.id.m_iv_icon);
        mTvName = findViewById(R.id.m_tv_name);
        mTvPhone = findViewById(R.id.m_tv_phone);
        mIvCall = findViewById(R.id.m_iv_call);
        mTvStatus = findViewById(R.id.m_tv_status);
        mTvPrice = findViewById(R.id.tv_price);
        mTvDesc = findViewById(R.id.m_tv_desc);
        mTvServerOrderno = findViewById(R.id.m_tv_server_orderno);
        mTvCreateTime = findViewById(R.id.m_tv_create_time);
        mTvFinishTime = findViewById(R.id.m_tv_finish_time);
        mLlPing = findViewById(R.id.m_ll_ping);
        mLlFinishTime = findViewById(R.id.m_ll_finish_time);
        mRbStars = findViewById(R.id.m_rb_stars);
        mTvChoseTags = findViewById(R.id.m_tv_chose_tags);
        mTabLayout = findViewById(R.id.m_tab_layout);
        mBtnCommit = findViewById(R.id.m_btn_commit);
        mBtnCommit.setOnClickListener(this);

        // Swaps the tag choices whenever the star count changes, but only once details are loaded
        // and the order has comment contents.
        mRbStars.setOnRatingChangeListener(new CTRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int index) {
                if (mData != null) {
                    if (mData.sorderUserCommentContents != null && mData.sorderUserCommentContents.size() > 0) {
                        String contentType = "1";
                        // The star index picks the content key, e.g. index 2 gives "1" and index 3
                        // gives "5"; the key is passed to mData to get the matching tags.
                        if (index <= 2) {
                            contentType = "1";
                        } else {
                            contentType = "5";
                        }
                        List<SorderUserCommentContent> contents = mData.getSorderUserCommentContents(contentType);
                        // Clears and refills the existing adapter rather than creating a new one.
                        // Tag positions the user already selected then refer to the new list.
                        mTagAdapter.clear();
                        mTagAdapter.addAll(contents);
                    }
                }
            }
        });
    }

    @Override
    public void initNet() {
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.sorderId = sorderId;
        url = Keys.getBaseUrl() +
                "/mapi/sorder/find/detail.json";

        // PagerCallback is given mLoadingLayout, so this request drives the page's loading layout
        // while the detail is fetched.
        OkHttpPresenter.with(getAppActivity()).post(url,
                JsonMapUtils.getBaseMapData(parameter),
                new PagerCallback<ServerOrderDetailData>(mLoadingLayout) {
                    @Override
                    public void onSucceed(BaseResponseHead head, ServerOrderDetailData data) {
                        // Stored before any view is filled so the rating listener can use it from
                        // now on.
                        mData = data;
                        final SorderAddress sorderAddress = data.sorderAddress;
                        if (sorderAddress != null) {
                            setText(mTvName, sorderAddress.userName);
                            // The phone text is passed through getPhone for display only; the call
                            // button below dials the raw userPhone.
                            setText(mTvPhone, BaseStringUtils.getPhone(sorderAddress.userPhone));
                            if (!BaseStringUtils.isEmpty(sorderAddress.userAvatar)) {
                                BitmapManager.displayCircleImageView(mIvIcon,
                                        sorderAddress.userAvatar, R.drawable.account_avatar);
                            }

                            // The call listener is attached only when an address is present and
                            // captures that address's userPhone.
                            mIvCall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        ServerManager.callPhone(ServerOrderDetailActivity.this,
                                                sorderAddress.userPhone);
                                    } finally {
                                        // Runs in finally so ClickAspect records the click even if
                                        // placing the call throws.
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                        }
                        setText(mTvStatus, data.status);
                        // serveFee is converted with Double.valueOf, formatted by
                        // BaseStringUtils.format and prefixed with the yuan sign.
                        setText(mTvPrice, "¥" + BaseStringUtils.format(Double.valueOf(data.serveFee)));

                        List<SorderService> sorderServices = data.sorderServices;
                        if (sorderServices != null && sorderServices.size() > 0) {
                            // Only the first service's name is shown, even when the order returns
                            // several.
                            String serviceName = sorderServices.get(0).serviceName;
                            setText(mTvDesc, serviceName);
                        }

                        setText(mTvServerOrderno, data.orderNumber);
                        // The creation time is rendered with the pattern yyyy-MM-dd HH:mm, i.e. to
                        // the minute.
                        setText(mTvCreateTime, BaseStringUtils.getTime(data.createTime, "yyyy-MM-dd HH:mm"));
                        // The finish-time row is made visible only when serveTime is non-empty;
                        // otherwise it keeps its layout default.
                        if (!BaseStringUtils.isEmpty(data.serveTime)) {
                            mLlFinishTime.setVisibility(View.VISIBLE);
                            setText(mTvFinishTime,
                                    BaseStringUtils.getMiniTime(data.serveTime + ""));
                        }

                        // 5: 未评价, 6: 已评价, 两者都显示评价区域
                        if ("5".equals(data.storeStatusType) || "6".equals(data.storeStatusType)) {
                            // Any other status leaves the rating section in its layout default.
                            mLlPing.setVisibility(View.VISIBLE);
                            // 未评价: 可选的标签列表
                            if ("5".equals(data.storeStatusType)) {
                                mDatas = data.sorderUserCommentContents;
                                if (mDatas != null && mDatas.size() > 0) {
                                    // Starts with the key "5" tags, the same set a star index of 3
                                    // or more would pick in the rating listener.
                                    mTagAdapter = new TagAdapter<SorderUserCommentContent>
                                            (data.getSorderUserCommentContents("5")) {
                                        @Override
                                        public View getView(FlowLayout parent, int position, SorderUserCommentContent serverMemberData) {
                                            TextView tagLayout = (TextView) getLayoutInflater()
                                                    .inflate(R.layout.tv_server_retrun, mTabLayout, false);
                                            // Each tag's visible text is its contentType field;
                                            // the contentId is what gets submitted.
                                            tagLayout.setText(serverMemberData.contentType);
                                            return tagLayout;
                                        }
                                    };
                                    mTabLayout.setAdapter(mTagAdapter);
                                } else {
                                    // 没有标签
                                    mTvChoseTags.setVisibility(View.GONE);
                                }
                            } else if ("6".equals(data.storeStatusType)) {
                                // 已评价
                                mDatas = data.sorderUserCommentDetails;
                                if (mDatas != null && mDatas.size() > 0) {
                                    mTagAdapter = new TagAdapter<SorderUserCommentContent>(mDatas) {
                                        @Override
                                        public View getView(FlowLayout parent, int position, SorderUserCommentContent serverMemberData) {
                                            TextView tagLayout = (TextView) getLayoutInflater().inflate(R.layout.tv_server_retrun, mTabLayout, false);
                                            tagLayout.setText(serverMemberData.contentType);
                                            return tagLayout;
                                        }
                                    };
                                    // The cast requires the tag layout's parent to be a
                                    // LinearLayout. The 10dp top margin is applied only in the
                                    // read-only view, and setLayoutParams is called so the change
                                    // takes effect.
                                    LinearLayout.LayoutParams layoutParams =
                                            (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
                                    layoutParams.topMargin = BaseUIUtils.dip2px(10);
                                    mTabLayout.setAdapter(mTagAdapter);
                                    mTabLayout.setLayoutParams(layoutParams);
                                }
                                // In read-only mode the tag hint and the submit button are hidden,
                                // and neither the tags nor the stars accept input.
                                mTvChoseTags.setVisibility(View.GONE);
                                // 禁用点击选中标签
                                mTabLayout.setEnabled(false);

                                mRbStars.setCanEdit(false);
                                // Shows the score saved with the comment instead of a user choice.
                                mRbStars.setCountSelected(data.score);
                                // 禁用点击选中星星
                                mRbStars.setEnabled(false);
                                // 隐藏提交
                                mBtnCommit.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mBtnCommit) {
                // Submission needs a star count above zero and at least one selected tag; each
                // failure shows a toast and sends nothing.
                int score = mRbStars.getCountSelected();
                if (score <= 0) {
                    TSUtil.show("请选择标评分");
                    return;
                }
                // Holds positions in the tag layout, not content ids; they are mapped back to
                // items through the adapter's current data list.
                Set<Integer> selectedList = mTabLayout.getSelectedList();
                if (selectedList != null && selectedList.size() > 0) {
                    if (mTagAdapter != null) {
                        // 获取tag数据源
                        List<SorderUserCommentContent> tagDatas = mTagAdapter.getTagDatas();

                        // Joins the chosen contentIds with commas in the set's iteration order,
                        // e.g. ids 11 and 13 become "11,13".
                        String contentIds = "";
                        for (Integer index : selectedList) {
                            SorderUserCommentContent data = tagDatas.get(index);
                            String str = data.contentId;
                            if (BaseStringUtils.isEmpty(contentIds)) {
                                contentIds += str;
                            } else {
                                contentIds += "," + str;
                            }
                        }
                        BaseDataParameter parameter = new BaseDataParameter();
                        parameter.sorderId = sorderId;
                        parameter.contentIds = contentIds;
                        // The score is sent as a decimal string, e.g. 4 becomes "4".
                        parameter.score = score + "";
                        String url = Keys.getBaseUrl() +
                                "/mapi/sorder/user/comment/saveComment.json";
                        OkHttpPresenter.with(getAppActivity()).post(url,
                                JsonMapUtils.getBaseMapData(parameter),
                                new DialogCallback<Object>(getAppActivity()) {
                                    @Override
                                    public void onSucceed(BaseResponseHead head, Object o) {
                                        TSUtil.show("评价成功");

                                        // Inside the callback, this is the anonymous
                                        // DialogCallback, so EventBus subscribers receive that
                                        // callback object. The page then closes.
                                        EventBus.getDefault().post(this);
                                        finish();
                                    }
                                });
                    }
                } else {
                    TSUtil.show("请选择标签");
                }
            }
        } finally {
            // In finally so click tracking runs even after the early returns above.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
