/*
 * Holds one header tab's label, count and two images; GoodsHeadView shows resourceSelSt when the
 * tab is selected and resourceNoSt otherwise.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

public class GoodsStordTitle {

    public GoodsStordTitle(String string, int num, int resourceNoSt, int resourceSelSt) {
        this.name = string;
        this.resourceNoSt = resourceNoSt;
        this.resourceSelSt = resourceSelSt;
        this.num = num;
    }

   public String name;
    public int resourceNoSt;
    public int resourceSelSt;
    public int num;


}
