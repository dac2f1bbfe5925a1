/*
 * Request body carrying only the chosen service type, set from the constructor argument.
 */
package cn.miritra.yctone.bean.aftersale;

public class PayBackRequest {
    public PayBackRequest(String checkedValue) {
        this.serviceType = checkedValue;
    }

    public String serviceType;

}
