package com.lib.push.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * One push backend (JPush or a phone vendor's service). Built by PushFactory through its public
 * no-arg constructor.
 */
public interface IPush {

    /**
     * Registers the app with the push service.
     */
    void init(Application application);

    /**
     * Steps that need the first activity (some vendors ask the user there).
     */
    void afterInit(Activity activity);

    /**
     * The service's registration id for this device, or null/empty while it has none.
     */
    String getPushId(Context context);
}
