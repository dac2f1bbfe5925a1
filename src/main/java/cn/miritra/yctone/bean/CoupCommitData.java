/*
 * Wraps a list of CoupCommitBean. selectedCouponIdList is a single String and stays null until
 * set.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class CoupCommitData {
    public CoupCommitData(List<CoupCommitBean> items) {
        this.items = items;
    }

    public List<CoupCommitBean> items;
    public String selectedCouponIdList;

}
