/*
 * Display data for one goods card in a review row. MyCommentsBean's getGoods fills only goodsId,
 * goodName, goodImage and goodAttributes, so the other fields keep their default values there.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import cn.miritra.yctone.bean.BaseBean;

public class GoodsBean extends BaseBean {

    /**
     * code : 200
     * data : {"favoriteCount":6,"goodImage":"http://203.0.113.10:80/ws/img/goods/20180708/4ff8822e1ea7c6c8d31a6f9d07c6fe0f.jpg","goodName":"LuXe V1.5 四轮割草机专业商用汽油");割草机自走式小型家用轮式除草机","goodAttr":"蓝色 X39X 140cc 五气阀 7寸灯 无降音 1.0","ischeck":false,"id":"11000014119111001"}
     * msg :
     */

    public int favoriteCount;
    public String goodImage;
    public String goodName;
    public String goodAttributes;
    public String goodsId;
    public boolean isCollect;
    public String goodNameXiePingLung;
    public String goodNameXiePingLungId;
    //卖家回复
    public String supplierReply;

}
