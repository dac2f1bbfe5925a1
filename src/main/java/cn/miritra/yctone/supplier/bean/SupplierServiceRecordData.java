/*
 * Holds one consultation record with getters only. getImages returns the stored list itself, so
 * changing it changes this record.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.ArrayList;

/**
 * One consultation record of an after-sale service.
 */
public class SupplierServiceRecordData {
    private String title;
    private String content;
    private String date;
    private ArrayList<String> images;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
