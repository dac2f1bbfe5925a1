package cn.miritra.yctone.supplier.bean;

/**
 * Password reset body: one of password / payPassword is set, the other stays null.
 */
public class SupplierSetPasswordData {
    private String loginName;
    private String password;
    private String payPassword;
    private String validateCode;

    public SupplierSetPasswordData(String password, String payPassword, String validateCode) {
        this.password = password;
        this.payPassword = payPassword;
        this.validateCode = validateCode;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
