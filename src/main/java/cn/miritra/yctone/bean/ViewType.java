/*
 * Implemented by items that report an integer view type.
 */
package cn.miritra.yctone.bean;

public interface ViewType {
    public int getViewType();
}
