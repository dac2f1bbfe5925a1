/*
 * Shared request parameter bag for many calls: paging, goods search and filters, orders and
 * after-sale service, wallet and bills, bank cards, comments, coupons, articles and customer
 * service. Callers set only the fields a call needs and leave the rest unset.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.CommImage;

import java.io.Serializable;
import java.util.List;

public class BaseDataParameter implements Serializable {
    /**
     * Integer fields here start as null, so a field the caller never set stays distinct from an
     * explicit 0.
     */
    public Integer serialNumber = null;
    public Integer catId = null;
    public Integer articleType = null;
    public Integer isMy = null;
    public Integer replyId = null;
    public String code;
    public String mobile;
    public String validate_code;

    public String area;
    public String areaId;
    public String commentScore;
    public String contentIds;
    public String commentItemId;

    public String goodsId;

    public String orderBy;

    public String goodsGroupId;
    public List<String> goodsIdList;
    public String sixCodePass;//支付密码

    public String beginDate;//开始时间
    public String endDate;//结束时间
    public String orderId;//订单id
    public String status;//状态
    public Integer payFundDirection = null;//1转入，2转出
    public Integer serviceType = null;  //交易类型 1购物 2服务

    public String keyword;
    /**
     * Multi-value parameters come in three shapes here: arrays (types, subjectIds), a List
     * (goodsIdList), and single strings (contentIds, brandIdList, goodsBrandIds); a new one must
     * take the shape its receiving call expects.
     */
    public Integer[] types;
    public String useStatus;//0：已过期/1：使用中

    public String[] subjectIds = null;
    public String goodsAttributes;

    public String userName;
    public String userPhone;
    public String entryType;//1签收 2入库

    public String userId;
    public String userType;
    public String goodsCatId;//分类id


    public String brandIdList;//品牌id

    public String priceRange;//价格区间

    public String supplierProtocolTypes;//供应商协议类型 0,不限制  1：跨境购供应商

    //订单列表
    public String timeId;//日期id
    public String gdGroupId;

    public String date;
    public String paymentId;//支付渠道id

    public String goodsBrandIds;//品牌ids
    public String goodsSupplierIds;//供应商ids
    public String goodsSupplierName;
    public String pageSort;

    public String historyType;//钱包 标记历史与未结算记录

    public String couponCode;
    public String couponSubjectId;


    public String projectId;

    public String month;    //月份(yyyy-MM)
    public String year;//年
    public String quarter;//季度

    public String sorderId;//售后管理
    public String expressId;
    public String expressNo;

    public String orderGoodsId;
    public String serviceId;
    /**
     * currentPage is a String here but an Integer in BaseDataIntParameter; page, limit and
     * pageSize below are Strings too, while pageNumber is an Integer.
     */
    public String currentPage;
    public String departureArea;//出发地
    public String id;
    public String contact;//编辑服务单时传
    public String remarks;//编辑服务单时传
    public String cardSortType;//银行卡排序
    public String userBankId;
    public String supplierTypes;//供应商类型
    public String supplierId;
    public String type;
    public String bucketId;//桶id
    public Integer pageNumber;//页码
    /**
     * images holds CommImage objects, unlike the plain thumbImg string further down.
     */
    public List<CommImage> images;


    public String score;
    public String serviceScore;
    public String withDrawValue;
    public String username;
    public String content;
    public String businessImageId;

    public String bankId;
    public String versionNumber;
    public String version;
    public String testSecretKey;
    public String thumbImg;
    public String redeemCode;//礼券代码


    public String commentType;//保存评论1 追评2

    public String commentTagIds;
    public String pushId;

    public String targetId;
    public String targetType;
    /**
     * An Integer, unlike the String targetType above; the two are separate fields and either or
     * both may be set.
     */
    public Integer targetTypeToCarASupper;

    /****************************** 账单新增 *****************************/
    public String msgPeriodType;//消息时间段 1昨天 2最近7天 3最近30天 4自定义

    public String page;

    public String limit;
    public String pageId;
    public String pageSize;

    public String activityIds;
    public String artCatId;
    /**
     * articleId is a String here, while BaseDataIntParameter keeps articleId as an Integer;
     * replyId is an Integer in both classes.
     */
    public String articleId;
    public String category;
    public String filterType;
    public String platformId;
    public String settChecked;
    public String sortType;
    public String storeModuleType;
    public String title;
    public Integer objectId;//客服服务对象id
    public String customerServiceName;//客服名称
    public String request_key;
    public String serviceLogId;//售后物流记录id
    public String supplierType;//供应商类型
}
