/*
 * Reply holder: head and data carrying a commentItemId, plus resultIs, isSelect and positon set by
 * the constructors.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class BaseHeadResult {

    //转换时需要
    public DataBean data;
    public BaseResponseHead head;

    public boolean resultIs;
    public boolean isSelect;
    public int positon;


    /**
     * Leaves isSelect false and positon 0.
     */
    public BaseHeadResult(boolean resultIs) {
        this.resultIs = resultIs;
    }

    public BaseHeadResult(boolean resultIs, boolean isSelect, int positon) {
        this.resultIs = resultIs;
        this.isSelect = isSelect;
        this.positon = positon;
    }

    public static class DataBean {
        public int commentItemId;
    }
}
