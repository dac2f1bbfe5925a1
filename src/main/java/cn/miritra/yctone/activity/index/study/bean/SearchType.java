package cn.miritra.yctone.activity.index.study.bean;

/**
 * The scope of a search, as noted on each constant.
 */
public enum SearchType {
    GOOD_LIST,//商品列表
    SUPPLIER,//供应商
    SUPPLIER_TYPE,//供应商分类
    ALL,//商品+供应商+分类
    GOOD_LIST_ALL;//商品列表为空时搜索全部
}
