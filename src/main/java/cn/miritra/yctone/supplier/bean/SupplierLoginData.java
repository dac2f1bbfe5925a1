/*
 * The password is fixed at construction; loginName stays null until setLoginName is called.
 */
package cn.miritra.yctone.supplier.bean;

/**
 * Login request body posted to /tokens.
 */
public class SupplierLoginData {
    private String loginName;
    private String password;

    public SupplierLoginData(String password) {
        this.password = password;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
