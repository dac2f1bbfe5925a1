/*
 * Holds the server data for starting a new evaluation and turns it into one RsSentInitBean form
 * entry per goods item. Each entry gets its own serialized copy of the score tag groups, so tag
 * indices stored on one item do not show up on another. The trigger info and the delivery list are
 * shared by reference across all entries.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：商品评论主页接口
 */
public class RsCommentCreateBean {


    /**
     * 整体评价信息
     */
    public CommentTriggerVOBean commentTriggerVO;

    /**
     * 商品评价信息
     */
    public List<CommentGoodsListBean> commentGoodsList;

    /**
     * 评价标签分组
     */
    public List<CommentTagScoreGroupVosBean> commentTagScoreGroupVos;

    /**
     * 配送评价
     */
    public List<OrderCommentDeliverVosBean> orderCommentDeliverVos;


    public static class CommentTriggerVOBean {
        public int commentTriggerType; //情形类型
        public int orderType;//订单类型
        public int orderId;
        public int orderGoodsId;//订单商品id
    }


    public static class OrderCommentDeliverVosBean {
        public String commentEntityType;  //配送方式
        public String commentEntityId;//目标实体id
        public String commentExtType;//辅助实体类型:
    }


    /**
     * 为每个商品生成评价提交显示的bean
     */
    public List<RsSentInitBean> setInit() {
        List<RsSentInitBean> mDatas = new ArrayList<>();
        // A null goods list yields an empty, non-null list.
        if (commentGoodsList == null) return mDatas;
        try {
            for (CommentGoodsListBean goodsListBean : commentGoodsList) {
                RsSentInitBean rsSentInitBean = new RsSentInitBean();
                rsSentInitBean.anonymous = 1;//默认选为不匿名
                rsSentInitBean.storeScore = 0;//没有给评分时为0

                rsSentInitBean.goodsListBean = goodsListBean;
                // A fresh copy per item is needed because the tag index lists inside the groups
                // are changed per item. depCopy gives null when the group list is null or cannot
                // be serialized.
                rsSentInitBean.headScoreTagsList = depCopy(commentTagScoreGroupVos);

                rsSentInitBean.commentTriggerVO = commentTriggerVO;
                rsSentInitBean.orderCommentDeliverVos = orderCommentDeliverVos;
                mDatas.add(rsSentInitBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mDatas;
    }

    /**
     * 深度复制
     */
    public static <T> List<T> depCopy(List<T> src) {
        // Round-trips the list through Java serialization in memory, so every element and
        // everything it references must be Serializable. On IOException or ClassNotFoundException
        // it prints the trace and returns null.
        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream objOut = null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream objIn = null;
        try {
            // 序列化
            byteOut = new ByteArrayOutputStream();
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(src);
            // 反序列化
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            objIn = new ObjectInputStream(byteIn);
            return (List<T>) objIn.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;

    }
}
