package cn.miritra.yctone.h5;

public class Share {
    public String title;
    public String actionUrl;
    public String imgUrl;
    public String des;
    public String popTitle;// 弹窗展示标题
    public String popDes;// 弹窗展示的内容
    public String type;// 1.QQ 2.微信 3.默认分享
}
