/*
 * Builds a popup panel with playback-speed, volume and brightness controls. The constructor
 * inflates the layout, initView binds its views and preselects 1x, then initData hides the speed
 * row for live streams, seeds the volume bar from the music stream and the brightness bar from the
 * system setting, and wires the listeners; initView must run first because initData uses the
 * fields it sets. Dragging either bar shows the shared CenterView with an icon and a percentage
 * and hides it on release. Speed taps only update the selection and forward the rate through
 * ControlCallBack.
 */
package com.huawei.weplayer.videocontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.huawei.weplayer.util.LogUtils;
import com.huawei.weplayer.widget.CenterView;

/**
 * 功能描述：窗口设置
 * 倍速、声音、亮度
 */
public class SettingWindow extends PopupWindow implements View.OnClickListener {
    private String TAG = SettingWindow.class.getSimpleName();

    private SeekBar seekBrightness, seekVoice;

    //倍速
    private TextView tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed2;

    //位置
    private int position;

    /**
     * Kept for the audio service lookup and the content resolver used to read brightness.
     */
    private Context context;

    private View inflater;

    //是否为直播
    private boolean isLive;

    /**
     * Receives the chosen rate; the window never changes playback itself, and onClick calls it
     * without a null check.
     */
    private ControlCallBack controlCallBack;

    public SettingWindow(@NonNull Context context, CenterView mCenterView, boolean isLive,ControlCallBack controlCallBack) {
        super(context);
        this.context = context;
        this.isLive = isLive;
        this.controlCallBack=controlCallBack;
        // Inflated with a null root, so the window size comes from setWidth and setHeight below.
        inflater = LayoutInflater.from(context).inflate(R.layout.dialog_setting, null);
        setContentView(inflater);
        initView(inflater);
        initData(inflater, mCenterView);

        //设置宽度
        setWidth(800);
        //设置高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置背景色
        setBackgroundDrawable(context.getResources().getDrawable(R.color.black_10));
        //设置动画
        setAnimationStyle(R.style.MyPopupWindow);
        //设置获取焦点
        setFocusable(true);
        //设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);
        //设置弹出框可触摸
        setTouchable(true);

        // Returning true for ACTION_OUTSIDE consumes outside touches before the popup's default
        // handling; all other touches reach the content.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Set in initData and used by the volume bar listener to write the music stream.
     */
    private AudioManager manager;

    private void initData(View inflater, CenterView mCenterView) {
        //直播没有倍速
        inflater.findViewById(R.id.ll_speed).setVisibility(isLive ? View.GONE : View.VISIBLE);

        // Both stay 0 when no AudioManager is available.
        int current = 0;
        int max = 0;
        manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            //获取当前媒体音量
            current = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            //获取最大音量
            max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The bar's max equals the stream's max, so its progress is a volume index passed
            // straight to setStreamVolume.
            seekVoice.setMax(max);
        }

        seekVoice.setProgress((int) ((current / (float) max) * 10));
        seekBrightness.setMax(100);
        // SeekBar clamps a value above 100 to 100; a missing setting yields 0.
        seekBrightness.setProgress(getSystemBrightness());


        tvSpeed1.setOnClickListener(this);
        tvSpeed125.setOnClickListener(this);
        tvSpeed15.setOnClickListener(this);
        tvSpeed2.setOnClickListener(this);
        seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The overlay shows the raw progress as a percent because the bar's max is 100.
                changeAppBrightness(progress);
                mCenterView.setIcon(R.drawable.weplayer_ic_action_brightness);
                mCenterView.setTextView(progress + "%");
                mCenterView.setProPercent(progress);
                mCenterView.setVisibility(View.VISIBLE);
                mCenterView.setProVisibility(View.VISIBLE);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mCenterView.setVisibility(View.GONE);
                mCenterView.setProVisibility(View.GONE);

            }
        });

        seekVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //设置媒体音量
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                if (progress == 0) {
                    mCenterView.setIcon(R.drawable.weplayer_ic_action_volume_off);
                } else {
                    mCenterView.setIcon(R.drawable.weplayer_ic_action_volume_up);

                }
                // Converts the volume index to a percent: max 15, progress 6 gives 6/15*100 = 40%.
                mCenterView.setTextView((int) (progress / (float) seekVoice.getMax() * 100) + "%");
                mCenterView.setProPercent((int) (progress / (float) seekVoice.getMax() * 100));
                mCenterView.setVisibility(View.VISIBLE);
                mCenterView.setProVisibility(View.VISIBLE);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mCenterView.setVisibility(View.GONE);
                mCenterView.setProVisibility(View.GONE);

            }
        });
    }

    /**
     * 0 is ignored, so neither setter can move its bar to zero.
     */
    public void setBrightnessProgress(int progress) {
        if (progress != 0) {
            seekBrightness.setProgress(progress);
        }
    }

    public void setVoiceProgress(int progress) {
        if (progress != 0) {
            seekVoice.setProgress(progress);
        }
    }

    /**
     * 改变app亮度（空实现）
     */
    private void changeAppBrightness(int progress) {
    }

    /**
     * 获取系统亮度值
     */
    private int getSystemBrightness() {
        // Stays 0 if the setting cannot be read.
        int value = 0;
        try {
            value = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.e("" + e);
        }
        return value;
    }

    private void initView(View inflater) {
        seekBrightness = inflater.findViewById(R.id.seek_brightness);
        seekVoice = inflater.findViewById(R.id.seek_voice);
        tvSpeed1 = inflater.findViewById(R.id.tv_speed_1);
        tvSpeed125 = inflater.findViewById(R.id.tv_speed_1_25);
        tvSpeed15 = inflater.findViewById(R.id.tv_speed_1_5);
        tvSpeed2 = inflater.findViewById(R.id.tv_speed_2);

        // 1x starts selected, matching the first speed branch.
        tvSpeed1.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        try {
                //倍速
                int i = v.getId();
                // Each branch selects exactly one of the four speed views and forwards its rate:
                // 1, 1.25, 1.5 or 2.
                if (i == R.id.tv_speed_1) {
                    tvSpeed1.setSelected(true);
                    tvSpeed125.setSelected(false);
                    tvSpeed15.setSelected(false);
                    tvSpeed2.setSelected(false);
                    controlCallBack.setSpeed(1);
                } else if (i == R.id.tv_speed_1_25) {
                    tvSpeed1.setSelected(false);
                    tvSpeed125.setSelected(true);
                    tvSpeed15.setSelected(false);
                    tvSpeed2.setSelected(false);
                    controlCallBack.setSpeed(1.25f);
                } else if (i == R.id.tv_speed_1_5) {
                    tvSpeed1.setSelected(false);
                    tvSpeed125.setSelected(false);
                    tvSpeed15.setSelected(true);
                    tvSpeed2.setSelected(false);
                    controlCallBack.setSpeed(1.5f);
                } else if (i == R.id.tv_speed_2) {
                    tvSpeed1.setSelected(false);
                    tvSpeed125.setSelected(false);
                    tvSpeed15.setSelected(false);
                    tvSpeed2.setSelected(true);
                    controlCallBack.setSpeed(2);
                }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Implemented by the owner to apply the playback rate; pos is a multiplier such as 1.25.
     */
    public interface ControlCallBack {
        void setSpeed(float pos);
    }
}
