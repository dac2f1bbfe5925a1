/*
 * Request body filled at construction from the stored user info.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseSPUtils;

public class ClickData {

    public String userId;
    public String userType;

    public ClickData() {
        // userId is copied from the stored businessId, not from a user id field.
        userId = BaseSPUtils.getUserInfo().businessId;
        userType = BaseSPUtils.getUserInfo().userType;
    }
}
