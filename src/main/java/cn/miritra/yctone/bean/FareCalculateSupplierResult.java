/*
 * One supplier's id with the fare for each of its carry ways.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class FareCalculateSupplierResult {
    public List<FareCalculateCarryWayResult>  fareCalculateCarryWayResultBOArray;
    public String  supplierId;
}
