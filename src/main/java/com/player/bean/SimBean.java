/*
 * Pairs a number string with its title, both set by the constructor.
 */
package com.player.bean;

public class SimBean {

    public SimBean(String num, String title) {
        this.num = num;
        this.title = title;
    }

    public String num;
    public String title;
}
