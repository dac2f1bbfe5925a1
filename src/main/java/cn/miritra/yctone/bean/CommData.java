/*
 * Comment body with anonymity flag, text, score and images, all set by the one constructor.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.CommImage;

import java.util.List;

public class CommData {
    public String anonymous;
    public String content;
    public String score;
    public List<CommImage> images;

    /**
     * The constructor takes images before score, unlike the order of the fields.
     */
    public CommData(String anonymous, String content, List<CommImage> images, String score) {
        this.anonymous = anonymous;
        this.content = content;
        this.images = images;
        this.score = score;
    }
}
