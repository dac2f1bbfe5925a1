/*
 * Push registration body. The constructor's jpushId argument is stored in pushId, together with
 * the vendor type.
 */
package cn.miritra.yctone.bean;

public class ZYJpushIdData {
    public ZYJpushIdData(String jpushId, String pushVendorType) {
        this.pushId = jpushId;
        this.pushVendorType = pushVendorType;
    }

    public String pushId;//推送ID
    public String pushVendorType;//推送厂商类型
}
