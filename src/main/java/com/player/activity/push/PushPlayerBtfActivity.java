/*
 * Sets up an ARouter-routed camera push activity that streams to an RTMP address through a
 * publisher and an effects streaming context, drawn on a GL view. Its setup entry shows a notice
 * that beauty push is not yet supported and calls finish() at once. The remaining code builds the
 * pipeline: it scans assets, fetches the streaming context, hands the context, GL view and capture
 * callback to a shared renderer, and configures the publisher. A start button is gated on network
 * and the agreement toggle. Lifecycle methods pause and stop preview and recording, and a
 * back-press dialog tears the publisher down.
 */
package com.player.activity.push;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.net.NetworkUtils;
import com.huawei.publishsdk.HwPublisher;
import com.huawei.publishsdk.HwRecordHandler;
import com.huawei.weplayer.R;
import com.huawei.weplayer.util.asset.PushNvAssetManager;
import com.meicam.sdk.NvsStreamingContext;
import com.player.uitls.IMCaptureDeviceCallback;
import com.player.uitls.IMCaptureRecording;
import com.player.uitls.IMHwRecordListener;
import com.player.uitls.IMRenderer;
import com.player.uitls.IMRtmpListener;
import com.utils.LG;
import com.utils.TSUtil;

@Route(path = "/push/player_btf_activity")
public class PushPlayerBtfActivity extends AppActivity {
    /**
     * Tag for the LG log calls in the lifecycle methods.
     */
    private static final String TAG = "PushPlayerBeautifulActivity";
    /**
     * The three codes tell apart which single permission the chained check in
     * initRequestPermission asked for.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 2;

    public static void startActivity(Activity activity, String rtmpUrl) {
        ARouter.getInstance()
                .build("/push/player_btf_activity")
                .withString("rtmp", rtmpUrl)
                .navigation(activity);
    }

    //接收连接地址
    @Autowired
    public String rtmp;

    /**
     * Every use is null-checked; it is set to null once the back dialog is confirmed, which ends
     * the encoder poll and makes onDestroy skip stopPublish.
     */
    private HwPublisher mPublisher;
    /**
     * Its isConnected flag is set when publishing starts and is read and cleared in onDestroy.
     */
    private IMRtmpListener imRtmpListener;
    /**
     * Shared with the GL view as its renderer; this class writes its isPause and
     * mPermissionGranted flags and reads its handler and mSurface.
     */
    private IMRenderer imRenderer;

    private NvsStreamingContext mStreamingContext;
    private GLSurfaceView mGLView;
    private PushNvAssetManager mAssetManager;
    /**
     * Fades from full to zero opacity over 1000 ms and keeps the faded state.
     */
    private AlphaAnimation mFocusAnimation;
    private IMCaptureDeviceCallback imCaptureDeviceCallback;
    /**
     * Request code for the combined camera-plus-audio request, separate from the single-permission
     * codes 0 to 2.
     */
    private static final int PERMISSION_REQUEST_RECORD_AUDIO = 100;

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.activity_push_player;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The notice is shown and finish() is called right away, before any of the pipeline setup
        // below is reached from here.
        TSUtil.show("暂时不支持美颜推流");
        finish();
    }

    /**
     * 请求权限
     */
    private void initRequestPermission() {
        //android麦克风权限的适配
        int apiVersion = Build.VERSION.SDK_INT;
        // Runtime permissions start at API 23; below that they are granted at install, so the else
        // branch sets the flag directly.
        if (apiVersion >= 23) {
            //相机和录音权限都没有时一起申请
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                requestPermissions(permissions, PERMISSION_REQUEST_RECORD_AUDIO);
            }
        }

        //判断权限是否打开?
        if (apiVersion >= 23) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            if (ContextCompat.checkSelfPermission(PushPlayerBtfActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Checks go camera, then audio, then storage, and each call requests only the
                // first one missing. For example, with camera granted and audio missing, code 1 is
                // sent and the flag is left unchanged.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            }//录制权限
            else if (ContextCompat.checkSelfPermission(PushPlayerBtfActivity.this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
            }//读写权限
            else if (ContextCompat.checkSelfPermission(PushPlayerBtfActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
            } else {
                //权限通过
                imRenderer.mPermissionGranted = true;
            }
        } else {
            //权限通过
            imRenderer.mPermissionGranted = true;
        }
    }


    private void initData() {
        mAssetManager = PushNvAssetManager.init(this);
        // 提前扫描本地及内置的 filter、arface 素材
        mAssetManager.searchLocalAssets(2);
        // Filter and arface assets are each scanned from local storage and from the reserved set
        // before capture starts.
        mAssetManager.searchReservedAssets(2, "filter");
        mAssetManager.searchLocalAssets(10);
        mAssetManager.searchReservedAssets(11, "arface");

        mFocusAnimation = new AlphaAnimation(1.0f, 0.0f);
        mFocusAnimation.setDuration(1000);
        mFocusAnimation.setFillAfter(true);

        // The calling thread then sleeps 500 ms before getInstance is fetched.
        NvsStreamingContext.init(getApplicationContext(), "", 1);

        // 初始化后延时 500 毫秒
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 获取 Streaming Context 的实例
        mStreamingContext = NvsStreamingContext.getInstance();
        // Clears any capture effects so the preview starts with none applied.
        mStreamingContext.removeAllCaptureVideoFx();

        imRenderer.setP0(mStreamingContext);
        //推流器存在时每秒轮询一次编码方式
        imRenderer.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPublisher != null) {
                    mPublisher.isSoftEncoder();
                    imRenderer.handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }


    @Override
    public void initView(View contentView) {
        //未初始化时直接结束
        if (mStreamingContext == null) {
            // Without a streaming context, none of the view or publisher setup can work, so the
            // activity closes.
            finish();
            return;
        }

        ConstraintLayout cl_top = findViewById(R.id.cl_top);
        TitleBarUtil.setTitleHeightCopy(getAppActivity(), cl_top);

        //gl_view
        mGLView = findViewById(R.id.camera_view);
        // GLSurfaceView requires the client version to be set before setRenderer.
        mGLView.setEGLContextClientVersion(2);
        //加入 GLSurfaceView 的渲染回调
        mGLView.setRenderer(imRenderer);
        //渲染模式选为手动渲染，表示只有在 glView.requestRender() 时才会进行渲染
        mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);//RENDERMODE_WHEN_DIRTY


        // Gives the renderer the view it is attached to.
        imRenderer.setP1(mGLView);


        // 设置视频编码回调接口
        mPublisher.setRecordHandler(new HwRecordHandler(new IMHwRecordListener()));
        // 设置视频输出分辨率
        mPublisher.setOutputResolution(360, 640);
        // 设置gop帧数
        mPublisher.setVgop(15);
        // 设置帧率
        mPublisher.setVfps(15);

        // Audio recording starts here, and startAudioRecord is called again when publishing
        // starts.
        mPublisher.startAudioRecord();

        // The same callback instance is passed to the context and to the renderer, so both see the
        // same capture device state.
        imCaptureDeviceCallback = new IMCaptureDeviceCallback(mStreamingContext);
        mStreamingContext.setCaptureDeviceCallback(imCaptureDeviceCallback);
        mStreamingContext.setCaptureRecordingDurationCallback(new IMCaptureRecording());
        mStreamingContext.setCaptureRecordingStartedCallback(new IMCaptureRecording());

        imRenderer.setP3(imCaptureDeviceCallback);
        // An empty RectF is passed as the focus area.
        mStreamingContext.startAutoFocus(new RectF());

        final TextView tv_agree = findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state serves as the agreement checkbox read by the start
                // button.
                tv_agree.setSelected(!tv_agree.isSelected());
            }
        });
        findViewById(R.id.tv_agree_into).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/agreement/b/service").navigation(getAppActivity());
            }
        });
        final ConstraintLayout cl_b = findViewById(R.id.cl_b);
        findViewById(R.id.fl_start_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks network first, then the agreement; only when both pass is the bottom
                // panel hidden and publishing started.
                if (!NetworkUtils.isConnected()) {
                    TSUtil.show("当前网络不可用，请检查你的网络设置");
                    return;
                }
                //选择了协议
                if (tv_agree.isSelected()) {
                    showDialog();
                    //然后进入启动推流
                    cl_b.setVisibility(View.GONE);
                    // The flag is set even if mPublisher is null; onDestroy still checks
                    // mPublisher before calling stopPublish.
                    imRtmpListener.isConnected = true;
                    if (mPublisher != null) {
                        mPublisher.startAudioRecord();
                        mPublisher.startPublish(rtmp);
                    }
                } else {
                    TSUtil.show("请同意《示例应用服务协议》");

                }
            }
        });

        findViewById(R.id.iv_select_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //关闭页面事件
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the close icon through the same confirm dialog as the system back key.
                onBackPressed();
            }
        });

    }


    @Override
    public void initTitle(DefTitleBar titleBar) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // isPause is cleared here and set at the end of onPause.
        if (null != imRenderer) {
            imRenderer.isPause = false;
        }
    }

    @Override
    public void onResume() {
        LG.e(TAG, "onResume");
        super.onResume();
        if (null != mGLView) {
            // GLSurfaceView needs the activity's resume and pause forwarded to it.
            mGLView.onResume();
        }

        if (mStreamingContext != null) {
            mStreamingContext.resumeRecording();
        }

    }

    @Override
    public void onPause() {
        LG.e(TAG, "onPause");
        super.onPause();
        if (mPublisher != null) {
            mPublisher.pauseRecord();
        }

        // 预览停止
        if (mStreamingContext != null) {
            // The preview is detached from the surface texture before the context is stopped and
            // recording paused.
            mStreamingContext.connectCapturePreviewWithSurfaceTexture(null);
            mStreamingContext.stop();
            mStreamingContext.pauseRecording();
        }

        if (imRenderer != null && imRenderer.mSurface != null) {
            // Removing the frame listener means no frame callbacks reach the renderer while
            // paused.
            imRenderer.mSurface.setOnFrameAvailableListener(null);
        }


        if (null != mGLView) {
            mGLView.onPause();
        }

        if (null != imRenderer) {
            imRenderer.isPause = true;
        }
    }

    @Override
    public void onStop() {
        LG.e(TAG, "onStop");
        super.onStop();
        if (mStreamingContext != null) {
            // Stops preview and recording whenever the activity leaves the screen; onResume only
            // resumes recording.
            mStreamingContext.stop();
            mStreamingContext.stopRecording();
        }
    }

    @Override
    public void onBackPressed() {
        LG.e(TAG, "onBackPressed");
        // Cancel only dismisses; commit stops audio, recording and publishing in that order,
        // clears mPublisher, then finishes. Any exception is printed and swallowed.
        final QuickDialog dialog = new QuickDialog.Builder(getAppActivity())
                .setContentView(R.layout.dialog_close)
                .create();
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
                    if (null != mPublisher) {
                        mPublisher.stopAudioRecord();
                        mPublisher.stopRecord();
                        mPublisher.stopPublish();
                        mPublisher = null;
                    }
                    finish();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The qualified super call skips this override, which would otherwise show the
                    // dialog again.
                    PushPlayerBtfActivity.super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }

    @Override
    public void onDestroy() {
        LG.e(TAG, "onDestroy");
        if (mStreamingContext != null) {
            mStreamingContext.stopRecording();
        }
        // The flag is cleared before stopPublish, and the call is skipped if the back dialog
        // already set mPublisher to null.
        if (imRtmpListener != null && imRtmpListener.isConnected && mPublisher != null) {
            imRtmpListener.isConnected = false;
            mPublisher.stopPublish();
        }
        super.onDestroy();
    }
}
