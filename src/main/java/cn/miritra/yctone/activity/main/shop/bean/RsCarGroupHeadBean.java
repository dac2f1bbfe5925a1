package cn.miritra.yctone.activity.main.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组头部
 * type有0 和1两种类型 1的时候是可以编辑的形式商品编辑中，0的时候是可以切换选中 不选中 的形式
 */

public class RsCarGroupHeadBean {
    /**
     * Only constructor; all other fields start null or zero.
     */
    public int type;                    //0 和1两种类型 1的时候是可以编辑的形式商品编辑中，0的时候是可以切换选中 不选中 的形式
    /*
       1：文字换购
    */
    public String text;                 //文字换购的title
    public int categories;              //array 的长度，能选择几项赠品
    public String image;                //类型换购当type :3 或者其他类型的情况下 是商品的 图片地址换购

    /*
        3: 优惠券
    */

    public HeadTypeBean headType;

    /*
        1： 普通商品
     */
    public List<ButtonsBean> buttons;

    /*
        2： 换购
     */
    public HeadTypeBean giftHeadType;                               //无论是图片换购还是 文字换购 根据该数据 来判断
    public String description;                                      //200一键下架
    public PreferentialTypeBean preferentialType;                   //优惠券头部
    public ArrayList<RsCarGroupHeadBarsBean> bars;                  //加换购展示的 约束集合

    /**
     * Joined with "" when copied, so a null becomes the text "null".
     */
    public String activityKey;
    public int enoughGiftCondition;                 //约束 如需要 0 积分宝，1 激情邀请
    /**
     * Its text is the identity of a gift selection in RqGroupBean. Two heads sharing an id
     * overwrite each other's selection.
     */
    public int headId;                              //用于购物车提交用的，多个换购在集合中区分唯一性的标识
    public String protocolImg;                      //右侧引入 图片的地址
    public TargetDetailBean targetDetail;


    public static class HeadTypeBean {            //优惠券 类型
        public int key;                             //0 未使用优惠券 可用1：只销售参与优惠卷活动的商品,所有参加了满减 满折 等等优惠活动的商品 ，2：定制  不是满减优惠折即为
        public String value;                        //描述卖这个商品时，给的提示
        public String description;                  //描述type 类型所要销售的商品
    }

    public static class ButtonsBean {                 //优惠券评分
        public TargetDetailBean targetDetail;       //当遇到弹出店铺的时候，点击去评价时候弹出店铺需要
        public String text;
    }

    public static class PreferentialTypeBean {
        public String text;                         //提示信息，如当前总金额少99.00欧元
        public String preferentialDesc;
        public int type;                            //弹出立场带有加换按钮 0 未显示 1  显示
    }

    public static class TargetDetailBean {            //商品标题 的点击情况
        public String targetType;                   //开篇说的 1产地点击，200 跳转页到一键下架， 300 点击弹出优势带  DetailPage 消息甜点 Store 弹出店铺
        public String targetId;                     //跳转后的详情
    }


    public RsCarGroupHeadBean(int type) {
        this.type = type;
    }
}
