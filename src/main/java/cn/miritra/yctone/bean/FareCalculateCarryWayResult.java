/*
 * Fare for one carry way: its code, display name and amount as a double.
 */
package cn.miritra.yctone.bean;

public class FareCalculateCarryWayResult {
    public String carryWay;
    public String carryWayName;
    public double fareCarryWay;
}
