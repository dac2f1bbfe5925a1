/*
 * A top brand filter option that counts two beans as equal when their keys match, ignoring case,
 * so list lookups by bean find brands that share a key.
 */
package cn.miritra.yctone.activity.goods.list.bean;

public class TopGoodsBrandsBean {

    public String key;
    public String name;
    public String nameFast;
    public boolean isSelected;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TopGoodsBrandsBean) {
            return ((TopGoodsBrandsBean) obj).key.equalsIgnoreCase(key);
        } else {
            return false;
        }
    }
}
