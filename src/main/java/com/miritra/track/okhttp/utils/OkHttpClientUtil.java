/*
 * Lazily builds one OkHttpClient with 60-second connect, write and read timeouts, with redirects
 * followed and TLS handled by SSLCompatUtils, checked against the platform's default X509 trust
 * manager.
 */
package com.miritra.track.okhttp.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * okhttp工具类：提供静态的okhttpClient对象
 */
public class OkHttpClientUtil {

    private static OkHttpClient mOkHttpClient;

    public static OkHttpClient getOkHttpClient() {
        // The first call builds the client; later calls return the same instance.
        if (mOkHttpClient == null) {
            initClient();
        }
        return mOkHttpClient;
    }

    private static void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // 默认就是true
        builder.followRedirects(true);
        builder.sslSocketFactory(SSLCompatUtils.initSSLSocketFactory(), SSLCompatUtils.initTrustManager());
        mOkHttpClient = builder.build();
    }

}
