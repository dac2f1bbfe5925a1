/*
 * Serializable title and content pair, shown by NotificationHelper in a dialog.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import java.io.Serializable;

public class ProcessNodeNotification implements Serializable {
    public String title;
    public String content;
}
