/*
 * Holds one submitted feedback record with its reply state, chosen categories and attached images;
 * OtherAdapter reads createTime, replyStatus, types, content and feedbackId from it to draw a
 * history row.
 */
package cn.miritra.yctone.activity.me.other.bean;

import java.util.List;

public class HelpTypeBack {
    public int feedbackId; // id
    public long createTime;  // 创建时间
    public String content; // 反馈内容
    public int userType;
    public int adminId;
    public int replyStatus; // 0受理中,2已解决,其它已受理
    public int contactType;
    public String userName;
    public int userId; //用户id
    public String adminReply; // 回复的内容
    public String contact; //联系方式
    /**
     * OtherAdapter joins these names into bracketed tags, and a null or empty list shows no tags.
     */
    public List<TypesBean> types; // 类型
    public List<ImagesBean> images; // 图片地址


    public static class TypesBean {
        // id
        public int id;
        public int typeValue;
        // 创建时间
        public long createTime;
        public String name;
    }

    public static class ImagesBean {

        // 创建时间
        public long createTime;
        // 更新时间
        public long updateTime;
        // id
        public int fimgId;
        // 图片路径
        public String imgPath;
        public int feedbackId;
    }

}
