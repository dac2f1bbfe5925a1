package cn.miritra.yctone.supplier.bean;

/**
 * Receiver (orderAddress) or sender (sendAddress) address of a supplier order.
 */
public class OrderAddressBean {
    private String addressId;
    private String userName;
    private String userPhone;
    private String address;

    public String getAddressId() {
        return addressId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getAddress() {
        return address;
    }
}
