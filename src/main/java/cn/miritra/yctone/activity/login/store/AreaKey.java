/*
 * String keys that name an operating-area scope, plus a wrapper that holds one key.
 * ADD_ADDRESS_KEY, B_CORRECTLY and REGISTER_KEY share one value, and so do QUI_GOU_KEY and
 * COMM_KEY.
 */
package cn.miritra.yctone.activity.login.store;

/**
 * 运营范围
 * B-Correctly:B端修改用户
 * All:所有运营范围
 */

public class AreaKey {

    public static final String ADD_ADDRESS_KEY = "B-Correctly";

    public static final String QUI_GOU_KEY = "All";
    public static final String COMM_KEY = "All";
    public static final String ADD_BANK_CAR = "Add-Bank-Card";
    public static final String B_CORRECTLY = "B-Correctly";

    public static final String REGISTER_KEY = "B-Correctly";
    public String areaKey;

    public AreaKey(String areaKey) {
        this.areaKey = areaKey;
    }

}
