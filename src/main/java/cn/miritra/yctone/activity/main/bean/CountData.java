/*
 * Holds a single integer count, a bare data holder.
 */
package cn.miritra.yctone.activity.main.bean;

public class CountData {


    public int count;

}
