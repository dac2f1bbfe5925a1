/*
 * Article detail together with its reply tree: bbsArticle is the article, totalCount is a count
 * stored as a string, and replyList holds the top-level replies. Replies nest exactly three
 * levels, from ReplyListBean to BbsArticleReplyBeanX to BbsArticleReplyBean. The innermost type
 * has no child list, so deeper nesting cannot be represented.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ArticleDetailBean {

    public ListItem        bbsArticle;
    public String          totalCount;
    public List<ReplyListBean> replyList;

    /**
     * All levels share the id, user, content, time, status and praise fields; the deeper levels
     * also add toUserType, floor and locateFloor.
     */
    public static class ReplyListBean {

        public String replyId;
        public String articleId;
        public String parentId;
        public String userId;
        public String userType;
        public String toUserId;
        public String replyPath;
        public String content;
        /**
         * createTime is a primitive long, so a missing value reads as 0, while the string fields
         * read as null.
         */
        public long                      createTime;
        public String                    status;
        public List<BbsArticleReplyBeanX> bbsArticleReply;
        public String praiseNum;
        public String isMy;//1是

        public static class BbsArticleReplyBeanX {

            public String                        replyId;
            public String                        articleId;
            public String                        parentId;
            public String                        userId;
            public String                        userType;
            public String                        toUserId;
            public String                        toUserType;
            public String                        replyPath;
            public String                        content;
            public long                          createTime;
            public String                        status;
            public String                        floor;
            public String                        locateFloor;
            /**
             * Only the second level holds children; they are of the innermost type.
             */
            public List<BbsArticleReplyBean>     bbsArticleReply;
            public String                        praiseNum;
            public String                        isMy;//1是

            public static class BbsArticleReplyBean {

                public String replyId;
                public String articleId;
                public String parentId;
                public String userId;
                public String userType;
                public String toUserId;
                public String toUserType;
                public String replyPath;
                public String content;
                public long   createTime;
                public String status;
                public String floor;
                public String locateFloor;
                public String praiseNum;
                public String isMy;//1是
            }
        }
    }
}
