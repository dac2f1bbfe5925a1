/*
 * Serializable icon and action string pair, listed in TitleData icons.
 */
package cn.miritra.yctone.h5;

import java.io.Serializable;

public class H5Action implements Serializable {
    public String icon;
    public String action;
}
