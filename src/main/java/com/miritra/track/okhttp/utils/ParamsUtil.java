/*
 * Turns a parameter map into either a GET query string or a multipart form body. Query values are
 * written in their string form without URL encoding, in the map's key order. In a form, File
 * values become file parts with a MIME type guessed from the path, List values become numbered
 * file parts, and anything else becomes a text field.
 */
package com.miritra.track.okhttp.utils;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 参数拼接工具：get 参数拼接到url 后面作为完整的url
 */
public class ParamsUtil {
    /**
     * 拼接url地址get请求
     */
    public static String appendParams(String url, Map<String, Object> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");

        if (params == null || params.isEmpty()) {
            return url;
        }
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        // "/list" with {page=2, size=10} builds "/list?page=2&size=10&", and the trailing & is
        // removed here.
        url = sb.deleteCharAt(sb.length() - 1).toString();
        return url;
    }

    /**
     * 拼接参数add到post 为了文件请求，作为表单请求
     */
    public static RequestBody appendBody(Map<String, Object> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addParams(builder, params);
        return builder.build();
    }

    private static void addParams(MultipartBody.Builder builder, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        for (String key : params.keySet()) {
            Object object = params.get(key);
            if (object instanceof File) {
                File file = (File) object;
                builder.addFormDataPart(key, file.getName(),
                        RequestBody.create(MediaType.parse(guessMimeType(file.getAbsolutePath())), file));
            } else if (object instanceof List) {
                try {
                    // Elements are treated as Files; key "img" with two files yields parts "img0"
                    // and "img1". A non-File element throws at the assignment below, the catch
                    // logs it, and the rest of that list is skipped while parts already added
                    // stay.
                    List<File> files = ((List<File>) object);
                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        builder.addFormDataPart(key + i, file.getName(),
                                RequestBody.create(MediaType.parse(guessMimeType(file.getAbsolutePath())), file));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null value is sent as the text "null".
                builder.addFormDataPart(key, object + "");
            }
        }
    }

    private static String guessMimeType(String path) {
        // Looks up the type by file extension in the JDK's table; an unknown extension falls back
        // to application/octet-stream.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentTypeFor = filenameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
