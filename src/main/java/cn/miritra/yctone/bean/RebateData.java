/*
 * Carries a single sort type string that its only constructor sets.
 */
package cn.miritra.yctone.bean;

public class RebateData {
    public String sortType;

    public RebateData(String sortType) {
        this.sortType = sortType;
    }
}
