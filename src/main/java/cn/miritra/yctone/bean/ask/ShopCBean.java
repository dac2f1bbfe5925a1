/*
 * Holds a count as a string and exposes it as an int, so a missing or malformed value reads as
 * zero.
 */
package cn.miritra.yctone.bean.ask;

public class ShopCBean {
    private String meCount;

    public int getMeCount() {
        try {
            // Examples: "12" gives 12, while "abc" or null throws NumberFormatException. That
            // exception is caught and logged, and the method then returns 0.
            return Integer.parseInt(meCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setMeCount(String meCount) {
        this.meCount = meCount;
    }
}
