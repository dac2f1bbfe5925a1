/*
 * Reply envelope: a response head plus one ServerOrderDetailData payload.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class ServerOrderDetailDataBean {

    public BaseResponseHead head;
    public ServerOrderDetailData data;
}
