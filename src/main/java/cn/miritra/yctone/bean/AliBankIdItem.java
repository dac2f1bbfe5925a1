/*
 * One bank entry: logo, name, id, background image, and card or bank type depending on channel.
 */
package cn.miritra.yctone.bean;

public class AliBankIdItem {
    public String bankLogo;
    public String bankName;
    public String bankId;
    public String cardType;//直联 标准通道返回0信用卡/1储蓄卡 ...快捷通道不返回

    public String bankType;//快捷通道才会返回此字段

    public String bgUrl;


}
