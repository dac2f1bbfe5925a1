// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served on Maven Central): the standard player view.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class NormalGSYVideoPlayer extends GSYVideoPlayer {

    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GSYVideoPlayer newFullWindowPlayer(Context context) {
        return new NormalGSYVideoPlayer(context);
    }
}
