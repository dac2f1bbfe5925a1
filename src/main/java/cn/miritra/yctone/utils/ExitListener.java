package cn.miritra.yctone.utils;

/**
 * Told when a logout has finished.
 */
public interface ExitListener {
    void onExit();
}
