/*
 * Plays the local file of a chat voice message through one MediaPlayer held by a process-wide
 * singleton. play stops any current playback, remembers the message id and the caller's completion
 * listener, then prepares and starts the file. stop halts and resets the player and notifies that
 * listener. Natural completion also clears the id and the listener.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.IOException;

public class ChatVoicePlayer {
    private static ChatVoicePlayer instance;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    private String playingId;

    private static final String TAG = "ConcurrentMediaPlayer";


    /**
     * Double-checked creation, so only the first call's context is used, and only to fetch the
     * audio service.
     */
    public static ChatVoicePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatVoicePlayer.class) {
                if (instance == null) {
                    instance = new ChatVoicePlayer(context);
                }
            }
        }

        return instance;
    }

    public MediaPlayer getPlayer() {
        return this.mediaPlayer;
    }

    public boolean isPlaying() {
        return this.mediaPlayer.isPlaying();
    }

    public String getCurrentPlayingId() {
        return this.playingId;
    }


    public void play(EMMessage message, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (!(message.getBody() instanceof EMVoiceMessageBody)) {
            return;
        }
        // Stopping first fires the previous caller's listener, so that caller learns its playback
        // ended before the new one starts.
        if (mediaPlayer.isPlaying()) {
            this.stop();
        }

        playingId = message.getMsgId();
        this.onCompletionListener = onCompletionListener;

        try {
            this.setSpeaker();

            final EMFileMessageBody voiceMessageBody = ((EMVoiceMessageBody) message.getBody());

            mediaPlayer.setDataSource(voiceMessageBody.getLocalUrl());
            // prepare is synchronous, so the file is read before start. An IOException is printed
            // and nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ChatVoicePlayer.this.stop();
                    ChatVoicePlayer.this.playingId = null;
                    ChatVoicePlayer.this.onCompletionListener = null;
                }


            });
            mediaPlayer.start();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        mediaPlayer.stop();
        // reset returns the player to its idle state, which setDataSource needs before the next
        // play.
        mediaPlayer.reset();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mediaPlayer);
        }
    }

    private ChatVoicePlayer(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
    }

    private void setSpeaker() {
        // No audio routing change is applied.
    }
}
