/*
 * Drives press-to-talk recording for the chat screen with the Hyphenate VoiceRecorder. The speak
 * button forwards its touch events to onPressToSpeakBtnTouch, which shows this overlay and starts
 * recording on press, swaps the hint while the finger moves, and on release either discards the
 * recording or stops it and reports the file. The recorder made in init is reused for every press.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.VoiceRecorder;
import com.utils.TSUtil;

/**
 * Press-to-talk overlay of the chat screen: records while the speak button is held, shows the
 * hint, cancels when the finger slides up out of the button, and hands the finished recording to
 * the callback (path and length in seconds).
 */
public class ChatVoiceView extends LinearLayout {

    /**
     * Called only for a recording that was not cancelled and lasted more than zero seconds.
     */
    public interface IMChatVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private TextView mTvHint;
    private VoiceRecorder mVoiceRecorder;

    /**
     * Volume levels from the recorder (not shown beyond the hint text).
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public ChatVoiceView(Context context) {
        super(context);
        init();
    }

    public ChatVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        // Converts 16 dp of padding to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mTvHint = new TextView(getContext());
        mTvHint.setTextColor(Color.WHITE);
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTvHint);
        // The recorder posts its updates to mHandler on the main looper.
        mVoiceRecorder = new VoiceRecorder(mHandler);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Called from the speak button's touch listener.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, IMChatVoiceRecorderCallback callback) {
        // Returning true on down keeps the rest of the gesture coming to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    v.setPressed(true);
                    startRecording();
                } catch (Exception e) {
                    v.setPressed(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The touch y is relative to the button, so a negative value means the finger is
                // above its top edge, which is the cancel zone.
                if (event.getY() < 0) {
                    mTvHint.setText("松开手指，取消发送");
                } else {
                    mTvHint.setText("手指上滑，取消发送");
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    try {
                        // A positive length is seconds of audio. EMError.FILE_INVALID is reported
                        // as missing record permission, and any other value as too short.
                        int length = stopRecoding();
                        if (length > 0) {
                            if (callback != null) {
                                callback.onVoiceRecordComplete(mVoiceRecorder.getVoiceFilePath(), length);
                            }
                        } else if (length == EMError.FILE_INVALID) {
                            TSUtil.show("无录音权限");
                        } else {
                            TSUtil.show("录音时间太短");
                        }
                    } catch (Exception e) {
                        // Exceptions thrown by stopRecoding land here and end in the send-failure
                        // toast.
                        e.printStackTrace();
                        TSUtil.show("发送失败，请检测服务器是否连接");
                    }
                }
                return true;
            // Cancel and any other action drop the recording and hide the overlay, and false hands
            // the event back.
            default:
                discardRecording();
                return false;
        }
    }

    /**
     * Any failure to start is handled here: the partial recording is dropped, the overlay hidden
     * and a retry toast shown, so no recorder exception reaches the caller.
     */
    private void startRecording() {
        try {
            setVisibility(View.VISIBLE);
            mTvHint.setText("手指上滑，取消发送");
            mVoiceRecorder.startRecording(null, EMClient.getInstance().getCurrentUser(), getContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            if (mVoiceRecorder != null) mVoiceRecorder.discardRecording();
            setVisibility(View.INVISIBLE);
            TSUtil.show("录音失败，请重试！");
        }
    }

    private void discardRecording() {
        try {
            // Discarding only while recording keeps a second discard, or one after a failed start,
            // from touching the recorder.
            if (mVoiceRecorder.isRecording()) {
                mVoiceRecorder.discardRecording();
            }
        } catch (Exception ignored) {
        }
        setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the overlay before stopping, so it disappears even when the recorder throws.
     */
    private int stopRecoding() {
        setVisibility(View.INVISIBLE);
        return mVoiceRecorder.stopRecoding();
    }
}
