/*
 * Result holder with head and data created at declaration.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class BaseResult {

    /**
     * Field initializers run before this body, so data already exists when result is set.
     */
    public BaseResult(String result) {
        data.result = result;
    }

    public static class Data {
        public boolean resultIs;
        public String result;
        public String supplierIdCT;
    }

    public BaseResponseHead head = new BaseResponseHead();
    public Data data = new Data();
}
