package com.huawei.weplayer.weplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.weplayer.videocontroller.RecordVideoController;

/**
 * A video view with its own controller that shows a cover picture until playing starts.
 */
public class CoverWeVideoView extends WeVideoView {

    public CoverWeVideoView(Context context) {
        super(context);
    }

    public CoverWeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverWeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String url) {
        init("", url, "", 0, false);
    }

    public void init(String title, String url, String cover, int placeholderRes) {
        init(title, url, cover, placeholderRes, false);
    }

    /**
     * The title has no place in this controller's overlay and is not shown.
     *
     * @param isBackShow the controller's back button closes the screen.
     */
    public void init(String title, String url, String cover, int placeholderRes, boolean isBackShow) {
        RecordVideoController controller = new RecordVideoController(getContext());
        controller.setIsBackShow(isBackShow);
        setVideoController(controller);
        if (cover != null && cover.length() > 0) {
            controller.setCoverVideo(cover, placeholderRes);
        }
        setUrl(url);
    }
}
