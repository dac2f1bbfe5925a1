/*
 * Form state for evaluating one goods item, built by RsCommentCreateBean and RsCommentViewBean and
 * read by RqSentUpdateBean.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：评论提交显示的bean
 */
public class RsSentInitBean extends BaseBean {
    public CommentGoodsListBean goodsListBean;
    public RsCommentCreateBean.CommentTriggerVOBean commentTriggerVO;
    public List<RsCommentCreateBean.OrderCommentDeliverVosBean> orderCommentDeliverVos = new ArrayList<>();

    /**
     * Defaults to 5, and score - 1 picks the tag group, so the default reads group index 4.
     */
    public int scoreDuf = 5;   //商品评价等级

    public List<CommentTagScoreGroupVosBean> headScoreTagsList = new ArrayList<>();

    //图片列表
    public ArrayList<String> commImages = new ArrayList<>();

    public String content;  //商品评价

    public int anonymous;  //是否匿名

    public int storeScore; //商家评价
    public int storeWuliu;//物流评价

}
