/*
 * Builds a fresh HttpUtils for each call and executes it. doActionPost sets no type, so HttpUtils'
 * default of POST applies.
 */
package com.miritra.track.okhttp;

import com.miritra.track.okhttp.callback.ICallback;

import java.util.Map;

public class DataHttpManager {

  public static void doAction(HttpUtils.RequestType type, Object tag, String url, Map<String, Object> params, ICallback callback) {

    new HttpUtils().type(type).tag(tag).url(url).params(params).execute(callback);

  }

  public static void doActionPost(Object tag, String url, Map<String, Object> params, ICallback callback) {

    new HttpUtils().tag(tag).url(url).params(params).execute(callback);
  }

}
