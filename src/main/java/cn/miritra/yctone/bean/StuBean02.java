/*
 * An adapter item built with BaseBean value 2 that holds Child entries in a list that starts
 * empty. It also implements Serializable.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class StuBean02 extends BaseBean implements Serializable{
    public ArrayList<Child> children = new ArrayList<>();

    public StuBean02() {
        super(2);
    }
}
