package cn.miritra.yctone.supplier.bean;

import android.text.TextUtils;

/**
 * Chat (IM) account of the other side of an order: userName is the IM id.
 */
public class SupplierImAccount {
    private String userName;
    private String nickName;

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * True when there is no IM id to chat with.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(userName);
    }
}
