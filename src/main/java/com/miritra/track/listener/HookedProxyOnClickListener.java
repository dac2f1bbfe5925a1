/*
 * Wraps an existing click listener so that a click first runs the original handler, then reports
 * an APP_CLICK auto-track event with the stored EventInfo. The finally block calls ClickAspect's
 * afterOnClick even when either step throws.
 */
package com.miritra.track.listener;

import android.view.View;

import com.miritra.track.aspect.ClickAspect;
import com.miritra.track.configure.AutoTrackConfigure;
import com.miritra.track.enums.AutoKeyEnum;
import com.miritra.track.info.EventInfo;

public class HookedProxyOnClickListener implements View.OnClickListener {

    private View.OnClickListener origin;
    private EventInfo eventInfo;

    public HookedProxyOnClickListener(View.OnClickListener origin, EventInfo eventInfo) {
        this.origin = origin;
        this.eventInfo = eventInfo;
    }

    @Override
    public void onClick(View v) {
        try {
            // origin may be null; the event is still tracked and the aspect is still notified.
            if (this.origin != null) {
                this.origin.onClick(v);
            }
            AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_CLICK, eventInfo, Boolean.FALSE);
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
