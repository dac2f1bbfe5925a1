/*
 * Serializable target: an id, its target type and a message image.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class ActBean implements Serializable {
    public String targetId;//商品id、文章id 、供应商id
    public String targetType;
    public String msgImage;

}
