/*
 * Shows the after-sale progress screen by supplying ASProgressFmt as the first fragment. When the
 * activity is destroyed, it posts a "refresh" string on the default EventBus, but only if a caller
 * has set the flag through setIsRefresh.
 */
package cn.miritra.yctone.activity.me.aftersale;

import cn.miritra.yctone.activity.me.aftersale.fmt.ASProgressFmt;
import cn.miritra.yctone.activity.me.aftersale.fmt.BaseCyFmt;

import de.greenrobot.event.EventBus;

/**
 * 售后进度
 */
public class ASProgressAct extends AppActivity {
    /**
     * 是否需要刷新,当是true时，通知售后也刷新，当用false时，不刷新
     */
    private Boolean isRefresh = false;

    @Override
    protected BaseCyFmt getFirstFragment() {
        return ASProgressFmt.newInstance();
    }

    /**
     * 是否需要售后页面刷新
     *
     * @param isRefresh
     */
    public void setIsRefresh(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRefresh) {
            // RefundedActivity's onEventMainThread matches this exact string, resets its page to
            // "1" and reloads its list.
            EventBus.getDefault().post("refresh");
        }
    }
}
