/*
 * Holds one shopping cart line as a row of the shopping_cart table in TrackDatabase, via DBFlow's
 * BaseModel. Each line records a goods item, its attribute, price, quantity and the supplier and
 * order it belongs to. toString prints only the fields that are set.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description :      --购物车
 */
@Table(name = "shopping_cart", database = TrackDatabase.class)
public class ShoppingCartModel extends BaseModel {
    /**
     * Autoincrement primary key; it stays null until a saved row gives the model its assigned
     * value.
     */
    @PrimaryKey(autoincrement = true)
    @Column(name = "id")
    public Integer id;
    @Column(name = "paramId")
    public Integer paramId;
    @Column(name = "supplierId")
    public Integer supplierId;
    @Column(name = "goodsId")
    public Integer goodsId;
    @Column(name = "goodsName")
    public String goodsName;
    @Column(name = "attributeId")
    public Integer attributeId;
    @Column(name = "attributeName")
    public String attributeName;
    /**
     * Kept as text rather than a number, like the price column of ParamModel.
     */
    @Column(name = "price")
    public String price;
    @Column(name = "quantity")
    public Integer quantity;
    @Column(name = "orderId")
    public Integer orderId;

    @Override
    public String toString() {
        // Null fields are left out entirely. Example: id 5, price "9.90" and every other field
        // null gives ShoppingCartModel{id=5, price=9.90}.
        String base = "ShoppingCartModel{";
        if (id != null) {
            base += "id=" + id;
        }
        if (paramId != null) {
            base += ", paramId=" + paramId;
        }
        if (supplierId != null) {
            base += ", supplierId=" + supplierId;
        }
        if (goodsId != null) {
            base += ", goodsId=" + goodsId;
        }

        if (goodsName != null) {
            base += ", goodsName=" + goodsName;
        }
        if (attributeId != null) {
            base += ", attributeId=" + attributeId;
        }
        if (attributeName != null) {
            base += ", attributeName=" + attributeName;
        }
        if (price != null) {
            base += ", price=" + price;
        }
        if (quantity != null) {
            base += ", quantity=" + quantity;
        }
        if (orderId != null) {
            base += ", orderId=" + orderId;
        }
        base += "}";
        return base;
    }
}
