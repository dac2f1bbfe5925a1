/*
 * Holds content plus parent and target user ids. userId and userType are filled from the stored
 * user info each time an instance is created.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseSPUtils;

public class ZYArticleData {
    public ZYArticleData(String content, String parentId, String toUserId) {
        this.content = content;
        this.parentId = parentId;
        this.toUserId = toUserId;
    }

    public String content;
    public String parentId;
    /**
     * These initializers run before the constructor body. Construction needs getUserInfo to return
     * a user, because a null result throws here. userId takes the stored businessId.
     */
    public String userId= BaseSPUtils.getUserInfo().businessId ;
    public String userType=BaseSPUtils.getUserInfo().userType;
    public String toUserId;

}
