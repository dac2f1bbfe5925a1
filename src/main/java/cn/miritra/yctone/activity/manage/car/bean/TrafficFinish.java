package cn.miritra.yctone.activity.manage.car.bean;

/**
 * 处理完成
 */
public class TrafficFinish {
}
