package cn.miritra.yctone.bean;

import java.util.List;

public class ReturnData {


    public String score;//评论得分
    /**
     * Holds "Y" or "N" as a String, not a boolean.
     */
    public String anonymous;//是否匿名评价。Y 匿名；N 不匿名
    public String content;//评价内容
    public List<ReturnData.LoadImage> images;//评价图片

    //评价图片
    public class LoadImage {
        /**
         * Each image comes in three sizes: source, middle and thumbnail.
         */
        public String sourcePath;// 原图地址
        public String middlePath;// 中图地址
        public String thumbPath;// 缩略图地址
    }


}
