/*
 * Builds the request body for a cart-group call. It holds a set of goods attribute IDs and a set
 * of goods IDs that are updated together, a list of selected goods and a list of selected gift
 * choices. Entries are matched by their own equals: goods by goodsAttrId and gift choices by
 * enabledItemElementHeadId. Adding an entry whose key already exists replaces the old entry. Both
 * ID sets can also be written out as comma-separated strings without brackets.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RqGroupBean {
    /**
     * deleteGoodsAttrIdList:[266484,266480]
     * favoriteGoodsIdList:[176, 177, 209]
     * selectedGoods:[{"selectStatus":100,"goodsAttrId":266424,"quantity":1,"goodsId":176,"goodsName":null,"supplierId":"2"}]
     */
    private Set<Integer> deleteGoodsAttrIdList = new HashSet<>();
    /**
     * setDeleteGoodsAttrIdList fills and empties this set together with deleteGoodsAttrIdList,
     * using each entry's goodsId.
     */
    private Set<Integer> favoriteGoodsIdList = new HashSet<>();
    /**
     * addSelectedGoods keeps each goodsAttrId here at most once, because SelectedGoods.equals
     * compares only that field.
     */
    private List<SelectedGoods> selectedGoods = new ArrayList<>();
    private List<SelectedGiftGoods> selectedGiftGoods = new ArrayList<>();  //款赠品

    public RqGroupBean() {
    }

    public RqGroupBean(Set<Integer> goodsAttrIdList) {
        // A null set becomes an empty one, so later add, remove and toString calls need no null
        // check. A non-null set is used as given.
        this.deleteGoodsAttrIdList = goodsAttrIdList == null ? new HashSet<Integer>() : goodsAttrIdList;
    }

    public Set<Integer> getDeleteGoodsAttrIdList() {
        return deleteGoodsAttrIdList;
    }

    /**
     * Updates the sets and does not replace them. For each entry it first removes the entry's
     * goodsAttrId and goodsId, then adds both back only when isAdd is true. So false unselects the
     * entry and true makes sure it is present. Null or empty input changes nothing.
     */
    public void setDeleteGoodsAttrIdList(boolean isAdd, List<SelectedGoods> deleteGoodsAttrIdList) {
        if (deleteGoodsAttrIdList != null && deleteGoodsAttrIdList.size() > 0) {
            for (SelectedGoods selectedGood : deleteGoodsAttrIdList) {
                if (this.deleteGoodsAttrIdList.contains(selectedGood.goodsAttrId)) {
                    this.deleteGoodsAttrIdList.remove(selectedGood.goodsAttrId);
                }
                if (favoriteGoodsIdList.contains(selectedGood.goodsId)) {
                    // Sets hold each goodsId once. With attrs 1 and 2 of goods 176 both present,
                    // calling with isAdd false on attr 1 leaves delete set {2} and an empty goods
                    // set.
                    favoriteGoodsIdList.remove(selectedGood.goodsId);
                }
                if (isAdd) {
                    this.deleteGoodsAttrIdList.add(selectedGood.goodsAttrId);
                    favoriteGoodsIdList.add(selectedGood.goodsId);
                }
            }
        }
    }


    public Set<Integer> getFavoriteGoodsIdList() {
        return favoriteGoodsIdList;
    }

    public List<SelectedGoods> getSelectedGoods() {
        return selectedGoods;
    }

    public List<SelectedGiftGoods> getSelectedGiftGoods() {
        return selectedGiftGoods;
    }

    /**
     * Returns a new set built from the selected goods, so changing it leaves this bean untouched.
     * Repeated goodsAttrIds collapse into one.
     */
    public Set<Integer> getGoodsAttrIdList() {
        Set<Integer> goodsAttrIdList = new HashSet<>();
        if (selectedGoods != null && selectedGoods.size() > 0) {
            for (SelectedGoods good : selectedGoods) {
                goodsAttrIdList.add(good.goodsAttrId);
            }
        }

        return goodsAttrIdList;
    }

    public static class SelectedGiftGoods implements Serializable {
        public HashSet<String> giftGoodsIds = new HashSet<>(); // 添加的赠品


        public String activityKey;
        public String giftActivityLevel; // giftRuleId
        public int enabledItemElementHeadType;
        public String enabledItemElementHeadId;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj != null && obj instanceof SelectedGiftGoods) {
                SelectedGiftGoods objg=(SelectedGiftGoods)obj;
                return objg.enabledItemElementHeadId.equals(enabledItemElementHeadId);
            }
            return false;
        }
    }

    public static class SelectedGoods {
        public Integer selectStatus;
        public int goodsAttrId;
        public long quantity;
        public Integer goodsId;
        public String goodsName = null;
        public String supplierId = null;

        public SelectedGoods(int selectStatus, int goodsAttrId, long quantity, Integer goodsId, String goodsName, String supplierId) {
            this.selectStatus = selectStatus;
            this.goodsAttrId = goodsAttrId;
            this.quantity = quantity;
            this.goodsId = goodsId;
            this.goodsName = goodsName;
            this.supplierId = supplierId;
        }

        @Override
        public boolean equals(Object o) {
            // Identity is goodsAttrId alone, so an entry with a changed quantity or status still
            // matches the old one in contains and remove.
            return o != null && o instanceof SelectedGoods && ((SelectedGoods) o).goodsAttrId == goodsAttrId;
        }
    }


    /**
     * Applies the single-entry form to each element in order; iterating a null list throws
     * NullPointerException.
     */
    public void addSelectedGoods(boolean isAdd, List<SelectedGoods> selectedList) {
        for (SelectedGoods good : selectedList) {
            addSelectedGoods(isAdd, good);
        }
    }

    public void addSelectedGoods(boolean isAdd, SelectedGoods good) {
        // Removing first drops the old entry with the same goodsAttrId. With isAdd true, a new
        // entry at quantity 3 then replaces an old one at quantity 1 and moves to the end of the
        // list. With isAdd false the attribute just ends up unselected.
        if (selectedGoods.contains(good)) {
            selectedGoods.remove(good);
        }
        if (isAdd) {
            selectedGoods.add(good);
        }
    }

    /**
     * Always adds. Any earlier choice with the same head ID is replaced, so the newest choice
     * wins.
     */
    public void addSelectedGiftGoods(SelectedGiftGoods good) {
        if (selectedGiftGoods.contains(good)) {
            selectedGiftGoods.remove(good);
        }
        selectedGiftGoods.add(good);
    }


    /**
     * 获取 商品的goodAttrId 集合的字符串 没有中括号 用 逗号分割
     */
    public String getDeleteGoodsAttrIdListStr() {
        String item = "";
        try {
            item = deleteGoodsAttrIdList.toString();
            // toString gives text such as "[266484, 266480]", and cutting the first and last
            // characters leaves "266484, 266480". The order follows HashSet iteration, not
            // insertion, and an empty set gives "".
            item = item.substring(1, item.length() - 1);
            String regx = "\\b([\\w\\W])\\b";
            Pattern p = Pattern.compile(regx);
            Matcher m = p.matcher(item);
            item = m.replaceAll("$1");
        } catch (Exception e) {
            // On any failure the method returns an empty string instead of throwing.
            e.printStackTrace();
            item = "";
        }
        return item;
    }

    /**
     * 获取 商品的goodId 集合的字符串 没有中括号 用 逗号分割
     */
    public String getFavoriteGoodsIdListStr() {
        String item = "";
        try {
            item = favoriteGoodsIdList.toString();
            // Same bracket trimming as for the delete set: "[176, 177]" becomes "176, 177", and an
            // empty set gives "".
            item = item.substring(1, item.length() - 1);
            String regx = "\\b([\\w\\W])\\b";
            Pattern p = Pattern.compile(regx);
            Matcher m = p.matcher(item);
            item = m.replaceAll("$1");
        } catch (Exception e) {
            e.printStackTrace();
            item = "";
        }
        return item;
    }

}
