package cn.miritra.yctone.activity.pay.bean;

public class PatSuccessBean {
}
