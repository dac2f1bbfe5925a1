/*
 * Serializable holder for a search request's supplier id and keyword, plus a result flag.
 */
package cn.miritra.yctone.activity.index.study.bean;

import java.io.Serializable;

public class SearchData implements Serializable {
    public String supplierId;
    public String keyword;
    public boolean result;
}
