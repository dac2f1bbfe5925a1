/*
 * View-type codes returned by section adapters' getItemViewType, one distinct integer per kind of
 * index row.
 */
package cn.miritra.yctone.activity.index.activity.base;

public interface ItemTypes {
    int TYPE_BANNER_TOP = 1;

    int TYPE_TABS = 2;

    int TYPE_TITLE = 3;

    int TYPE_GOODS = 4;

    int TYPE_HOT_ONE = 5;

    int TYPE_HOT_TWO = 6;

    int TYPE_END = 7;

    int TYPE_LINE = 8;

    int TYPE_MORE_TITLE = 9;

    int TYPE_MORE_ITEM = 10;

    int TYPE_MORE_EMPTY = 11;
}
