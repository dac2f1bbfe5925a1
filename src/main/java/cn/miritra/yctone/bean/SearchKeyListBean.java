/*
 * Placeholder text for the search box and a list of keyword label strings.
 */
package cn.miritra.yctone.bean;

import java.util.ArrayList;

public class SearchKeyListBean {
    public String placeholder;
    public ArrayList<String> labels;
}
