/*
 * Detail reply for one business: nickname, avatar, user type and total rebate in Data, with a
 * nested Orders page listing each order's goods and rebate.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

//头像 名字  实付货款单数 累计收益货款
public class BeneDetailListBean {

    public BaseResponseHead head;
    public Data data;

    public class Data {
        public String businessId;
        public String nickName;
        public String userType;
        public double rebateFee;
        public String avatar;

        /**
         * Paging sits one level down here, inside Orders, rather than directly in Data as in the
         * other paged replies.
         */
        public Orders orders;

    }

    public class Orders {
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
     * goodsNum arrives as a string, so parse it before counting; rebateFee is the only double.
     */
    public class Item {

        public String orderId;
        public String orderGoodsId;
        public String payTypeId;
        public double rebateFee;//单笔佣金
        public String returnStatus;//售后状态 -1 未售后
        public String goodsAttrVal;//商品属性值
        public String goodsName;//商品名称
        public String goodsNum;//商品数量
        public String goodsThumb;//商品图片

    }
}
