/*
 * Wraps a list of GoodDataBean entries with the current user's identity, read at construction from
 * BaseSPUtils user info; userId takes that info's businessId.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseSPUtils;

import java.util.List;

public class GoodDetailDataBean {
    public List<GoodDataBean> items;
    public String             userId;
    public String             userType;

    public GoodDetailDataBean(List<GoodDataBean> items) {
        this.items = items;
        this.userId = BaseSPUtils.getUserInfo().businessId;
        this.userType = BaseSPUtils.getUserInfo().userType;
    }
}
