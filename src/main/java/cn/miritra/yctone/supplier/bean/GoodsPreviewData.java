/*
 * Holds the data for one goods preview: descriptive text, price fields, images and media, supplier
 * info, and an attribute tree of GoodsPreviewAttrsBean groups with their models. Most getters
 * return the stored value, but several normalise it. Prices pass through BaseStringUtils.format,
 * empty strings fall back to defaults, and string flags equal to "1" become booleans.
 * getLadderPrice combines hasLadderPrice with the price fields into a single display string
 * prefixed with ¥.
 */
package cn.miritra.yctone.supplier.bean;

import android.text.TextUtils;

import com.utils.BaseStringUtils;

import java.util.List;

public class GoodsPreviewData {

    private String goodsId;
    private String goodsDesc;
    private String goodsName;
    private String goodsPrice;
    private String goodsSpec;
    private String moq;

    private String increment;
    private String mediaCoverImage;
    /**
     * Kept as a string flag; getLadderPrice treats only the exact value "1" as having a price
     * range.
     */
    private String hasLadderPrice;
    private String minLadderPrice;
    private String maxLadderPrice;

    private GoodsPreviewSupplierBean supplierInfo;

    private List<String> goodsImages;
    private String firstAttrName;
    private String secondAttrName;
    private String isDoubleAttr;
    private List<GoodsPreviewAttrsBean> goodsAttr;

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Returns the formatted price rather than the raw stored string; getLadderPrice formats the
     * same raw field in the same way.
     */
    public String getGoodsPrice() {
        return BaseStringUtils.format(goodsPrice);
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getMoq() {
        return moq;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    public GoodsPreviewSupplierBean getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(GoodsPreviewSupplierBean supplierInfo) {
        this.supplierInfo = supplierInfo;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    private String mediaPath;

    public long getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    private long mediaDuration;

    public String getFirstAttrName() {
        // A null or empty name becomes "", so this getter never returns null, unlike
        // getSecondAttrName, which returns the raw value.
        if (TextUtils.isEmpty(firstAttrName)) {
            return "";
        }
        return firstAttrName;
    }

    public void setFirstAttrName(String firstAttrName) {
        this.firstAttrName = firstAttrName;
    }

    public String getSecondAttrName() {
        return secondAttrName;
    }

    public void setSecondAttrName(String secondAttrName) {
        this.secondAttrName = secondAttrName;
    }

    /**
     * Only the exact string "1" counts as true; null, "0" or any other value gives false.
     */
    public boolean isDoubleAttr() {
        return "1".equals(isDoubleAttr);
    }

    public void setIsDoubleAttr(String isDoubleAttr) {
        this.isDoubleAttr = isDoubleAttr;
    }

    public List<GoodsPreviewAttrsBean> getGoodsAttr() {
        return goodsAttr;
    }

    public void setGoodsAttr(List<GoodsPreviewAttrsBean> goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getIncrement() {
        // A null or empty increment becomes "0"; any other value, even a non-numeric one, passes
        // through unchanged.
        if (TextUtils.isEmpty(increment)) {
            return "0";
        }
        return increment;
    }

    public void setIncrement(String increment) {
        this.increment = increment;
    }

    public String getMediaCoverImage() {
        return mediaCoverImage;
    }

    public void setMediaCoverImage(String mediaCoverImage) {
        this.mediaCoverImage = mediaCoverImage;
    }

    public String getMinLadderPrice() {
        return minLadderPrice;
    }

    public void setMinLadderPrice(String minLadderPrice) {
        this.minLadderPrice = minLadderPrice;
    }

    public String getMaxLadderPrice() {
        return maxLadderPrice;
    }

    public void setMaxLadderPrice(String maxLadderPrice) {
        this.maxLadderPrice = maxLadderPrice;
    }

    public String getHasLadderPrice() {
        return hasLadderPrice;
    }

    public void setHasLadderPrice(String hasLadderPrice) {
        this.hasLadderPrice = hasLadderPrice;
    }

    /**
     * Chooses between a single price and a range. Unless hasLadderPrice is exactly "1", it formats
     * goodsPrice; otherwise it joins the formatted min and max with "~". For example, min "5" and
     * max "8" give "¥" + format("5") + "~¥" + format("8"), with the exact digits depending on
     * BaseStringUtils.format.
     */
    public String getLadderPrice() {
        if (!"1".equals(hasLadderPrice)) {
            return "¥" + BaseStringUtils.format(goodsPrice);
        } else {
            return "¥" + BaseStringUtils.format(minLadderPrice) + "~" + "¥" + BaseStringUtils.format(maxLadderPrice);
        }
    }
}
