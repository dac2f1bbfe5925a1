/*
 * Static entry points for asynchronous OkHttpClientManager requests. post first passes the body
 * through OkUtilsHelpNetParamet, which may add a _key_ label to its head, and then sends it.
 * postFile uploads a file through the upload delegate.
 */
package com.ct.arequest;

import java.io.File;
import java.io.IOException;

/**
 * OkHttp请求封装
 */
public class OkUtils {

    /**
     * POST网络请求
     */
    public static <T> void post(String apiUrl, String parem, OkHttpClientManager.ResultCallback<T> callback) {
        // A null or empty URL makes the call a no-op, so the callback is never invoked.
        if (apiUrl != null && !"".equals(apiUrl)) {
            parem = setParemeter(apiUrl, parem);
            OkHttpClientManager.postAsyn(apiUrl, parem, callback);
        }
    }

    /**
     * 上传文件
     */
    public static void postFile(String apiUrl, File mFile, String mFileName, OkHttpClientManager.ResultCallback<String> callback) {
        if (apiUrl != null && !"".equals(apiUrl)) {
            try {
                OkHttpClientManager.getUploadDelegate().postAsyn(apiUrl, mFileName, mFile, callback);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置参数
     */
    private static String setParemeter(String apiUrl, String parem) {
        // Any exception from labelling is printed and the unchanged body is returned, so the
        // request is still sent.
        try {
            //动态设置head中的_key_
            parem = OkUtilsHelpNetParamet.getInstance().ParameterJudgement(apiUrl, parem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parem;
    }
}
