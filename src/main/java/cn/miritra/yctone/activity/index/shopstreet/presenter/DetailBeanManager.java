/*
 * Holds one PartsCentreBoBean in an eagerly created singleton so separate screens can share the
 * same detail object; the getter returns whatever was last set, or null before any set.
 */
package cn.miritra.yctone.activity.index.shopstreet.presenter;

import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreBoBean;

public class DetailBeanManager {

    private DetailBeanManager() {

    }

    private static DetailBeanManager mInstance = new DetailBeanManager();

    public static DetailBeanManager getInstance() {
        return mInstance;
    }

    private PartsCentreBoBean mPartsCentreBoBean;

    //全局保存详情数据
    public void setPartsCentreBoBean(PartsCentreBoBean partsCentreBoBean) {
        mPartsCentreBoBean = partsCentreBoBean;
    }

    public PartsCentreBoBean getPartsCentreBoBean() {
        return mPartsCentreBoBean;
    }
}
