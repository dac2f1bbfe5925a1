/*
 * Turns an existing evaluation into a one-element RsSentInitBean list so it can be edited and
 * resent, restoring its score, text, selected tags and image paths.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import com.miritra.base.app.bean.CommImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：评价查看返回
 */

public class RsCommentViewBean {


    public int id;
    public int score;
    public List<CommentTagScoreGroupVosBean> commentTagScoreGroupVos;
    public String content;
    public List<CommImage> commentImageVos;
    public CommentGoodsListBean commentGoodsInfoVo;


    public List<RsSentInitBean> setInit() {
        List<RsSentInitBean> mDatas = new ArrayList<>();
        RsSentInitBean rsSentInitBean = null;
        try {
            rsSentInitBean = new RsSentInitBean();
            rsSentInitBean.goodsListBean = commentGoodsInfoVo;

            // The tag groups are shared, not copied, so the indices added below also land in
            // commentTagScoreGroupVos.
            rsSentInitBean.headScoreTagsList = commentTagScoreGroupVos;
            rsSentInitBean.scoreDuf = score;
            rsSentInitBean.content = content;
            //标签
            for (int i = 0; i < commentTagScoreGroupVos.get((score - 1)).commentTagVos.size(); i++) {
                if (commentTagScoreGroupVos.get((score - 1)).commentTagVos.get(i).selected == 1) {
                    rsSentInitBean.headScoreTagsList.get((score - 1)).commentTagsIntegerList.add(i);
                }
            }
            //图片
            if (commentImageVos != null && commentImageVos.size() > 0) {
                for (CommImage commImage : commentImageVos) {
                    rsSentInitBean.commImages.add(commImage.sourcePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDatas.add(rsSentInitBean);

        return mDatas;
    }


}
