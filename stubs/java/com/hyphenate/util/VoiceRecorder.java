// Stand-in for the Hyphenate (Easemob) chat SDK's utilities: records a voice message (AMR) with Android's MediaRecorder into
// the chat's voice folder; stopRecoding gives its length in seconds, or EMError.FILE_INVALID when nothing was recorded.
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.hyphenate.EMError;

import java.io.File;

public class VoiceRecorder {
    /**
     * The handler is kept but this stub never posts to it, whereas the SDK's recorder sends it the
     * microphone's volume level while recording.
     */
    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long start;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public String startRecording(String appKey, String user, Context context) throws Exception {
        discardRecording();
        File dir = PathUtil.getInstance().getVoicePath();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        file = new File(dir, user + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        start = System.currentTimeMillis();
        return file.getAbsolutePath();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void discardRecording() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        if (file != null) file.delete();
    }

    public int stopRecoding() {
        if (recorder == null) return 0;
        try {
            recorder.stop();
        } catch (RuntimeException nothingRecorded) {
            file.delete();
        }
        recorder.release();
        recorder = null;
        if (file == null || !file.exists() || file.length() == 0) return EMError.FILE_INVALID;
        return (int) ((System.currentTimeMillis() - start) / 1000);
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
