/*
 * Screen that only supplies the crop-image layout to TitleActivity. All of its setup hooks are
 * empty, and it returns null as its title.
 */
package cn.miritra.yctone.activity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;

public class ClipImageAct extends TitleActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.crop_image_layout_mdf;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }

    @Override
    protected String getSimpleTitle() {
        return null;
    }
}
