package com.ct.pickerview;

/**
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener {
    //开始滚动
    public abstract void onScrollingStarted(WheelView wheel);
    //结束滚动
    public abstract void onScrollingFinished(WheelView wheel);
}
