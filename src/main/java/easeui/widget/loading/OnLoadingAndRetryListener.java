package easeui.widget.loading;

/**
 * Older name of {@link com.miritra.base.views.loading.OnLoadingAndRetryListener}.
 */
public abstract class OnLoadingAndRetryListener extends com.miritra.base.views.loading.OnLoadingAndRetryListener {
}
