/*
 * Keeps the app's custom permission name as a string constant, so code can use it without
 * repeating the literal.
 */
package cn.miritra.yctone;

/**
 * ================================================
 * Description:Manifest 里面的常量
 * ================================================
 */

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE ="cn.miritra.yctone.permission.JPUSH_MESSAGE";
    }
}
