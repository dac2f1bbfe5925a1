/*
 * Reply envelope pairing the response head with one CashRecordData page.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class CashListData {
    public BaseResponseHead head;
    public CashRecordData data;
}
