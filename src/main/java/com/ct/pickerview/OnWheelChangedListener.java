/*
 * Callback for a wheel's selection change, passing old and new values.
 */
package com.ct.pickerview;

/**
 * 选择后，选中项改变监听
 */
public interface OnWheelChangedListener {

    public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
