/*
 * Pairs a display name with an integer id, both set by the constructor.
 */
package cn.miritra.yctone.activity.manage.car.bean;

public class TrafficProBean {

    public String name;
    public int id;

    public TrafficProBean(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
