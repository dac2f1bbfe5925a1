/*
 * Reply envelope pairing the response head with one CashDetailBean.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class CashDetailRespon {
    public BaseResponseHead head;
    public CashDetailBean data;
}
