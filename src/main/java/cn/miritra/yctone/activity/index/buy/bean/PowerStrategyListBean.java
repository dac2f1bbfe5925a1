/*
 * One strategy entry: an id, a name and a description.
 */
package cn.miritra.yctone.activity.index.buy.bean;

public class PowerStrategyListBean {

    public int id;
    public String name;
    public String description;
}
