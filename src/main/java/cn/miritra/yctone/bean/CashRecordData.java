/*
 * One page of CashRecordItem rows, with paging fields inherited from PagerBean.
 */
package cn.miritra.yctone.bean;

import java.util.ArrayList;

public class CashRecordData extends PagerBean {
    public ArrayList<CashRecordItem> items;

}
