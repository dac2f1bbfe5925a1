/*
 * Serializable wrapper carrying a BaseFmt subclass, so JumpUtil can hand a fragment class to
 * CommonActivity as an Intent extra.
 */
package cn.miritra.yctone.activity.comm;

import cn.miritra.yctone.base.BaseFmt;

import java.io.Serializable;

public class ActivityParams implements Serializable {
    private Class<? extends BaseFmt> mFragmentClazz;

    public ActivityParams(Class<? extends BaseFmt> mFragmentClazz) {
        this.mFragmentClazz = mFragmentClazz;
    }

    public Class<? extends BaseFmt> getFragmentClazz() {
        return mFragmentClazz;
    }

}
