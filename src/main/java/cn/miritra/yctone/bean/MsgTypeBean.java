package cn.miritra.yctone.bean;

import cn.miritra.yctone.activity.me.news.bean.MsgItem;

import java.util.List;

/**
 * A message category together with one page of its message items.
 */
public class MsgTypeBean {

    public MineNtcBean messageCat;
    public Messages messages;

    /** Older callers read the whole reply: head and data are filled when the reply envelope is parsed into this class. */
    public RHead head;
    public MsgTypeBean data;
    /**
     * Paging fields come from PagerBean, and items holds the entries of this page.
     */
    public class Messages extends PagerBean {

        public List<MsgItem> items;
    }
}
