/*
 * Runs one live room: it plays the stream, shows host and goods info, and carries the room's chat.
 * initNet fetches the room detail; each successful response replaces mRsLiveShowsDetailBean and
 * either shows the not-live notice or fills the live header. On the first live response it starts
 * the player, loads the featured product, counts a view and joins the chat room. Later refreshes
 * come from chat events and only redraw the header, because playback and room joining are guarded.
 * Lifecycle callbacks pause, resume and release the player, and on the way out the activity posts
 * a leave message and leaves the chat room.
 */
package com.player.activity.play;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.miritra.mob.share.ShareDialog;
import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.huawei.weplayer.R;
import com.huawei.weplayer.weplayer.CoverWeVideoView;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.im.OnMsgCallBack;
import com.im.utils.ChatSmileUtils;
import com.player.ChatUtils;
import com.player.activity.GoodsDialogFragment;
import com.player.bean.PlayerGoodsBean;
import com.player.bean.RsGoodsDataBean;
import com.player.bean.RsLiveShowsDetailBean;
import com.player.presenter.PlayerPresenter;
import com.player.uitls.EMRecyclerViewMessage;
import com.player.uitls.IMEMValueCallBack;
import com.player.view.DivergeView;
import com.player.view.EMImageViewDiverge;
import com.player.view.EMSendTextView;
import com.player.view.GoodsViewStub;
import com.player.view.NoticeViewStub;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 直播
 */
@Route(path = "/live/b/liveRoom", extras = 1000)
public class LivePlayerActivity extends AppActivity {
    /**
     * Wraps the lazily inflated featured-product panel; it is shown or hidden by setFrontGoods's
     * callbacks.
     */
    private GoodsViewStub goodsViewStub;
    private ImageView iv_head, iv_subscribe;
    private TextView tv_name;
    private TextView tv_des;
    private TextView tv_goods_num;
    private LinearLayout ll_subscribe;
    private TextView tv_subscribe;

    /**
     * Filled from the intent by ARouter.inject in initData, so it must be injected before initView
     * and the network calls read it.
     */
    @Autowired
    public int showId;// 直播间id

    /**
     * Asks for the camera, audio, storage and phone-state permissions first. Only onSucceed is
     * overridden, so the room is routed to only after the request succeeds, passing showId as the
     * extra that injection reads back.
     */
    public static void startActivity(Activity activity, int showId) {
        XPermission.with(activity)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        ARouter.getInstance().build("/live/b/liveRoom").withInt("showId", showId).navigation(activity);
                    }
                });
    }

    @Override
    public boolean isNeedTitle() {
        // The layout draws its own top bar, so the base title bar is turned off and initTitle
        // stays empty.
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.activity_live_player;
    }

    /**
     * Locks the screen to portrait, then injects the routed extras so showId holds the room id.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //锁住竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 注入参数
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {

    }

    private CoverWeVideoView weVideoView;//播放器
    private EMRecyclerViewMessage mEMRecyclerViewMessage;//消息操作
    private NoticeViewStub mNoticeViewStub;//加载layout，
    /**
     * Starts as an empty bean rather than null, so sharing, the goods picker, onBackPressed and
     * onDestroy can read its fields before the first detail response arrives; their values are
     * then just the bean's defaults.
     */
    private RsLiveShowsDetailBean mRsLiveShowsDetailBean = new RsLiveShowsDetailBean();//数据Bean

    @Override
    public void initView(View view) {
        // Keeps the screen awake while the stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 增加PaddingTop
        ConstraintLayout cl_top = findViewById(R.id.cl_top);
        // Pads the top container by the title-bar height so the header clears the status bar.
        TitleBarUtil.setTitleHeightCopy(getAppActivity(), cl_top);

        weVideoView = findViewById(R.id.player);//播放器
        goodsViewStub = new GoodsViewStub((ViewStub) findViewById(R.id.view_stub_goods));//商品
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_des = findViewById(R.id.tv_des);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        ll_subscribe = findViewById(R.id.ll_subscribe);//订阅
        iv_subscribe = findViewById(R.id.iv_subscribe);//订阅
        tv_subscribe = findViewById(R.id.tv_subscribe);//订阅
        // 退出
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        EMImageViewDiverge iv_1 = findViewById(R.id.iv_1);//点赞按钮
        // The like button needs the room id and the view that draws the floating likes.
        iv_1.setShowId(showId);
        iv_1.setDivergeView((DivergeView) findViewById(R.id.divergeView));//点赞控件

        // 分享
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the share endpoint first, and builds the share dialog only after it
                // succeeds. The link is made from showId, and the title, text and image come from
                // the last loaded detail bean.
                PlayerPresenter.LiveShare(getAppActivity(), showId, new DialogCallback<Object>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object bean) {
                        String url = "https://h5.live-mall.example/activity/live-play?id=" + LivePlayerActivity.this.showId;
                        new ShareDialog(getAppActivity(), true)
                                .shareUrl(url)
                                .isSupplier(false)
                                .shareImageUrl(mRsLiveShowsDetailBean.liveShowStarAvatar)
                                .shareText(mRsLiveShowsDetailBean.showRoomName + " 快来我的直播间看一看")
                                .shareTitle("发现一个好玩的主播 " + mRsLiveShowsDetailBean.liveShowStarName)
                                .show();
                    }
                });
            }
        });

        // 屏蔽弹幕
        ImageView iv_3 = findViewById(R.id.iv_3);
        // Selected means the chat list is visible. Each tap flips the state, hiding the list with
        // GONE or showing it again. mEMRecyclerViewMessage is assigned further down in initView,
        // which has run by the time a tap can arrive.
        iv_3.setSelected(true);
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_3.isSelected()) {
                    iv_3.setSelected(false);
                    mEMRecyclerViewMessage.setVisibility(View.GONE);
                } else {
                    mEMRecyclerViewMessage.setVisibility(View.VISIBLE);
                    iv_3.setSelected(true);
                }
            }
        });

        // 选择商品
        findViewById(R.id.iv_select_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods picker with the room id, the stream URL and the goods ids from
                // the current detail bean.
                GoodsDialogFragment.getInstance(1, showId, mRsLiveShowsDetailBean.playUrl, mRsLiveShowsDetailBean.getGoodsIds())
                        .show(getSupportFragmentManager(), "PushGoodsDialogFragment");
            }
        });
        //消息
        mEMRecyclerViewMessage = (EMRecyclerViewMessage) findViewById(R.id.rl_massage);

        // 消息发送
        EMSendTextView tv_player_replay = (EMSendTextView) findViewById(R.id.tv_player_replay);
        // Sends the typed text to the chat room with the user's nickname. Only after the send
        // succeeds is the line added to the local list, through post, which runs the update on the
        // view's UI thread.
        tv_player_replay.onClick(new EMSendTextView.CallBack() {
            @Override
            public void onClick(final String s) {
                ChatUtils.getInstance().sendTxtMsg(s, BaseSPUtils.getUserInfo().nickName, new OnMsgCallBack() {
                    @Override
                    public void onSuccess(EMMessage message) {
                        mEMRecyclerViewMessage.post(new Runnable() {
                            @Override
                            public void run() {
                                mEMRecyclerViewMessage.setSendMessageNeedRequestNet(false, showId, BaseSPUtils.getUserInfo().nickName, s);
                            }
                        });
                    }
                });
            }
        });
        // The notice panel is shown when the room is not live; its callback closes the activity.
        mNoticeViewStub = new NoticeViewStub((ViewStub) findViewById(R.id.view_stub));
        NoticeViewStub.CallBack mCallBack = new NoticeViewStub.CallBack() {
            @Override
            public void onClick() {
                finish();
            }
        };
        mNoticeViewStub.setCallBack(mCallBack);
    }

    @Override
    public void initNet() {
        // The loading state stays until the detail callback switches to content or to the error
        // view.
        showLoading();
        getLiveShowsDetailNet();
    }

    // 直播间详情接口
    private void getLiveShowsDetailNet() {
        // Every detail response goes through this callback, the first one and every refresh
        // triggered by chat events.
        BeanCallback<RsLiveShowsDetailBean> mBeanCallback = new BeanCallback<RsLiveShowsDetailBean>() {

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                // A failed request replaces the page with the error state instead of leaving the
                // loading view up.
                showNetOrDataError();
            }

            @Override
            public void onSucceed(BaseResponseHead head, RsLiveShowsDetailBean bean) {
                showContent();
                // The new bean replaces the old one, so later share, goods and exit actions use
                // the latest data.
                mRsLiveShowsDetailBean = bean;
                // 10 直播中
                if (mRsLiveShowsDetailBean.liveShowStatus != 10) {
                    mNoticeViewStub.setVisibility(View.VISIBLE);
                    mNoticeViewStub.setData(getAppActivity(), mRsLiveShowsDetailBean);
                } else {
                    mNoticeViewStub.setVisibility(View.GONE);
                    // Only a live room gets its header filled and playback started.
                    setLiving();
                }
            }

            /**
             * 设置数据
             */
            private void setLiving() {
                // 头像
                BitmapManager.displayImageView(iv_head, mRsLiveShowsDetailBean.liveShowStarAvatar);
                // 名字
                tv_name.setText(mRsLiveShowsDetailBean.liveShowStarName + "");
                // 直播描述
                tv_des.setText(mRsLiveShowsDetailBean.getString1() + "");
                // 商品数量
                tv_goods_num.setText(mRsLiveShowsDetailBean.goodsNum + "");
                // 订阅
                NoticeViewStub.Subscribe(getAppActivity(), mRsLiveShowsDetailBean.isSubscribe, mRsLiveShowsDetailBean.getShowId(),
                        ll_subscribe, tv_subscribe, iv_subscribe);
                // 第一次进入直播间才开启直播
                setFirstLiving();
            }


            /**
             * 第一次进入直播间才开启直播
             */
            private void setFirstLiving() {
                // isPlaying guards the one-time work. The first live response starts playback,
                // loads the featured product and reports one view. Later refreshes find the player
                // running and skip all three, so views are not counted twice.
                if (!weVideoView.isPlaying()) {
                    weVideoView.init(mRsLiveShowsDetailBean.playUrl);  // 视频链接
                    weVideoView.start(true);//开始
                    // 直播前置商品
                    setFrontGoods();
                    // 观看人数+1
                    PlayerPresenter.LiveView(getAppActivity(), showId, null);
                }
                // The room is joined only when no current room id is held. After joining, a join
                // message is sent, shown locally and followed by a detail refresh.
                if (TextUtils.isEmpty(ChatUtils.getInstance().getCurrentRoomId())) {
                    // 设置当前聊天室
                    ChatUtils.getInstance().setChatRoomInfo(mRsLiveShowsDetailBean.chartRoomId, new IMEMValueCallBack() {
                        @Override
                        public void onSuccess(EMChatRoom data) {
                            super.onSuccess(data);
                            // 推送用户直播间信息
                            ChatUtils.getInstance().sendTxtMsgJoin("进入了直播间", BaseSPUtils.getUserInfo().nickName, new OnMsgCallBack() {
                                @Override
                                public void onSuccess(EMMessage message) {
                                    mEMRecyclerViewMessage.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mEMRecyclerViewMessage.setSendMessage(BaseSPUtils.getUserInfo().nickName, "进入了直播间");
                                            getLiveShowsDetailNet();// 刷新UI
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
        };
        // showId comes from the route extras; the callback above handles the result.
        PlayerPresenter.LiveShowsDetail(getAppActivity(), showId, mBeanCallback);
    }


    /**
     * 直播前置商品
     */
    private void setFrontGoods() {
        // Two chained requests. The first returns the featured goods ids as a string; the second
        // looks those ids up in the goods list and shows the first item. A failure of the first
        // request hides the panel.
        BeanCallback<String> mBeanCallback = new BeanCallback<String>() {

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                goodsViewStub.setVisibility(View.GONE);
            }

            @Override
            public void onSucceed(final BaseResponseHead head, String string) {
                // bcode 为 1 时不显示商品
                if (BaseStringUtils.equals(head.bcode, 1)) {
                    goodsViewStub.setVisibility(View.GONE);
                    return;
                }
                // Requests the first page, pageNumber 0, with up to 20 items, filtered to the ids
                // returned above.
                GoodsListParams params = new GoodsListParams();
                params.pageNumber = 0;
                params.pageSize = "20";
                params.pageSort = "1";
                params.setGoodsIds(string);
                BeanCallback<RsGoodsDataBean> mBeanCallback = new BeanCallback<RsGoodsDataBean>() {
                    @Override
                    public void onBefore(Map<String, Object> params, Map<String, String> header, RequestType requestType, RequestParams requestParams) {
                        // 不需要用户token
                        requestParams.setNeedUserToken(false);
                        super.onBefore(params, header, requestType, requestParams);
                    }

                    @Override
                    public void onSucceed(BaseResponseHead head, RsGoodsDataBean bean) {
                        ArrayList<PlayerGoodsBean> goodsList = bean.goodsList;
                        // A null or empty list hides the panel instead of failing on get(0).
                        if (goodsList == null || goodsList.size() <= 0) {
                            goodsViewStub.setVisibility(View.GONE);
                            return;
                        }
                        // Only the first match is shown. It is given the room id and stream URL so
                        // the panel can refer back to this room.
                        PlayerGoodsBean playerGoodsBean = bean.goodsList.get(0);
                        playerGoodsBean.showId = showId;
                        playerGoodsBean.playUrl = mRsLiveShowsDetailBean.playUrl;
                        goodsViewStub.setVisibility(View.VISIBLE);
                        goodsViewStub.setData(getAppActivity(), playerGoodsBean);
                    }
                };
                PlayerPresenter.goodsListByFilter(getAppActivity(), params, mBeanCallback);
            }
        };
        PlayerPresenter.LiveShowsFrontGoods(getAppActivity(), showId, mBeanCallback);
    }


    @Override
    public void onBackPressed() {
        try {
            // 10 直播中
            if (mRsLiveShowsDetailBean.liveShowStatus != 10) {
                EventBean.width(34).post();
            }
            // 离开直播间信息
            ChatUtils.getInstance().sendTxtMsgLeave("离开了直播间", BaseSPUtils.getUserInfo().nickName);
            // 播放器未处理返回时才关闭页面
            if (!weVideoView.onBackPressed()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停播放
        try {
            weVideoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复播放
        try {
            weVideoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The steps run in order inside one try. If clearing the room info or leaving the room
        // throws, the player is not released. If no detail ever loaded, the room id is the empty
        // bean's default.
        super.onDestroy();
        // 离开聊天室并释放播放器
        try {
            ChatUtils.getInstance().setChatRoomInfo(null);
            EMClient.getInstance().chatroomManager().leaveChatRoom(mRsLiveShowsDetailBean.chartRoomId);
            weVideoView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Subscribe
    public void onEventMainThread(final EventBean eventBean) {
        try {
            // 刷新UI
            if (eventBean.mEvent == 31) {
                getLiveShowsDetailNet();
            }
            // 收到文本消息
            else if (eventBean.mEvent == 32) {
                // 消息的文本内容
                final EMMessage message = (EMMessage) eventBean.mData;
                // A message without data, or without a "nickName" extension, is dropped without
                // being shown.
                if (message == null) {
                    return;
                }
                // 消息扩展属性
                final String nickName = (String) message.ext().get("nickName");
                if (TextUtils.isEmpty(nickName)) {
                    return;
                }
                LG.e("onEventMainThread->" + nickName);
                // The body is read and rendered inside post, so the list is only updated from its
                // UI-thread queue. The body is cast to a text body, since event 32 carries text
                // messages.
                mEMRecyclerViewMessage.post(new Runnable() {
                    @Override
                    public void run() {
                        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                        Spannable sequence = ChatSmileUtils.getSmiledText(getAppActivity(), body.getMessage());
                        mEMRecyclerViewMessage.setSendMessage(nickName, sequence);
                        // 有人进出直播间时刷新详情
                        if (!TextUtils.isEmpty(sequence)) {
                            // These phrases match the ones this activity sends on joining and
                            // leaving, so another viewer's entry or exit also triggers a detail
                            // refresh.
                            if (sequence.toString().contains("进入了直播间") || sequence.toString().contains("离开了直播间")) {
                                getLiveShowsDetailNet();
                            }
                        }
                    }
                });
            }
            // 自定义消息
            else if (eventBean.mEvent == 33) {
                // The detail is refreshed for every custom message, before the null and eventType
                // checks.
                getLiveShowsDetailNet();
                final EMMessage message = (EMMessage) eventBean.mData;
                if (message == null) {
                    return;
                }
                String eventType = (String) message.ext().get("eventType");
                LG.e("onEventMainThread->" + eventType);
                if (TextUtils.isEmpty(eventType)) {
                    return;
                }
                // These event types are received but need no action here.
                if (BaseStringUtils.equals(eventType, 2)
                        || BaseStringUtils.equals(eventType, 7)
                        || BaseStringUtils.equals(eventType, 10)
                        || BaseStringUtils.equals(eventType, 15)
                        || BaseStringUtils.equals(eventType, 14)
                        || BaseStringUtils.equals(eventType, 1)) {
                    // 无需处理
                }
                else if (BaseStringUtils.equals(eventType, 13)) {
                    // Event types 13 and 12 both reload the featured product through the same
                    // two-step lookup.
                    setFrontGoods();
                }
                else if (BaseStringUtils.equals(eventType, 12)) {
                    setFrontGoods();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
