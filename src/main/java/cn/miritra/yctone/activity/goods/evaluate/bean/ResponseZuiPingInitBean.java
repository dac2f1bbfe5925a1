/*
 * Holds the state of a follow-up review being written: header text data, uploaded image paths, the
 * anonymity flag and the review text.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseZuiPingInitBean implements Serializable {

    public RsZuiPingDataBean rsZuiPingDataBean; //要显示的语录内容，头部显示的语录
    public ArrayList<String> commImages = new ArrayList<>(); //上传的图片
    public int anonymous = 0; //0不匿名 1匿名 上传最评参数
    public String content;//上传最评参数
}
