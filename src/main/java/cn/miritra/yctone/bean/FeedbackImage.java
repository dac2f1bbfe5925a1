/*
 * Serializable holder for one image path; the no-argument constructor leaves imgPath null.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class FeedbackImage implements Serializable {

    public FeedbackImage(String imgPath) {
        this.imgPath = imgPath;
    }

    public String imgPath;

    public FeedbackImage() {
    }


}
