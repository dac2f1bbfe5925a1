/*
 * Static checks that compare a target type string with fixed codes by exact equality, so null or
 * differently formatted values return false.
 */
package cn.miritra.yctone.activity.goods.list;

public class GoodsListType implements GoodsListTargetType {

    public static boolean isCategory(String targetType) {
        return "2".equals(targetType);
    }

    public static boolean isSupplier(String targetType) {
        return "7".equals(targetType);
    }

    public static boolean isActivity(String targetType) {
        return "15".equals(targetType) || "13000".equals(targetType);
    }
}
