/*
 * Keeps the older package name in use: the constructor passes its arguments unchanged to the base
 * manager, and generate is a static shorthand for that constructor.
 */
package easeui.widget.loading;

/**
 * Older name of {@link com.miritra.base.views.loading.LoadingAndRetryManager}.
 */
public class LoadingAndRetryManager extends com.miritra.base.views.loading.LoadingAndRetryManager {

    public static LoadingAndRetryManager generate(Object activityOrFragmentOrView, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(activityOrFragmentOrView, listener);
    }

    public LoadingAndRetryManager(Object activityOrFragmentOrView, OnLoadingAndRetryListener listener) {
        super(activityOrFragmentOrView, listener);
    }
}
