package cn.miritra.yctone.activity.goods.list.bean;

public class FilterBarPopupBean {
}
