/*
 * Pre-show notice panel for a live show. It inflates its own layout, binds the host's avatar, name
 * and status from an RsLiveShowsDetailBean, and shows either a viewer count or a countdown to the
 * start time. A follow toggle is wired through the static Subscribe method, which any caller can
 * reuse with its own views, and the back and tv_b_0 views both route through onClick to an
 * optional CallBack. setData must follow inflation through setVisibility, because the views are
 * cached only in findViewById.
 */
package com.player.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.views.countdown.CountdownView;
import com.miritra.base.views.countdown.DynamicConfig;
import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.player.bean.RsLiveShowsDetailBean;
import com.player.presenter.PlayerPresenter;
import com.utils.BaseStringUtils;

public class NoticeViewStub extends BaseViewStub implements View.OnClickListener {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_live_player_notice1;
    }


    private ImageView iv_head;
    private TextView tv_name_1;
    private TextView tv_name_2;
    private CallBack mCallBack;

    private LinearLayout ll_time_des;
    private CountdownView cdv_time;

    private TextView tv_num;


    private LinearLayout ll_subscribe;
    private ImageView iv_subscribe;
    private TextView tv_subscribe;

    private RsLiveShowsDetailBean mRsLiveShowsDetailBean;


    @Override
    public void findViewById(View inflate) {
        // Both views share this object as their listener, so onClick handles them the same way.
        inflate.findViewById(R.id.iv_back).setOnClickListener(this);
        inflate.findViewById(R.id.tv_b_0).setOnClickListener(this);

        iv_head = inflate.findViewById(R.id.iv_head);
        tv_name_1 = inflate.findViewById(R.id.tv_name_1);
        tv_name_2 = inflate.findViewById(R.id.tv_name_2);

        ll_time_des = inflate.findViewById(R.id.ll_time_des);
        cdv_time = inflate.findViewById(R.id.cdv_time);


        tv_num = inflate.findViewById(R.id.tv_num);
        ll_subscribe = inflate.findViewById(R.id.ll_subscribe);
        iv_subscribe = inflate.findViewById(R.id.iv_subscribe);
        tv_subscribe = inflate.findViewById(R.id.tv_subscribe);

    }

    public NoticeViewStub(ViewStub mViewStub) {
        super(mViewStub);
    }


    /**
     * The current follow state lives in tv_subscribe's selected flag: it is set from isSubscribe
     * == 1 here, then read on each click to choose between unfollow and follow. Any null argument
     * returns without wiring anything.
     */
    public static void Subscribe(final Activity activity, int isSubscribe, int showId, final View ll_subscribe, final TextView tv_subscribe, final ImageView iv_subscribe) {
        if (activity == null) {
            return;
        }
        if (ll_subscribe == null) {
            return;
        }
        if (tv_subscribe == null) {
            return;
        }
        if (iv_subscribe == null) {
            return;
        }
        // Only 1 counts as followed; 0 or any other value shows the follow text with the icon
        // visible.
        tv_subscribe.setSelected(isSubscribe == 1);
        tv_subscribe.setText(isSubscribe == 1 ? "已关注" : "关注");
        iv_subscribe.setVisibility(isSubscribe == 1 ? View.GONE : View.VISIBLE);
        ll_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (tv_subscribe.isSelected()) {
                        //false为取消，true为订阅
                        PlayerPresenter.LiveUnOrSubscribe(activity, false, showId, new DialogCallback<Object>(activity) {
                            @Override
                            public void onSucceed(BaseResponseHead head, Object data) {
                                // The UI changes only in onSucceed, so a failed request leaves the
                                // toggle as it was, and the next click retries the same action.
                                tv_subscribe.setSelected(false);
                                tv_subscribe.setText("关注");
                                iv_subscribe.setVisibility(View.VISIBLE);

                                // The same event is posted after either change and by the back
                                // views in onClick.
                                EventBean.width(34).post();
                            }
                        });
                    } else {
                        PlayerPresenter.LiveUnOrSubscribe(activity, true, showId, new DialogCallback<Object>(activity) {
                            @Override
                            public void onSucceed(BaseResponseHead head, Object data) {
                                tv_subscribe.setSelected(true);
                                tv_subscribe.setText("已关注");
                                iv_subscribe.setVisibility(View.GONE);
                                EventBean.width(34).post();
                            }
                        });
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void setData(Activity activity, RsLiveShowsDetailBean itemBean) {
        try {
            // A null itemBean makes the next line throw; the catch prints it and nothing is bound.
            mRsLiveShowsDetailBean = itemBean;
            BitmapManager.displayImageView(iv_head, mRsLiveShowsDetailBean.liveShowStarAvatar);
            tv_name_1.setText(mRsLiveShowsDetailBean.liveShowStarName + "");
            tv_name_2.setText(mRsLiveShowsDetailBean.liveShowStatusStr + "");

            Subscribe(activity, mRsLiveShowsDetailBean.isSubscribe, mRsLiveShowsDetailBean.getShowId(), ll_subscribe, tv_subscribe, iv_subscribe);

            // Status 0 selects the countdown; any other status shows the maximum viewer count and
            // hides the countdown.
            if (itemBean.liveShowStatus != 0) {
                tv_num.setVisibility(View.VISIBLE);
                ll_time_des.setVisibility(View.GONE);
                tv_num.setText(mRsLiveShowsDetailBean.getMaxViewerCount());
            } else {
                ll_time_des.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.GONE);
                // Milliseconds until the notice time, e.g. a notice 90 minutes ahead gives
                // 5,400,000.
                long localTimer = itemBean.liveShowNoticeTime - System.currentTimeMillis();

                DynamicConfig.Builder dynamicConfig = new DynamicConfig.Builder();
                // Whether the day field shows depends on BaseStringUtils.isTimesTampData for the
                // remaining time; hours, minutes and seconds are shown and milliseconds are not.
                dynamicConfig.setShowDay(BaseStringUtils.isTimesTampData(localTimer));
                dynamicConfig.setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
                cdv_time.dynamicShow(dynamicConfig.build());
                cdv_time.start(localTimer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // Either the back arrow or tv_b_0 posts the shared event and then notifies the
            // callback, which may be unset.
            if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_b_0) {
                EventBean.width(34).post();
                if (mCallBack != null) {
                    mCallBack.onClick();
                }
            }

        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    public interface CallBack {
        void onClick();
    }

    /**
     * The callback is optional; without it, clicks on the back views still post the event.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }
}
