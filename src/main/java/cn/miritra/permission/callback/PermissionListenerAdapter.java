/*
 * No-op implementation of PermissionListener: every callback is empty, so callers override only
 * the ones they need.
 */
package cn.miritra.permission.callback;

public class PermissionListenerAdapter implements PermissionListener {
    @Override
    public void onAfter() {

    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onFailed(boolean isNever) {

    }
}
