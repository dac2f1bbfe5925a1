package cn.miritra.yctone.utils.share;

import android.app.Activity;

/**
 * The older name of the share dialog; everything is cn.miritra.mob.share.ShareDialog.
 */
public class ShareDialog extends cn.miritra.mob.share.ShareDialog {

    public ShareDialog(Activity activity) {
        super(activity);
    }
}
