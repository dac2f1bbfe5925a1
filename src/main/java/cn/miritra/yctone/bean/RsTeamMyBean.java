/*
 * Paged store list: the PagerBean fields plus items. Items is an inner class, so each instance
 * belongs to an enclosing RsTeamMyBean.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class RsTeamMyBean extends PagerBean {
    public List<Items> items;

    public class Items {
        public String id;
        public String image;
        public String status;
        public String type;//状态，1正常营业，0试营业
        public String name;
        public double total;
    }
}
