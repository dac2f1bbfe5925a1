/*
 * Paged image list response: ImgData takes its paging fields from PagerBean and adds the items
 * list.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 图片列表
 */
public class ImagesResBean {

    public RHead head;

    public ImgData data;

    public class ImgData extends PagerBean {
        public List<CommImgItem> items;
    }
}
