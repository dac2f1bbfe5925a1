/*
 * Turns supplier and goods identifiers and cart attribute selections into the tracking library's
 * parameter objects. The constructor fills the inherited StoreParam fields. The two static methods
 * flatten nested GoodAttrItemBean lists into GoodsListInfo or GoodsDetailInfo entries, keeping
 * only items with a positive quantity.
 */
package cn.miritra.yctone.utils.ajAnalysis;

import android.text.TextUtils;

import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;

import com.miritra.track.info.GoodsDetailInfo;
import com.miritra.track.info.GoodsListInfo;
import com.miritra.track.param.StoreParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AJParam extends StoreParam implements Serializable {
    public AJParam() {
    }

    public int type;

    public AJParam(int type, String supplierId, String supplierName, String goodsId, String goodsName) {
        // Empty or null ids are parsed as 0. A non-numeric id throws NumberFormatException, which
        // is printed and stops the remaining setters, so a bad supplierId leaves supplierName,
        // goodsId and goodsName unset while type is already stored.
        try {
            this.type = type;
            setSupplierId(Integer.parseInt(TextUtils.isEmpty(supplierId) ? "0" : supplierId));
            setSupplierName(supplierName);

            setGoodsId(Integer.parseInt(TextUtils.isEmpty(goodsId) ? "0" : goodsId));
            setGoodsName(goodsName);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads only the inner goodsDetailAttrItemVos of each outer bean. Outer beans without inner
     * items are skipped, and inner items with num of zero or less are dropped.
     */
    public static List<GoodsListInfo> getAJGoodsListInfos(List<GoodAttrItemBean> list) {
        List<GoodsListInfo> param = new ArrayList<>();
        if (list == null) return param;
        // One try wraps the whole loop, so an unparsable goodsAttrId ends the conversion and
        // returns the entries built before it rather than an empty list.
        try {
            if (list.size() > 0) {
                for (GoodAttrItemBean bean : list) {
                    if (bean.goodsDetailAttrItemVos == null || bean.goodsDetailAttrItemVos.size() <= 0) {
                        continue;
                    }

                    for (GoodAttrItemBean vo : bean.goodsDetailAttrItemVos) {
                        if (vo.num <= 0) continue;
                        GoodsListInfo i = new GoodsListInfo();
                        i.setAttributeId(Integer.parseInt(vo.goodsAttrId));
                        i.setAttributeName(vo.goodsAttrSn);
                        i.setPrice("" + vo.currentPrice);
                        i.setQuantity(vo.num);
                        param.add(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Same flattening, filtering and partial-result behaviour as getAJGoodsListInfos, producing
     * GoodsDetailInfo entries instead.
     */
    public static List<GoodsDetailInfo> getAJGoodsDetailInfo(List<GoodAttrItemBean> list) {
        List<GoodsDetailInfo> param = new ArrayList<>();
        if (list == null) return param;
        try {
            if (list.size() > 0) {
                for (GoodAttrItemBean bean : list) {
                    if (bean.goodsDetailAttrItemVos == null || bean.goodsDetailAttrItemVos.size() <= 0) {
                        continue;
                    }

                    for (GoodAttrItemBean vo : bean.goodsDetailAttrItemVos) {
                        if (vo.num <= 0) continue;
                        GoodsDetailInfo i = new GoodsDetailInfo();
                        i.setAttributeId(Integer.parseInt(vo.goodsAttrId));
                        i.setAttributeName(vo.goodsAttrSn);
                        i.setPrice("" + vo.currentPrice);
                        i.setQuantity(vo.num);
                        param.add(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
