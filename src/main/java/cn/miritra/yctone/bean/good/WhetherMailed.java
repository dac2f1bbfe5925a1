package cn.miritra.yctone.bean.good;

import java.io.Serializable;

/**
 * mailed is false and mailedMsg is null until set.
 */
public class WhetherMailed implements Serializable {
    public String enabled; // "1": the shipping area row is shown
    public boolean mailed;
    public String mailedMsg;
}
