/*
 * Generic reply holder whose action name is fixed at construction, with optional data.
 */
package cn.miritra.yctone.h5.base;

public class H5ReturnData<T> {
    public String action;
    public T data;

    public H5ReturnData(String action) {
        this.action = action;
    }
}
