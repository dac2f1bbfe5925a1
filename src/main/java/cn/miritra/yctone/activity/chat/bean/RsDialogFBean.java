/*
 * Paged response wrapper whose data holds a list of RsDialogFItemBean, with a typeChat field kept
 * alongside the response.
 */
package cn.miritra.yctone.activity.chat.bean;

import com.miritra.base.app.bean.RsPageBean;

import java.util.List;

public class RsDialogFBean {

    public int code;
    public String message;
    public DataBeanRs data;
    public int typeChat;

    public class DataBeanRs extends RsPageBean {

        public List<RsDialogFItemBean> items;
    }
}
