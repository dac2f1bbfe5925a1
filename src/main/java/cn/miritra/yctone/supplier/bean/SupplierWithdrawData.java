/*
 * Adds a total withdrawal amount and a list of entries to the fields it inherits from RsPageBean.
 */
package cn.miritra.yctone.supplier.bean;

import com.miritra.base.app.bean.RsPageBean;
import com.utils.BaseStringUtils;

import java.util.List;

public class SupplierWithdrawData extends RsPageBean {

    private String totalWithdrawAmount;
    private List<SupplierListVOSBean> listVOS;

    public String getTotalWithdrawAmount() {
        // Returns the stored total after passing it through BaseStringUtils.format, not the raw
        // field value.
        return BaseStringUtils.format(totalWithdrawAmount);
    }

    public void setTotalWithdrawAmount(String totalWithdrawAmount) {
        this.totalWithdrawAmount = totalWithdrawAmount;
    }




    public List<SupplierListVOSBean> getListVOS() {
        return listVOS;
    }

    public void setListVOS(List<SupplierListVOSBean> listVOS) {
        this.listVOS = listVOS;
    }
}
