/*
 * Builds the request body for resubmitting an existing evaluation from RsSentInitBean form entries
 * and a map of image paths keyed by entry index. The constructor walks the entries once. Scalar
 * fields are overwritten on each pass, so they keep the last entry's values, while tag ids and
 * images accumulate across all entries.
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

/**
 * 文件描述：再次评价提交请求bean
 */
public class RqSentUpdateBean {
    //情形类型
    public String commentTriggerType;
    //被评价的目标类型:
    public String commentEntityType;
    //评价Id
    public int id;
    //评价内容
    public String content;
    //评分
    public int score;
    //评价标签id
    public Set<Integer> commentTags = new HashSet<>();
    //评价图片
    public List<CommImage> commentItemImages = new ArrayList<>();


    public int anonymous;//是否匿名


    /**
     * Expects a non-null list and a score of at least 1, since score - 1 indexes the tag groups.
     * Any failure reaches the outer catch and ends the loop, keeping whatever was filled so far.
     */
    public RqSentUpdateBean(List<RsSentInitBean> mDatasGoodsBean, int id, Map<Integer, ArrayList<String>> images) {
        int i = 0;
        try {
            for (; i < mDatasGoodsBean.size(); i++) {
                RsSentInitBean rsSentInitBean = mDatasGoodsBean.get(i);
                //评价ID
                this.id = id;
                //是否匿名
                this.anonymous = rsSentInitBean.anonymous;
                //评论内容
                this.content = rsSentInitBean.content + "";

                //评分
                this.score = rsSentInitBean.scoreDuf;
                //标签
                for (int commentTagsIntegerList : rsSentInitBean.headScoreTagsList.get(score - 1).commentTagsIntegerList) {
                    // Each stored index points into the chosen group's commentTagVos and is turned
                    // into that tag's id, and the Set drops repeats. Example: score 4 reads group
                    // 3, and a stored index 2 adds commentTagVos.get(2).id.
                    commentTags.add(rsSentInitBean.headScoreTagsList.get(score - 1).commentTagVos.get(commentTagsIntegerList).id);
                }
                //设置情形类型
                commentTriggerType = rsSentInitBean.goodsListBean.commentTriggerType;
                //设置被评价的目标类型
                commentEntityType = rsSentInitBean.goodsListBean.commentEntityType;

                //提交图片
                try {
                    // Images are attached only when the map has at least one key per entry. Key i
                    // is looked up by the loop index, and the same converted path fills all three
                    // size fields.
                    if (images.size() >= mDatasGoodsBean.size()) {
                        if (images.get(i) != null) {
                            for (int j = 0; j < images.get(i).size(); j++) {
                                CommImage image = new CommImage();
                                image.sourcePath = BaseStringUtils.replaceAliyunOssImageNetIp(images.get(i).get(j));
                                image.middlePath = BaseStringUtils.replaceAliyunOssImageNetIp(images.get(i).get(j));
                                image.thumbPath = BaseStringUtils.replaceAliyunOssImageNetIp(images.get(i).get(j));
                                commentItemImages.add(image);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A missing map or a bad path stops only the images of this entry, and the
                    // remaining entries still run.
                    LG.e("没有图片");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
