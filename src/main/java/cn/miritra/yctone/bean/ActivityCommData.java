/*
 * Activity page data: supplier branding, collect count and the page's components; getPagerItemBean
 * moves the "All_SaleList" component to the end of that list and returns it.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

import java.util.List;

public class ActivityCommData {
    public String name;
    public String supplierId;
    public String logo1;
    public String logo2;
    public long collectNum;
    public String collectStatus;
    public String bgColor;
    public String extraName;
    public List<IndexItemBean> components;


    /**
     * 获取Pager栏目实体
     */
    public IndexItemBean getPagerItemBean() {
        IndexItemBean pagerItemBean = null;
        if (components != null && components.size() > 0) {
            for (int i = 0; i < components.size(); i++) {
                if ("All_SaleList".equals(components.get(i).layoutKey)) {
                    //把商品组从原位置移出
                    pagerItemBean = components.remove(i);
                    break;
                }
            }
            //存在商品列表，添加到分页组件的最后一个
            if (pagerItemBean != null) {
                // Set after the removal, so itemPosition equals the index it is appended at: with
                // five components and the match at index 1, it becomes 4. A second call finds it
                // last and leaves the order unchanged.
                pagerItemBean.itemPosition = components.size();
                components.add(pagerItemBean);
            }
        }
        return pagerItemBean;
    }
}
