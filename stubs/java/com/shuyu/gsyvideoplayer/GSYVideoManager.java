// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served on Maven Central): tracks the player shown full-window.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoPlayer sFullWindowOwner;

    /** Called by a player that opened (owner) or closed (null) its full-window copy. */
    public static void setFullWindowOwner(GSYVideoPlayer owner) {
        sFullWindowOwner = owner;
    }

    /** Closes the full-window player if one is showing; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer owner = sFullWindowOwner;
        if (owner != null && owner.getFullWindowPlayer() != null) {
            owner.exitWindowFullscreen();
            return true;
        }
        return false;
    }
}
