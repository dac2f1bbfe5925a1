/*
 * Paged reply: head, then data with page counters and position flags, and items each holding a
 * createTime and an operation amount.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class BeneCountRespBean {
    public BaseResponseHead head;
    public Data data;

    public class Data {
        public String nextPage;// 下一页
        public String offset;// id偏移量,内部使用，外面不用传
        public String page;// 当前页
        public String prePage;// 上一页
        public List<String> slider;//显示区域
        public boolean hasNextPage;
        public boolean hasPrePage;
        public String startRow;// 开始行数
        public String totalCount;// 总条数
        public String totalPages;
        public String limit;// 每页展示条数
        public String endRow;
        public boolean lastPage;
        public boolean firstPage;

        public List<Item> items;
    }

    /**
     * Non-static inner class extending BaseBean, so it fits BaseBean lists but needs an enclosing
     * instance to be created outside this class.
     */
    public class Item extends BaseBean {
        public long createTime;
        public double opAmount;
    }
}
