/*
 * Generic row with six string slots, an int and first and last flags; the one-argument constructor
 * fills only name1, leaving the rest null, 0 or false.
 */
package cn.miritra.yctone.bean;

public class MineBalanceBean extends BaseBean {
    public String name1;
    public String name2;
    public String name3;
    public String name4;
    public String name5;
    public String name6;
    public int nameINT;
    public boolean isFirstSize;
    public boolean islastSize;

    public MineBalanceBean() {

    }

    public MineBalanceBean(String name1) {
        this.name1 = name1;
    }

}
