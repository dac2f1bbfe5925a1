package cn.miritra.yctone.bean.good;

/**
 * mailed is false and mailedMsg is null until set.
 */
public class WhetherMailed {
    public boolean mailed;
    public String mailedMsg;
}
