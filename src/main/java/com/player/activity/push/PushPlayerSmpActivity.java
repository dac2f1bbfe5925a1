/*
 * Runs the anchor side of a live show: it previews the camera, opens the show on the server,
 * publishes the stream to the bean's push address, shows room chat and the anchor's header, and
 * reacts to event-bus messages. startActivity asks for permissions and routes here with the bean.
 * initData injects the bean, initView builds the publisher and its handlers and starts the
 * preview, and the start button opens the show and then starts publishing. isOpenPlayer, isLiving
 * and isDestroy are shared by the click handlers, the back handling and the event handler.
 * setBackFinish stops the publisher and nulls mPublisher, so later calls skip it through their
 * null checks.
 */
package com.player.activity.push;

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
import android.widget.TextView;
import android.widget.Toast;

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
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.net.NetworkUtils;
import com.miritra.base.web.WebUtils;
import com.github.faucamp.simplertmp.RtmpHandler;
import com.huawei.publishsdk.HwCameraSurfaceView;
import com.huawei.publishsdk.HwEncodeHandler;
import com.huawei.publishsdk.HwPublisher;
import com.huawei.publishsdk.HwRecordHandler;
import com.huawei.weplayer.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.im.OnMsgCallBack;
import com.im.utils.ChatSmileUtils;
import com.player.ChatUtils;
import com.player.activity.GoodsDialogFragment;
import com.player.bean.RsLiveShowsDetailBean;
import com.player.presenter.PlayerPresenter;
import com.player.presenter.PushPresenter;
import com.player.uitls.EMRecyclerViewMessage;
import com.player.uitls.IMHwEncodeListener;
import com.player.uitls.IMHwRecordListener;
import com.player.uitls.IMRtmpListener;
import com.player.view.EMSendTextView;
import com.player.view.NoticeViewStub;
import com.utils.BaseStringUtils;
import com.utils.LG;
import com.utils.TSUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 直播页面
 */

@Route(path = "/push/player_smp_activity")
public class PushPlayerSmpActivity extends AppActivity {
    /**
     * Injected by ARouter in initData from the "mRsLiveShowsDetailBean" extra that startActivity
     * puts in; setLiveShowsDetailNet later swaps in the server's fresh copy.
     */
    @Autowired
    public RsLiveShowsDetailBean mRsLiveShowsDetailBean;
    private static final String TAG = "PushPlayerSmpActivity";
    /**
     * MIME type of the H.264 codec; the same string goes to both the encode and RTMP handlers and
     * to the unsupported-encoder message.
     */
    private String codecString = "video/avc";
    private HwCameraSurfaceView mCameraView;
    private HwPublisher mPublisher;
    private EMRecyclerViewMessage mEMRecyclerViewMessage;
    private IMRtmpListener imRtmpListener;
    private NoticeViewStub mNoticeViewStub;
    private ImageView iv_head;
    private TextView tv_name, tv_des, tv_goods_num;
    /**
     * Set only after the server accepts pushLiveOpen; goods, chat and the back confirmation all
     * depend on it.
     */
    private boolean isOpenPlayer = false;
    /**
     * Starts true and is only cleared by a type 33 event; setLiveShowsDetailNet turns it into the
     * status it applies.
     */
    private boolean isLiving = true;
    /**
     * While true, onEventMainThread drops every event; it is set while the close request runs and
     * reset if that request fails.
     */
    private boolean isDestroy = false;

    /**
     * Asks for camera, audio, storage and phone-state permissions first; the route is built only
     * in onSucceed, so a denied request opens nothing.
     */
    public static void startActivity(final Activity activity, final RsLiveShowsDetailBean rsLiveShowsDetailBean) {
        XPermission.with(activity).permissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE).request(new PermissionListenerAdapter() {
            @Override
            public void onSucceed() {
                // The extra key must equal the @Autowired field name, or inject leaves
                // mRsLiveShowsDetailBean null and initData finishes the activity.
                ARouter.getInstance().build("/push/player_smp_activity").withSerializable("mRsLiveShowsDetailBean",
                        rsLiveShowsDetailBean).navigation(activity);
            }
        });
    }

    @Override
    public Object getContentLayout() {
        return R.layout.activity_push_player;
    }

    @Override
    public void initData(Bundle bundle) {
        // The portrait lock matches the portrait output size set in initView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ARouter.getInstance().inject(this);
        // Without a bean or push address there is nothing to publish to, so the activity asks to
        // finish.
        if (mRsLiveShowsDetailBean == null || TextUtils.isEmpty(mRsLiveShowsDetailBean.pushStreamAddress)) {
            finish();
        }
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Keeps the screen on for the whole broadcast so capture is not cut by the display
        // sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ConstraintLayout cl_top = (ConstraintLayout) findViewById(R.id.cl_top);
        // Pads the top bar by the status-bar height, because the default title bar is turned off
        // in isNeedTitle.
        TitleBarUtil.setTitleHeightCopy(getAppActivity(), cl_top);
        mCameraView = (HwCameraSurfaceView) findViewById(R.id.camera_view);
        // The publisher draws its preview into mCameraView; all later capture, encode and publish
        // calls go through it.
        mPublisher = new HwPublisher(this, mCameraView, null, false);
        mPublisher.setEncodeHandler(new HwEncodeHandler(new IMHwEncodeListener()), codecString);
        // The RTMP listener is handed the view, the publisher and the dialog, and later receives
        // the connection flag and address from the start handler.
        imRtmpListener = new IMRtmpListener(mCameraView, mPublisher, getDialog());
        mPublisher.setRtmpHandler(new RtmpHandler(imRtmpListener), codecString);
        mPublisher.setRecordHandler(new HwRecordHandler(new IMHwRecordListener()));
        boolean isEncoderEnable = mPublisher.isEncodeEnabled();
        // When the codec is unsupported, a toast is shown and the method returns before the camera
        // starts and before setOtherDataView runs.
        if (!isEncoderEnable) { // Check if the encoder is supported.
            Toast.makeText(this, "不支持编码器：" + codecString, Toast.LENGTH_SHORT).show();
            return;
        }
        // The preview is 640x360 while the encoded output is 360x640, the same size with width and
        // height swapped to fit the portrait lock.
        mPublisher.setPreviewResolution(640, 360); // Set the resolution for SDK capturing from camera.
        mPublisher.setOutputResolution(360, 640); // Set the resolution of the video captured and encoded.
        mPublisher.setVideoHDMode(); // Set the SDK mode into HD mode.
        mPublisher.setVgop(15);
        mPublisher.setVfps(15);
        mPublisher.setSendType(3);
        // Only the preview starts here; audio and publishing wait for the start button.
        mPublisher.startCamera();

        setOtherDataView();
    }

    /**
     * Binds the header, wires every button, chat sending and the end notice; it depends on
     * mRsLiveShowsDetailBean already being non-null.
     */
    private void setOtherDataView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        initDateHead();

        final TextView tv_agree = (TextView) findViewById(R.id.tv_agree);
        // The agreement box starts ticked and each tap flips it; starting a show needs it ticked.
        tv_agree.setSelected(true);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_agree.setSelected(!tv_agree.isSelected());
            }
        });

        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share dialog only opens after the LiveShare request succeeds, and its link,
                // image, text and title all come from the current bean.
                PlayerPresenter.LiveShare(getAppActivity(), mRsLiveShowsDetailBean.showId, new DialogCallback<Object>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object obj) {
                        String shareUrl = "https://h5.autostore.example/activity/live-play?id=" + mRsLiveShowsDetailBean.showId;
                        new ShareDialog(getAppActivity(), true).shareUrl(shareUrl)
                                .isSupplier(true)
                                .shareImageUrl(mRsLiveShowsDetailBean.liveShowStarAvatar)
                                .shareText(mRsLiveShowsDetailBean.showRoomName + " 快来我的直播间看一看")
                                .shareTitle("发现一个好玩的主播 " + mRsLiveShowsDetailBean.liveShowStarName)
                                .show();
                    }
                });
            }
        });

        findViewById(R.id.tv_agree_into).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUtils.getInstance().startActivity(getBaseContext(), "https://app.autostore.example/app.php/App/article/id/85");
            }
        });

        // cl_b, holding the start controls, shows before the show opens; cl_b_0 shows after. The
        // success and error callbacks below swap them.
        final ConstraintLayout cl_b_0 = (ConstraintLayout) findViewById(R.id.cl_b_0);
        cl_b_0.setVisibility(View.GONE);
        final ConstraintLayout cl_b = (ConstraintLayout) findViewById(R.id.cl_b);
        cl_b.setVisibility(View.VISIBLE);
        findViewById(R.id.fl_start_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity and the agreement tick are checked in that order before any request
                // is made; each failure shows a toast and returns.
                if (!NetworkUtils.isConnected()) {
                    TSUtil.show("当前网络不可用，请检查你的网络设置");
                    return;
                }
                if (!tv_agree.isSelected()) {
                    TSUtil.show("请同意《优驾之家服务协议》");
                    return;
                }
                // Shows the progress dialog; the error path dismisses it, and the success path
                // leaves it to the RTMP listener, which is handed getDialog().
                showDialog();
                PushPresenter.pushLiveOpen(getAppActivity(), mRsLiveShowsDetailBean.showId, new BeanCallback<Object>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object o) {
                        cl_b.setVisibility(View.GONE);
                        cl_b_0.setVisibility(View.VISIBLE);
                        // Sets the flag and address on the listener before publishing starts, so
                        // the listener already has them when the connection begins.
                        if (imRtmpListener != null) {
                            imRtmpListener.isConnected = true;
                            imRtmpListener.pushStreamAddress = mRsLiveShowsDetailBean.pushStreamAddress;
                        }
                        if (mPublisher != null) {
                            mPublisher.startAudioRecord();
                            mPublisher.startPublish(mRsLiveShowsDetailBean.pushStreamAddress);
                        }
                        // isOpenPlayer is set only after publishing starts, then the details are
                        // fetched to join the chat room and refresh the header.
                        isOpenPlayer = true;
                        setLiveShowsDetailNet();
                    }

                    @Override
                    public void onError(BaseResponseHead head, Throwable e) {
                        super.onError(head, e);
                        // On failure the start controls return, so the anchor can try again.
                        dismissDialog();
                        cl_b.setVisibility(View.VISIBLE);
                        cl_b_0.setVisibility(View.GONE);
                    }
                });
            }
        });
        findViewById(R.id.iv_select_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods picking needs an open show; the dialog is given the show id and the bean's
                // goods ids.
                if (!isOpenPlayer) {
                    TSUtil.show("请选开启直播");
                    return;
                }

                GoodsDialogFragment.getInstance(0, mRsLiveShowsDetailBean.showId, "",
                        mRsLiveShowsDetailBean.getGoodsIds()).show(getSupportFragmentManager(), "PushGoodsDialogFragment");
            }
        });

        // 关闭back
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_fz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraView != null) {
                    // Camera id 0 switches to 1 and any other id switches to 0, so each tap
                    // toggles between the two cameras.
                    if (mCameraView.getCameraId() == 0) {
                        mCameraView.switchCamera(1);
                    } else {
                        mCameraView.switchCamera(0);
                    }
                }
            }
        });
        // The chat list is also used by onEventMainThread and is nulled in onDestroy.
        mEMRecyclerViewMessage = (EMRecyclerViewMessage) findViewById(R.id.rl_massage);
        final EMSendTextView tv_player_replay = (EMSendTextView) findViewById(R.id.tv_player_replay);
        tv_player_replay.onClick(new EMSendTextView.CallBack() {
            @Override
            public void onClick(final String text) {
                if (!isOpenPlayer) {
                    TSUtil.show("请选开启直播");
                    return;
                }
                // 发送消息
                ChatUtils.getInstance().sendTxtMsg(text, mRsLiveShowsDetailBean.liveShowStarName, new OnMsgCallBack() {
                    @Override
                    public void onSuccess(EMMessage message) {
                        // The send callback may not run on the UI thread, so the list update is
                        // posted to the view.
                        mEMRecyclerViewMessage.post(new Runnable() {
                            @Override
                            public void run() {
                                mEMRecyclerViewMessage.setSendMessageNeedRequestNet(true, mRsLiveShowsDetailBean.showId, mRsLiveShowsDetailBean.liveShowStarName, text);
                            }
                        });
                    }
                });
            }
        });
        // The end-of-show notice is inflated lazily from the stub; its button only finishes this
        // activity.
        mNoticeViewStub = new NoticeViewStub((ViewStub) findViewById(R.id.view_stub));
        mNoticeViewStub.setCallBack(new NoticeViewStub.CallBack() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Reloads the show details; on success it replaces the bean, applies the isLiving flag as the
     * status, and then either ends the broadcast or joins the chat room and refreshes the header.
     */
    private void setLiveShowsDetailNet() {
        PushPresenter.pushLiveShowsDetail(getAppActivity(), mRsLiveShowsDetailBean.showId, new BeanCallback<RsLiveShowsDetailBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, RsLiveShowsDetailBean rsLiveShowsDetailBean) {
                PushPlayerSmpActivity.this.mRsLiveShowsDetailBean = rsLiveShowsDetailBean;
                // The server's liveShowStatus is overwritten: 10 while isLiving holds, else 0. So
                // the end branch runs only after a type 33 event has cleared isLiving.
                if (isLiving) {
                    PushPlayerSmpActivity.this.mRsLiveShowsDetailBean.liveShowStatus = 10;
                } else {
                    PushPlayerSmpActivity.this.mRsLiveShowsDetailBean.liveShowStatus = 0;
                }
                // Example: a type 33 event with eventType 7 clears isLiving, status becomes 0, and
                // this branch shows the notice, stops publishing, tells the server the show is
                // closed, and finishes the create and select activities.
                if (PushPlayerSmpActivity.this.mRsLiveShowsDetailBean.liveShowStatus != 10) {
                    mNoticeViewStub.setVisibility(View.VISIBLE);
                    mNoticeViewStub.setData(getAppActivity(), PushPlayerSmpActivity.this.mRsLiveShowsDetailBean);
                    setBackFinish();
                    PushPresenter.pushLiveClose(getAppActivity(), mRsLiveShowsDetailBean.showId, null);
                    BaseActivityUtils.getInstance().finish(PushCreateActivity.class, PushSelectActivity.class);
                    return;
                }
                // While still live, the chat room id from the fresh bean is given to ChatUtils,
                // then the header is redrawn from that bean.
                mNoticeViewStub.setVisibility(View.GONE);
                ChatUtils.getInstance().setChatRoomInfo(mRsLiveShowsDetailBean.chartRoomId);
                initDateHead();
            }
        });
    }

    /**
     * Fills the header from the current bean; the "" + prefix turns null fields into the text
     * "null" and avoids a null argument.
     */
    private void initDateHead() {
        BitmapManager.displayImageView(iv_head, mRsLiveShowsDetailBean.liveShowStarAvatar);
        tv_name.setText("" + mRsLiveShowsDetailBean.liveShowStarName);
        tv_des.setText("" + mRsLiveShowsDetailBean.getString());
        tv_goods_num.setText("" + mRsLiveShowsDetailBean.goodsNum);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        LG.e(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        LG.e(TAG, "onPause");
        super.onPause();
        // Recording is paused while the activity is in the background; nothing here resumes it in
        // onResume.
        if (mPublisher != null) {
            mPublisher.pauseRecord();
        }
    }

    @Override
    public void onStop() {
        LG.e(TAG, "onStop");
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // While a show is open and live, back asks for confirmation first; otherwise it stops
        // publishing and leaves at once.
        if (isOpenPlayer && isLiving) {
            final QuickDialog dialog = new QuickDialog.Builder(getAppActivity())
                    .setContentView(R.layout.dialog_close).create();
            dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Set before the request so that events arriving during the close are
                        // ignored.
                        PushPlayerSmpActivity.this.isDestroy = true;
                        PushPresenter.pushLiveClose(getAppActivity(), mRsLiveShowsDetailBean.showId, new DialogCallback<Object>(getAppActivity()) {
                            @Override
                            public void onSucceed(BaseResponseHead head, Object mMySMPBean) {
                                // Order matters: stop publishing, finish the create and select
                                // activities, dismiss the dialog, then leave through the
                                // superclass, bypassing this override so the dialog is not shown
                                // again.
                                PushPlayerSmpActivity.this.isDestroy = true;
                                setBackFinish();
                                BaseActivityUtils.getInstance().finish(PushCreateActivity.class, PushSelectActivity.class);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                PushPlayerSmpActivity.super.onBackPressed();
                            }

                            @Override
                            public void onError(BaseResponseHead head, Throwable e) {
                                super.onError(head, e);
                                // On a failed close the activity stays open and events are handled
                                // again.
                                PushPlayerSmpActivity.this.isDestroy = false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } else {
            // Leaves after stopping publishing; setBackFinish does nothing if mPublisher was
            // already nulled.
            finish();
            setBackFinish();
            super.onBackPressed();
        }
    }

    /**
     * Stops audio, recording and publishing, then nulls mPublisher, which turns every later
     * publisher call here into a no-op.
     */
    private void setBackFinish() {
        if (mPublisher != null) {
            mPublisher.stopAudioRecord();
            mPublisher.stopRecord();
            mPublisher.stopPublish();
            mPublisher = null;
        }
    }

    /**
     * Clears the chat room from ChatUtils and leaves it; then, when the listener is still marked
     * connected and the publisher was not already nulled by setBackFinish, it stops publishing and
     * releases the publisher.
     */
    @Override
    public void onDestroy() {
        LG.e(TAG, "onDestroy");
        try {
            ChatUtils.getInstance().setChatRoomInfo(null);
            EMClient.getInstance().chatroomManager().leaveChatRoom(mRsLiveShowsDetailBean.chartRoomId);
            if (imRtmpListener.isConnected && mPublisher != null) {
                imRtmpListener.isConnected = false;
                mPublisher.stopPublish();
                mPublisher.release();
            }
            mEMRecyclerViewMessage = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Event-bus handler: 31 reloads the details, 32 shows an incoming chat message, and 33 handles
     * a room event; any other value is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBean mEventBean) {
        try {
            // Skipped while a close request is in flight, so a refresh cannot start the end path
            // again.
            if (isDestroy) {
                return;
            }
            final int mEvent = mEventBean.mEvent;
            if (mEvent == 31) {
                setLiveShowsDetailNet();
            } else if (mEvent == 32) {
                final EMMessage message = (EMMessage) mEventBean.mData;
                if (message == null) {
                    return;
                }
                // A message without a nickName in its extension is logged and dropped, with no
                // line added.
                final String nickName = (String) message.ext().get("nickName");
                LG.e("onEventMainThread->" + nickName);

                if (TextUtils.isEmpty(nickName)) {
                    return;
                }
                // Posted to the list view so the smiley conversion and list update happen through
                // the view's queue.
                mEMRecyclerViewMessage.post(new Runnable() {
                    @Override
                    public void run() {
                        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                        final Spannable text = ChatSmileUtils.getSmiledText(getAppActivity(), body.getMessage());
                        mEMRecyclerViewMessage.setSendMessage(nickName, text);
                        // 刷新数据
                        if (!TextUtils.isEmpty(text) && (text.toString().contains("进入了直播间") || text.toString().contains("离开了直播间"))) {
                            // Join and leave notices change room data, so the details and header
                            // are reloaded.
                            setLiveShowsDetailNet();
                        }
                    }
                });
            } else if (mEvent == 33) {
                EMMessage mData = (EMMessage) mEventBean.mData;
                if (mData == null) {
                    return;
                }
                // The event type is read from the message extension as a string; a missing or
                // empty value stops handling here.
                final String eventType = (String) mData.ext().get("eventType");
                LG.i("onEventMainThread->" + eventType);
                if (TextUtils.isEmpty(eventType)) {
                    return;
                }
                // Types 2 and 7 clear isLiving, so the refresh below forces status 0 and takes the
                // end branch.
                if (BaseStringUtils.equals(eventType, 2) || BaseStringUtils.equals(eventType, 7)) {
                    isLiving = false;
                }

                // Every other non-empty type still reloads the details while isLiving stays true.
                setLiveShowsDetailNet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
