/*
 * Contract through which a host is handed the currently selected BackHandledFragment.
 */
package cn.miritra.yctone.base;

public interface BackHandledInterface {
    public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
