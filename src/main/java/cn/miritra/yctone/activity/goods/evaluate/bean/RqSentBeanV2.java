/*
 * Builds the request body for submitting the reviews of one order. orderId and orderType come from
 * the first init bean. Each goods adds one CommentItemInputVOSBean, with tags mapped from the
 * selected indexes and images taken from the map entry keyed by that goods' index. While handling
 * the last goods, a store item and a logistics item are added once, before that goods' own item.
 * Any exception stops the loop and leaves commentItems with only the items built so far.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import com.miritra.base.app.bean.CommImage;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

//上传评论参数
public class RqSentBeanV2 {
    public int orderType;//  订单类型：2000,商城商品；3000,到店服务；4000,订单服务
    public int orderId;// 伴随对应的订单id
    public List<CommentItemInputVOSBean> commentItems = new ArrayList<>();//评论数据对象集合

    /**
     * rsSentInitBeans must not be empty. Otherwise get(0) throws, the outer catch absorbs it,
     * orderId and orderType stay 0 and commentItems stays empty.
     */
    public RqSentBeanV2(List<RsSentInitBean> rsSentInitBeans, String commentEntityId, Map<Integer, ArrayList<String>> stringArrayListMap) {
        try {
            orderId = rsSentInitBeans.get(0).commentTriggerVO.orderId;
            orderType = rsSentInitBeans.get(0).commentTriggerVO.orderType;
            boolean isStore = true;//是否上传店铺的的评价,这个只要上传一次就可以了
            for (int i = 0; i < rsSentInitBeans.size(); i++) {
                RsSentInitBean rsSentInitBean = rsSentInitBeans.get(i);
                CommentItemInputVOSBean bean = new CommentItemInputVOSBean();
                bean.anonymous = rsSentInitBean.anonymous;
                bean.content = rsSentInitBean.content + "";
                bean.score = rsSentInitBean.scoreDuf;//这个是商品得分
                // 选中标签索引
                for (Integer selIndex : rsSentInitBean.headScoreTagsList.get(bean.score - 1).commentTagsIntegerList) {
                    bean.commentTags.add(rsSentInitBean.headScoreTagsList.get(bean.score - 1).commentTagVos.get(selIndex).id);
                }
                bean.commentEntityId = rsSentInitBean.goodsListBean.commentEntityId;
                bean.commentEntityType = rsSentInitBean.goodsListBean.commentEntityType;
                try {
                    // Images are attached only when the map has at least as many entries as there
                    // are goods and holds an entry for this index. If attaching fails, it is
                    // logged, and the goods item is still added with the images collected so far.
                    if (stringArrayListMap.size() >= rsSentInitBeans.size() && stringArrayListMap.get(i) != null)
                        for (int j = 0; j < stringArrayListMap.get(i).size(); j++) {
                            CommImage ext = new CommImage();
                            ext.imageUrl = BaseStringUtils.replaceAliyunOssImageNetIp(stringArrayListMap.get(i).get(j));
                            bean.commentItemExtImages.add(ext);
                        }
                } catch (Exception c) {
                    LG.e("图片上传异常");
                    c.printStackTrace();
                }

                // Runs only at the last index, and only when delivery entries exist, so it fires
                // at most once. For 3 goods the order is goods 0, goods 1, store, logistics, goods
                // 2. Both extra items send null tags and null images.
                if (isStore && i == rsSentInitBeans.size() - 1 && rsSentInitBean.orderCommentDeliverVos != null && rsSentInitBean.orderCommentDeliverVos.size() > 0) {
                    isStore = false;
                    CommentItemInputVOSBean usbean = new CommentItemInputVOSBean();
                    usbean.score = rsSentInitBean.storeScore;
                    usbean.commentEntityId = commentEntityId;// 店铺
                    usbean.commentTags = null;
                    usbean.commentItemExtImages = null;
                    usbean.commentEntityType = "7000";// 店铺
                    commentItems.add(usbean);
                    CommentItemInputVOSBean bean_Wl = new CommentItemInputVOSBean();
                    bean_Wl.commentTags = null;
                    bean_Wl.commentItemExtImages = null;
                    bean_Wl.score = rsSentInitBean.storeWuliu;
                    bean_Wl.commentEntityId = rsSentInitBean.orderCommentDeliverVos.get(0).commentEntityId;
                    bean_Wl.commentEntityType = "6000";// 物流
                    commentItems.add(bean_Wl);
                }
                commentItems.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One comment entry in the request. Images and tags start as empty collections. The store and
     * logistics entries set them to null.
     */
    public static class CommentItemInputVOSBean {
        public String commentEntityId;//是   主体实体id
        public String commentEntityType;//是   主体实体类型：3000,商品；4000,文章；5000,帖子；  6000,物流[区分物流］ 7000,[店铺]  9000, 其他
        public Integer score;//是   得分
        public Integer anonymous;//是   是否匿名：1, 匿名；2, 未匿名
        public String content;//否   评论内容
        public List<CommImage > commentItemExtImages=new ArrayList<>();//否   评论晒图
        public Set<Integer> commentTags = new HashSet<>();//否   评论标签
    }

}
