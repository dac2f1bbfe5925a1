/*
 * Paged bank card reply: head, then data with page counters as strings, position flags as
 * booleans, and the BankItem list.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class BankListBean {

    public BaseResponseHead head;
    public Data data;

    public static class Data {
        /**
         * Page numbers and counts arrive as strings, so callers must parse them before doing
         * arithmetic.
         */
        public String totalCount;
        public String totalPages;
        public String limit;
        public String page;
        public String prePage;
        public String nextPage;
        public String offset;
        public String startRow;
        public String endRow;
        public boolean firstPage;
        public boolean hasPrePage;
        public boolean lastPage;
        public boolean hasNextPage;
        public List<String> slider;
        public List<BankItem> items;


    }
}
