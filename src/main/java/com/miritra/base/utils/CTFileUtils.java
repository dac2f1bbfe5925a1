/*
 * Converts objects to and from JSON with Gson and stores strings as UTF-8 in app-private files.
 * Writing replaces the whole file; reading returns "" on any failure, and json2Bean returns null
 * on malformed JSON. Clearing passes null content to the writer, which relies on the opened file
 * already being truncated.
 */
package com.miritra.base.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储工具
 */
public class CTFileUtils {

    /**
     * The constant's value is used as a file name.
     */
    public static final String CTFileUtilspasswordandname = "CTFileUtilspasswordandname";

    /**
     * 把 bean 转化成 json
     */
    public static String getRequestObjectCT(Object object) {
        // A new Gson instance is built on each call, with default settings.
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> T json2Bean(String json, Class<T> tClass) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, tClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param context  上下文
     * @param fileName 文件名
     * @param content  内容
     */
    public static void setFileContent(Context context, String fileName, String content) {
        FileOutputStream os = null;
        try {
            // MODE_PRIVATE truncates any existing file when it is opened, which is what empties
            // the file in clearFileCTFileUtilspasswordandname even though its null content then
            // fails to write.
            os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            os.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * @param context  上下文
     * @param fileName 文件名
     */
    public static String getFileContent(Context context, String fileName) {
        // Reads in 1024-byte chunks into baos; a 2500-byte file takes three reads of 1024, 1024
        // and 452 bytes.
        byte[] b = new byte[1024];
        int len = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String content = "";
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            while ((len = fis.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            byte[] data = baos.toByteArray();
            // Decoding happens once after all bytes are collected, so a multi-byte character split
            // across two chunks still decodes correctly.
            content = new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing happens outside the try, so it runs on success and on failure; close ignores
        // null.
        close(fis);
        close(baos);
        return content;
    }

    /**
     * 关闭流
     * @param closeble 流
     */
    public static void close(Closeable closeble) {
        if (closeble != null) {
            try {
                closeble.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空 CTFileUtilspasswordandname 文件内容
     */
    public static void clearFileCTFileUtilspasswordandname(Context context) {
        // Writes null so that only the truncation from opening the file takes effect.
        setFileContent(context, CTFileUtilspasswordandname, null);
    }


}
