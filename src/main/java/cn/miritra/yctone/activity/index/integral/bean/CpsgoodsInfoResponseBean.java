/*
 * Holds one redeemable goods item's details: prices, stock, description, spec and a list of image
 * entries. getBannerData turns those image entries into AdvList items for a banner, and as it goes
 * it records each image path in resultsImageSCT. setData stamps the inherited type so the object
 * can be handed on as a typed item.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.AdvList;

import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class CpsgoodsInfoResponseBean extends BaseBean {
    public double cashPrice;//	double	商品价格
    public String goodsDesc;
    public String goodsSpec;//	string	商品规格参数
    public double differencePrice;//	double	需补差价
    public double freightPrice;//	double	运费
    public int stock;//	int	库存
    public int integralPrice;//	int	需抵扣积分
    public String goodsName;
    public List<CpsGoodsImagesBean> cpsGoodsImages;


    /**
     * Filled only by getBannerData, in the same order as the banner items that method returns.
     */
    public ArrayList<String> resultsImageSCT = new ArrayList<>();//	用于保存图片地址

    public static class CpsGoodsImagesBean {
        public String sourcePath;
    }

    /**
     * Returns an empty list when cpsGoodsImages is null or empty. Otherwise it returns one AdvList
     * per image, with adFile set to that image's sourcePath. For example, two images give two
     * banner entries and add two paths to resultsImageSCT.
     */
    public ArrayList<AdvList> getBannerData() {
        ArrayList<AdvList> list = new ArrayList<>();
        if (cpsGoodsImages != null && cpsGoodsImages.size() > 0) {
            for (CpsGoodsImagesBean cpsGoodsImages : cpsGoodsImages) {
                BaseStringUtils.isEmpty(cpsGoodsImages.sourcePath);
                resultsImageSCT.add(cpsGoodsImages.sourcePath);
                AdvList advList = new AdvList();
                BaseStringUtils.isEmpty(cpsGoodsImages.sourcePath);
                advList.adFile = cpsGoodsImages.sourcePath;
                list.add(advList);
            }
        }
        return list;
    }

    /**
     * Sets the type field inherited from BaseBean and returns this, so a caller can write
     * bean.setData(t) inline where a typed item is expected.
     */
    public CpsgoodsInfoResponseBean setData(int type) {
        this.type = type;
        return this;
    }
}
