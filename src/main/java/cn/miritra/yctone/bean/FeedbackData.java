/*
 * Feedback request body holding contact, content and an image list, all set by the one
 * constructor. The list is kept as passed, not copied.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 意见反馈 bean
 */

public class FeedbackData {

    public FeedbackData(String contact, String content, List<FeedbackImage> images) {
        this.contact = contact;
        this.content = content;
        this.images = images;
    }

    public String contact;
    public String content;

    public List<FeedbackImage> images;

}
