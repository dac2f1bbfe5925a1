package cn.miritra.yctone.activity.me.profit.bean;

public class ComBoolBean {
}
