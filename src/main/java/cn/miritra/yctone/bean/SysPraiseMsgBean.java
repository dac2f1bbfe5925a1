/*
 * Message payload: messages holds a paged list of system messages, and messageCat is left untyped
 * as Object.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class SysPraiseMsgBean {
    public SysPraiseMsgList messages;
    public Object messageCat;

    public class SysPraiseMsgList extends PagerBean {
        public List<SysPraiseMsgItem> items;
    }

    /**
     * Both nested types are non-static inner classes, so creating one needs an enclosing
     * SysPraiseMsgBean instance.
     */
    public class SysPraiseMsgItem {
        public int msgId;
        public int msgPeriodType;
        public String msgTitle;
        public String msgContent;
        public int targetType;
        public int targetId;
        public long createTime;
        public String messageData;
        public int isMsgImageExist;
        public int _readStatus;
    }
}
