/*
 * Generic holder pairing an action name with a typed data payload.
 */
package cn.miritra.yctone.h5.base;

public class H5Data<T> {
    public String action;
    public T data;
}
