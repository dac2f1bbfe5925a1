/*
 * Bank list reply wrapping AliBankIdItem entries in an ArrayList.
 */
package cn.miritra.yctone.bean;

import java.util.ArrayList;

public class AliBankIdBean {


    public ArrayList<AliBankIdItem> items;

}
