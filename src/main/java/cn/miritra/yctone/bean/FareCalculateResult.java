/*
 * Fare results as a list, one FareCalculateSupplierResult per supplier.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class FareCalculateResult {
    public List<FareCalculateSupplierResult> fareCalculateSupplierResultBOArray;
}
