/*
 * Named group of AttrBean options; the constructor creates an empty list so options can be added
 * at once.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttrsBean implements Serializable
{
    public AttrsBean(String name)
    {
        this.name = name;
        mAttrBeans = new ArrayList<>();
    }

    public int statu;
    public List<AttrBean> mAttrBeans;
    public String name;
}
