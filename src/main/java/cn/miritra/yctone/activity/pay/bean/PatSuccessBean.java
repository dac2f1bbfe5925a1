package cn.miritra.yctone.activity.pay.bean;

/**
 * Lottery chances won by a payment (php user lottery num): count, lottery page and entrance image.
 */
public class PatSuccessBean {
    public String LotteryNum;
    public String lottery_path;
    public String entrance_picture_url;
}
