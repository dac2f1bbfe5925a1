/*
 * Response holder with a BaseHead header and a list of Cityinfo entries.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class AreaListBean  {


   public BaseHead head;

   public List<Cityinfo> data;
}
