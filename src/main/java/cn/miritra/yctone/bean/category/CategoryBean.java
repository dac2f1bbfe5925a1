/*
 * Response holder pairing a header with a brand list and root and sub category lists, and nesting
 * another CategoryBean as data.
 */
package cn.miritra.yctone.bean.category;

import cn.miritra.yctone.bean.RHead;

public class CategoryBean {
    public RHead head;

    public BrandListBean brands;
    public BrandListBean rootGoodsCat;
    public BrandListBean subGoodsCat;
    public CategoryBean data;
}
