/*
 * One advert entry: name, file, URL, a sort key held as a string, and a target type with its
 * target id.
 */
package cn.miritra.yctone.bean.ask;

public class Advertisements {
    public String adName;
    public String adId;
    public String adFile;
    public String adURL;
    public String adSort;
    public int targetType;//Integer	目标类型：0专题、1类目、2商品、3购物车、4内嵌URL、5外链URL
    public String targetId;
    public String adType;
}
