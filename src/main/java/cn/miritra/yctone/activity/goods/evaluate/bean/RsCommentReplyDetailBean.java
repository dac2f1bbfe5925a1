/*
 * Holds one evaluation with its replies and lays them out in a RcyQuickAdapter, using the bean
 * itself as the type 1 header row.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import java.util.List;

/**
 * 文件描述：回复详情
 */

public class RsCommentReplyDetailBean extends BaseBean {
    public int commentItemId;     //     评价条目id
    public String nickName;			//昵称
    public String avatar;     //                   //头像
    public String content;   //评论内容
    public int score;   //评价分数
    public int isAbleReply;//是否可以添加评论
    public long createTime; //创建时间
    public RsCommentDetailRepliesBean replies;
    public int scrollToPosition = 0;


    /**
     * Header, divider and all-comments rows are added only to an empty adapter, where
     * scrollToPosition becomes 2. Every call then appends this page's replies or one placeholder
     * row.
     */
    public List<BaseBean> setInit(RcyQuickAdapter<BaseBean> adapter) {
        if (adapter.getDatas().size() == 0) {
            //商品的评论详情
            this.type = 1;
            adapter.add(this);

            //评论的分割线
            adapter.add(new BaseBean(5, "", ""));

            //评论的list
            scrollToPosition = adapter.getDatas().size();

            //全部评论
            adapter.add(new BaseBean(2, "全部评论(" + (replies != null ? replies.totalCount : "0") + ")", ""));
        }
        if (replies != null && replies.items != null && replies.items.size() > 0) {
            for (RsCommentDetailRepliesBean.ItemsBean item : replies.items) {
                item.type = 3;
                // Each reply takes the parent's isAbleReply, replacing the value it arrived with,
                // so reply rows follow the evaluation's permission.
                item.isAbleReply = this.isAbleReply;
                adapter.add(item);
            }
        } else {
            adapter.add(new BaseBean(4, "", ""));
        }


        return adapter.getDatas();
    }
}
