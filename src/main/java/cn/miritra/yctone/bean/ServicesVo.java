/*
 * A titled group of ServicesList rows, built on BaseBean.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ServicesVo extends BaseBean {

    public String title;
    public List<ServicesList> servicesLists;
}
