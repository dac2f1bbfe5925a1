package com.miritra.base.dialog;

import android.content.Context;

/**
 * The loading dialog of the network callbacks (DialogCallback): the same dialog as
 * cn.miritra.yctone.view.dialog.NetDialogManager, under the name the base modules use.
 */
public class NetDialogManager extends cn.miritra.yctone.view.dialog.NetDialogManager {

    public NetDialogManager(Context ctx) {
        super(ctx);
    }
}
