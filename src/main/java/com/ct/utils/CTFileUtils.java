/*
 * Converts objects to and from JSON with Gson, and reads and writes UTF-8 text files in the app's
 * private storage through a Context. A write replaces the whole file. A read collects the file
 * through a 1 KB buffer and returns an empty string on any failure. Clearing the credential file
 * works by opening it for writing with no content.
 */
package com.ct.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地文件读写
 *
 */

public class CTFileUtils {




    /**
     * 获取json字符串
     * @param object
     * @return
     */
    public static String getRequestObjectCT(Object object) {
        Gson gson = new Gson();
        String obstr = "";
        obstr=gson.toJson(object);
        return obstr;
    }



    /**
     * name密码文件
     */
    public static final String CTFileUtilspasswordandname = "CTFileUtilspasswordandname";


    /**
     * 字符转换成对象
     *
     * @param json
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> T json2Bean(String json, Class<T> clz) {
        T data = null;
        try {
            Gson gson = new Gson();
            // Returns null when the text is not valid JSON for clz, because the
            // JsonSyntaxException is only printed.
            data = gson.fromJson(json, clz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data;
    }



    /**
     * 写文件操作
     *
     * @param filename
     * @param filecontent
     */
    public static void setFileContent(Context context,String filename,
                                      String filecontent) {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any previous content rather than appending, so each call
            // leaves only filecontent in the file.
            out = context.openFileOutput(filename, context.MODE_PRIVATE);
            out.write(filecontent.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 读文件操作
     *
     * @param filename
     * @return
     */
    public static String getFileContent(Context context,String filename) {
        String filecontent = "";
        FileInputStream in = null;
        byte buf[] = new byte[1024];
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            in = context.openFileInput(filename);
            int length = 0;
            // Copies in 1 KB chunks until read returns -1; a 2500-byte file takes reads of 1024,
            // 1024 and 452 bytes.
            while ((length = in.read(buf)) != -1) {
                bout.write(buf, 0, length);
            }
            byte content[] = bout.toByteArray();
            // Decoding runs once on the whole byte array, so a multi-byte UTF-8 character is never
            // split across two chunks.
            filecontent = new String(content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These closes run after the catch, so the streams are closed even when opening or reading
        // failed; close skips a null stream.
        close(in);
        close(bout);
        return filecontent;

    }


    /**
     * 关闭
     *
     * @param closeable
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 清空name密码文件的内容
     * @param context
     */
    public static void clearFileCTFileUtilspasswordandname(Context context){
        // Opening in MODE_PRIVATE empties the file, and the null content makes the write throw,
        // which is caught, so the file is left empty.
        setFileContent(context,CTFileUtils.CTFileUtilspasswordandname,null);
    }



}
