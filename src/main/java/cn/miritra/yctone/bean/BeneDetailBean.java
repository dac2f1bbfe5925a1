/*
 * Paged reply, itself a BaseBean, whose items each describe one business: nickname, avatar, user
 * type, paid order number and rebate fee.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class BeneDetailBean extends BaseBean {
    public BaseResponseHead head;
    public Data data;

    public class Data {
        public String nextPage;// 下一页
        public String offset;// id偏移量,内部使用，外面不用传
        public String page;// 当前页
        public String prePage;// 上一页
        public List<String> slider;
        public boolean hasNextPage;
        public boolean hasPrePage;
        public String startRow;// 开始行数
        public String totalCount;// 总条数
        public String totalPages;
        public String limit;// 每页展示条数
        public String endRow;
        public boolean lastPage;
        public boolean firstPage;

        public List<Item> items ;
    }

    /**
     * Data and Item are non-static inner classes; code outside must create them through a
     * BeneDetailBean instance.
     */
    public class Item {
        public String businessId;
        public String nickName ;
        /**
         * A string, unlike the double rebateFee beside it.
         */
        public String paidGoodsOrderNumber;
        public double rebateFee ;
        public String userType ;
        public String avatar ;//头像

    }
}
