/*
 * Empty class with no fields or methods, so only its type can tell it apart.
 */
package cn.miritra.yctone.activity.manage.car.bean;

public class TrafficCompleted {
}
