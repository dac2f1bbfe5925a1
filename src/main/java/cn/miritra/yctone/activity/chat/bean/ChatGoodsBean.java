/*
 * Serializable holder for a goods card in a chat: id, name, image, price and moq, all stored as
 * passed.
 */
package cn.miritra.yctone.activity.chat.bean;

import java.io.Serializable;

public class ChatGoodsBean implements Serializable {
    public String goodId;
    public String goodName;
    public String goodImg;
    public String goodPrice;
    public String moq;

    public ChatGoodsBean(String goodId, String goodName, String goodImg, String goodPrice, String moq) {
        this.goodId = goodId;
        this.goodName = goodName;
        this.goodImg = goodImg;
        this.goodPrice = goodPrice;
        this.moq = moq;
    }
}
