/*
 * Response envelope for an article's reply list. data carries paging fields and one page of
 * top-level replies, each with nested replies, author nickname and avatar, praise count and praise
 * status. BbsArticleReplie repeats the reply fields but has no author, praise status or nested
 * list.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class ZYArticleBean extends BaseBean {

    public BaseResponseHead head;
    public Data data;


    public class Data {
        /**
         * Paging fields are declared here directly rather than inherited from PagerBean, unlike
         * the other paged payloads.
         */
        public int page;
        public int limit;
        public int offset;
        public int totalCount;
        public int startRow;
        public int endRow;
        public int totalPages;
        public boolean firstPage;
        public boolean lastPage;
        public boolean hasNextPage;
        public boolean hasPrePage;
        public int nextPage;
        public int prePage;
        public List<Integer> slider;
        public List<ArticleItem> items;
    }

    public class ArticleItem {
        public int replyId;
        public int articleId;
        public int parentId;
        public int floor;
        public int userId;
        public int toUserId;
        public String content;
        public int locateFloor;
        public int status;
        public int userType;
        public long createTime;
        public int praiseNum;
        /**
         * Child replies come inside each item, so one page carries the reply tree one level deep.
         */
        public List<BbsArticleReplie> bbsArticleReplies;
        public String _user_nick_name_;
        public String _user_avatar_;
        public int praiseStatus;
    }

    /**
     * Inner class like the others here, so each instance belongs to an enclosing ZYArticleBean.
     */
    public class BbsArticleReplie {
        public int replyId;
        public int articleId;
        public int parentId;
        public int floor;
        public int userId;
        public int toUserId;
        public String content;
        public int locateFloor;
        public int status;
        public int userType;
        public long createTime;
        public int praiseNum;

    }
}
