/*
 * Holds one page of replies to an evaluation, with PagerBean supplying the totalCount that the
 * detail screens show. ItemsBean extends BaseBean, so builders can set its row type and add it to
 * an adapter directly.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

/**
 * 文件描述：回复
 */

public class RsCommentDetailRepliesBean extends PagerBean {
    public List<ItemsBean> items;

    public static class ItemsBean extends BaseBean {
        public int id;
        public int replyTargetId;
        public String replyTargetType;
        public String replyTargetName;
        public int replyUserId;
        public int replyUserType;
        public String content;
        public int praiseNum;
        public String nickName;
        public String avatar;
        public int isAbleReply;//能否评论
        public String timeText;//时间
        public int commentItemId; //评论项id
        public boolean delete;//是否是删除状态
        public boolean floorHost;//是否是楼主

    }
}
