/*
 * Response holding a paged parts-centre list and a banner; AutoPartsFragment uses both.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

public class PartsCentreRootData {
    public PartsCentreData list;
    public IndexItemBean banner;
}
