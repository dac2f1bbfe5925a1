/*
 * Feedback list response: each DataBean is one submitted feedback with its content, contact, reply
 * status and user, and it nests lists of attached images and chosen types.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 意见反馈返回的数据
 */
public class HelpTypeBack {

    public RHead head;
    public List<DataBean> data;

    public static class DataBean {
        public int adminId;
        public String adminReply;
        public String contact;
        public int contactType;
        public String content;
        public long createTime;
        public int feedbackId;
        /**
         * Each ImagesBean repeats the feedbackId of its parent and holds one image path, with its
         * own create and update times.
         */
        public List<ImagesBean> images;
        public int replyStatus;
        public List<TypesBean> types;
        public int userId;
        public String userName;
        public int userType;

        public static class ImagesBean {
            public long createTime;
            public int feedbackId;
            public int fimgId;
            public String imgPath;
            public long updateTime;
        }

        public static class TypesBean {
            public long createTime;
            public int id;
            public String name;
            public int typeValue;
        }
    }
}
