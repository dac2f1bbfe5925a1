/*
 * Callback contract for a request result; either method may throw, and callers catch it.
 */
package cn.miritra.yctone.modelJsonRequest;

public interface AJsonResult<T> {
    public static final int ERRONET = 0;
    public static final int ERRODATA = 1;
    public static final int ERRORESP = 2;

    void netRequestSuccess(String responseJson, T object) throws Exception;

    void netRequestFail() throws Exception;
}
