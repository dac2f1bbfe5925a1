/*
 * Plays two fixed raw sounds through a lazily created singleton. Each play method creates its
 * MediaPlayer once from a raw resource and reuses it. play starts it unless it is already playing.
 * Any error inside play drops both player references, so the next call creates fresh ones.
 */
package cn.miritra.yctone.utils;

import android.content.Context;
import android.media.MediaPlayer;

import cn.miritra.yctone.R;

public class MpUtils {
    private static MpUtils mpUtils;

    /**
     * Created on the first call, and the same instance is returned afterwards.
     */
    public static MpUtils getMpUtils() {
        if (mpUtils == null) {
            mpUtils = new MpUtils();
        }
        return mpUtils;
    }

    private MediaPlayer mShareBenefitsPlayer;

    public void playShareBenefits(Context context) {
        if (mShareBenefitsPlayer == null) {
            // MediaPlayer.create returns null when it cannot create the player. play then throws
            // on the null, the catch clears both references, and the next call tries to create the
            // player again.
            mShareBenefitsPlayer = MediaPlayer.create(context, R.raw.fenli);
        }
        play(mShareBenefitsPlayer);
    }

    private MediaPlayer mStoreAppointmentPlayer;

    private void play(MediaPlayer mp) {
        try {
            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.release();
                    mp.reset();
                }
            });
            // A call made while the sound is already playing is ignored rather than restarting it.
            if (!mp.isPlaying()) {
                mp.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Both references are cleared even when only one player failed.
            mShareBenefitsPlayer = null;
            mStoreAppointmentPlayer = null;
        }
    }

    public void playStoreAppointment(Context context) {
        if (mStoreAppointmentPlayer == null) {
            mStoreAppointmentPlayer = MediaPlayer.create(context, R.raw.yuyue);
        }
        play(mStoreAppointmentPlayer);
    }
}
