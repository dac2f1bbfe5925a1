/*
 * Response for a time-limited sale group: Data bundles the group description, its time buckets and
 * one paged goods list. Each bucket has long start and end times plus string status codes 0, 10
 * and 20 per the field notes; goods rows carry double prices and boolean activity and favorite
 * flags.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class HeadBucketListData {

    public BaseResponseHead head;
    public Data             data;

    public class Data {
        public LimiBuy_GoodsGroup   goodsGroup;
        public List<LimiBuy_GoodsGroupBuckets> goodsGroupBuckets;
        public LimiBuy_GoodsList    goodsList;
    }

    public class LimiBuy_GoodsGroupBuckets {
        public String bucketId;
        public String gdGroupId;
        public long   startTime;
        public long   endTime;
        public String discount;//折扣
        public String isDefaultSelect;//是不是默认选中时间段 1 否 2 是
        public String status;//状态，0 未开始，10 进行中，20 已结束
        public String isDelete;
        public long   createTime;
    }

    public class LimiBuy_GoodsGroup {
        public String gdGroupId;
        public String name;
        public String description;//描述
        public String groupType;//分类
        public String indexShow;//首页最新推荐
        public String isDelete;//是否删除
        public String groupIcon;//背景
    }

    /**
     * Adds goods rows to the inherited PagerBean paging fields.
     */
    public class LimiBuy_GoodsList extends PagerBean {
        public List<LimiBuy_Itmes> items;
    }

    /**
     * A goods row of the sale; marketPrice and retailPrice are doubles, while counts and the
     * comment rate stay strings.
     */
    public class LimiBuy_Itmes extends BaseBean {
        public String  goodsId;
        public String  goodsName;
        public String  goodsImg;
        public String  goodsThumb;
        public String  activityIcon;
        public String  commentCount;
        public String  favoriteCount;
        public String  saleCount;
        public String  positiveCommentRate;
        public String  isDelete;
        public String  isSale;
        public String  isUserAddressExist;
        public double  marketPrice;
        public double  retailPrice;
        public boolean isActivity;
        public boolean myFavorite;
    }
}
