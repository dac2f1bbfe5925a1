/*
 * One bar in a store group's head. RsCarGroupEnableItemBean gives it a row only when isShow equals
 * 1.
 */
package cn.miritra.yctone.activity.main.shop.bean;

public class RsCarGroupHeadBarsBean {
    public int type;                                                        //100 产地 200优势带  300咱支持赠品无论给出什么全部显示
    public String text;                                                     //产地文字
    public String image;                                                    //按需展示图标 type=200、300 显示
    public RsCarGroupHeadBean.TargetDetailBean targetDetail;                //类似 一键下架的优势带的跳转页面
    public int isShow;                                                      //1 显示
    public int isMailed;
}
