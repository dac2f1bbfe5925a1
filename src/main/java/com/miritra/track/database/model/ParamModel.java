/*
 * Carries a loose set of optional values named for goods, orders, suppliers, joins, projects,
 * askBuy, quizzes, news, learn items, categories and brands, plus four lists of related model
 * objects; which fields are filled depends on the caller. Every field is a public boxed number,
 * String or List, so null means unset. It extends DBFlow's BaseModel, and its only own behaviour
 * is toString, which prints just the fields that are non-null.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class ParamModel extends BaseModel {

    /**
     * Integer fields are boxed so they can hold null, which toString relies on to skip them.
     */
    public Integer id;

    public String subClass;

    public Integer goodsId;

    public String goodsName;

    public String type;

    public Integer total;

    public Integer orderId;

    /***** 其他 *****/
    public Integer supplierId;
    public String supplierName;

    public Integer attributeId;

    public Integer quantity;

    /**
     * price, amount, discount and payment are held as Strings, so any arithmetic on them needs
     * parsing first, and toString prints them exactly as stored.
     */
    public String price;

    public String amount;

    public String discount;

    public String payment;

    public Integer joinId;

    public String joinName;

    public Integer projectId;

    public String projectName;

    public Integer askBuyId;
    public String askBuyName;

    public String askBuyDes;

    public Integer quizId;

    public String quizDes;

    public String quizType;

    public Integer newsId;

    public String newsTitle;

    public Integer learnId;

    public String learnTitle;

    public String learnType;

    public String serviceProject;

    public Integer catId;

    public String catName;

    public Integer brandId;

    public String brandName;


    /**
     * Each list is printed through its own toString and so through each element's toString, so the
     * output grows with list length.
     */
    public List<ShoppingCartModel> shoppingCartList;

    public List<GoodsOrderModel> goodsOrderList;

    public List<GoodsListModel> goodsListAttrs;

    public List<GoodsDetailModel> goodsDetailAttrs;

    @Override
    public String toString() {
        // Each non-null field adds its name and value in declaration order; with id 5, goodsId 7
        // and everything else null, the result is "ParamModel{id=5, goodsId=7}".
        String result = "ParamModel{";
        if (id != null) {
            result = result + "id=" + id;
        }
        if (subClass != null) {
            result = result + ", subClass='" + subClass;
        }
        if (goodsId != null) {
            result = result + ", goodsId=" + goodsId;
        }
        if (goodsName != null) {
            result = result + ", goodsName='" + goodsName;
        }
        if (type != null) {
            result = result + ", type='" + type;
        }
        if (total != null) {
            result = result + ", total=" + total;
        }
        if (orderId != null) {
            result = result + ", orderId=" + orderId;
        }
        if (supplierId != null) {
            result = result + ", supplierId=" + supplierId;
        }
        if (supplierName != null) {
            result = result + ", supplierName=" + supplierName;
        }
        if (attributeId != null) {
            result = result + ", attributeId=" + attributeId;
        }
        if (quantity != null) {
            result = result + ", quantity=" + quantity;
        }
        if (price != null) {
            result = result + ", price=" + price;
        }
        if (amount != null) {
            result = result + ", amount=" + amount;
        }
        if (discount != null) {
            result = result + ", discount=" + discount;
        }
        if (payment != null) {
            result = result + ", payment=" + payment;
        }
        if (joinId != null) {
            result = result + ", joinId=" + joinId;
        }
        if (joinName != null) {
            result = result + ", joinName=" + joinName;
        }
        if (projectId != null) {
            result = result + ", projectId=" + projectId;
        }
        if (projectName != null) {
            result = result + ", projectName=" + projectName;
        }
        if (askBuyId != null) {
            result = result + ", askBuyId=" + askBuyId;
        }
        if (askBuyName != null) {
            result = result + ", askBuyName=" + askBuyName;
        }
        if (askBuyDes != null) {
            result = result + ", askBuyDes=" + askBuyDes;
        }
        if (quizId != null) {
            result = result + ", quizId=" + quizId;
        }
        if (quizDes != null) {
            result = result + ", quizDes=" + quizDes;
        }
        if (quizType != null) {
            result = result + ", quizType=" + quizType;
        }
        if (newsId != null) {
            result = result + ", newsId=" + newsId;
        }
        if (newsTitle != null) {
            result = result + ", newsTitle=" + newsTitle;
        }
        if (learnId != null) {
            result = result + ", learnId=" + learnId;
        }
        if (learnTitle != null) {
            result = result + ", learnTitle=" + learnTitle;
        }
        if (learnType != null) {
            result = result + ", learnType=" + learnType;
        }
        if (serviceProject != null) {
            result = result + ", serviceProject=" + serviceProject;
        }
        if (catId != null) {
            result = result + ", catId=" + catId;
        }
        if (catName != null) {
            result = result + ", catName=" + catName;
        }
        if (brandId != null) {
            result = result + ", brandId=" + brandId;
        }
        if (brandName != null) {
            result = result + ", brandName=" + brandName;
        }
        // A list that is non-null but empty is still appended, since only null is tested.
        if (shoppingCartList != null) {
            result = result + ", shoppingCartList=" + shoppingCartList;
        }
        if (goodsOrderList != null) {
            result = result + ", goodsOrderList=" + goodsOrderList;
        }
        if (goodsListAttrs != null) {
            result = result + ", goodsListAttrs=" + goodsListAttrs;
        }
        if (goodsDetailAttrs != null) {
            result = result + ", goodsDetailAttrs=" + goodsDetailAttrs;
        }
        // The closing brace is added whatever was set, so a model with every field null prints
        // "ParamModel{}".
        result = result + "}";
        return result;
    }
}
