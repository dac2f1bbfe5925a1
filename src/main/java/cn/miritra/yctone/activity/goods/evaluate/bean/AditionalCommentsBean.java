/*
 * Holds a follow-up review: its text, content and images, which are shown under the original
 * comment.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import com.miritra.base.app.bean.CommImage;

import java.util.List;

public class AditionalCommentsBean {
    public String text;
    public String content;
    public long createTime;
    public String gap;
    public List<CommImage> commentImageVos;
}
