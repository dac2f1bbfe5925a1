package cn.miritra.yctone.supplier.bean;

import com.miritra.base.app.bean.RsPageBean;
import com.miritra.base.route.bean.MessageItem;

import java.util.List;

/**
 * One page of supplier messages; the paging fields (isLastPage) come from RsPageBean.
 */
public class MessageListData extends RsPageBean {
    private List<MessageItem> items;

    public List<MessageItem> getItems() {
        return items;
    }
}
