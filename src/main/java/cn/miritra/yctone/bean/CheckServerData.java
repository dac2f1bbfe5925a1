package cn.miritra.yctone.bean;

import java.util.List;

/**
 * Response wrapper for a notice. Its data says whether to show the notice and whether it may be
 * closed, and holds its title, content and actions. Each action gives text, a target type and a
 * target URL.
 */
public class CheckServerData {

    public RHead head;
    public DataBean data;

    public static class DataBean {
        public NoticeContentBean noticeContent;
        public boolean isShow;
        public boolean closable;

        public static class NoticeContentBean {
            public String title;
            public String content;

            public List<ActionsBean> actions;

            public static class ActionsBean {
                public String actionText;
                public String targetType;
                public String targetUrl;
            }
        }
    }
}
