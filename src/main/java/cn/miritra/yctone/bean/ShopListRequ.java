/*
 * Shop list request: the BaseRequest fields plus a business user id, business user type and
 * comment type.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class ShopListRequ extends BaseRequest implements Serializable {

    public String businessUserId;
    public String businessUserType;
    public String commentType;
}
