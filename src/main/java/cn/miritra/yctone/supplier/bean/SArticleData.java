/*
 * Adds a list of SArticleItemData items to the RsPageBean page response; the list is stored and
 * returned as given.
 */
package cn.miritra.yctone.supplier.bean;

import com.miritra.base.app.bean.RsPageBean;

import java.util.List;

public class SArticleData extends RsPageBean {


    private List<SArticleItemData> items;

    public List<SArticleItemData> getItems() {
        return items;
    }

    public void setItems(List<SArticleItemData> items) {
        this.items = items;
    }
}
