/*
 * Carries a shopping cart event: a paramType code, a total count, an amount and infoList with one
 * ShoppingCartInfo per cart line, beside Param's common fields.
 */
package com.miritra.track.param;

import java.math.BigDecimal;
import java.util.List;

import com.miritra.track.info.ShoppingCartInfo;

/** Shopping cart event; infoList holds the cart lines. */
public class ShoppingCartParam extends Param {

    /**
     * paramType is a bare Integer; this class gives no meaning to its values and accepts any,
     * including null.
     */
    private Integer paramType;
    private Integer total;
    private BigDecimal amount;
    /**
     * The list is stored as given, not copied.
     */
    private List<ShoppingCartInfo> infoList;

    public Integer getParamType() {
        return paramType;
    }

    public void setParamType(Integer paramType) {
        this.paramType = paramType;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public List<ShoppingCartInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<ShoppingCartInfo> infoList) {
        this.infoList = infoList;
    }

}
