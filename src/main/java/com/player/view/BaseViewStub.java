/*
 * Base for lazily inflated panels: subclasses may give a layout (-1 keeps the stub's own) and
 * cache child views from the root passed to findViewById.
 */
package com.player.view;

import android.view.View;
import android.view.ViewStub;

import com.utils.LG;

public abstract class BaseViewStub {
    public int getLayoutResource(){
        return -1;
    }


    public abstract void findViewById(View inflate);

    private ViewStub mViewStub;

    public BaseViewStub(ViewStub mViewStub) {
        this.mViewStub = mViewStub;
    }

    public void setVisibility(int visibility){
        try {
            if(getLayoutResource() !=-1) {
                this.mViewStub.setLayoutResource(getLayoutResource());
            }
            // Only the first call inflates; later calls throw here and are logged, so only the
            // visibility change below applies.
            View inflate = this.mViewStub.inflate();
            inflate.setClickable(true);
            findViewById(inflate);
        }catch (Exception e){
            LG.e("BaseViewStub->>inflate->>>Exception");
        }

        try {
            this.mViewStub.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
