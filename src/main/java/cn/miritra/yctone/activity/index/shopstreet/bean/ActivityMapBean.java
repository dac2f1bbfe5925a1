/*
 * Holds the name of one activity listed in a shop's activityMap.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

public class ActivityMapBean {
  public String activityName;
}
