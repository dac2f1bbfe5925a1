/*
 * Screen for adding a team member that shows a tappable avatar image. Setup goes through the
 * TitleActivity hooks: initDatas creates the shared click listener, initViews finds the avatar
 * view, and initEvents attaches the listener to it. When a picker result comes back with request
 * code 112 and a bitmap extra, onActivityResult shows that bitmap in the avatar view and also
 * hands it to the popup.
 */
package cn.miritra.yctone.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.view.pop.AvatarPop;

public class AddTeamMember extends TitleActivity {

    private ImageView mIvAddIcon;
    private AvatarPop pop;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_team_member;
    }

    @Override
    protected void initDatas() {
        // The listener is created here and attached in initEvents, so this hook has to run before
        // initEvents or the icon would get a null listener.
        mLinstener = new MyClickLinstener();
    }

    @Override
    protected String getSimpleTitle() {
        // Besides returning the title, this hides the base class's right-hand icon as a side
        // effect.
        mIvRight.setVisibility(View.GONE);
        return "添加新成员";
    }

    @Override
    protected void initViews() {

        mIvAddIcon = (ImageView) findViewById(R.id.id_iv_add_meber_icon);

    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        mIvAddIcon.setOnClickListener(mLinstener);
    }

    @Override
    protected void initNet() {
    }

    public void addMeberIcon() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 112 is handled here; every other code goes straight through to the
        // superclass call below.
        switch (requestCode) {
            case 112:
                if (data != null) {
                    // 根据返回数据data,手动设置ImageView图片
                    Bundle extras = data.getExtras();
                    // 直接获得内存中保存的， bitmap 数据
                    Bitmap mBitmap = (Bitmap) extras.getParcelable("data");
                    if (mBitmap != null) {
                        if (mIvAddIcon != null) {
                            mIvAddIcon.setImageBitmap(mBitmap);
                        }
                        // The same bitmap is passed to the popup as well as shown locally, so both
                        // views show the same picture.
                        pop.setPicToView(mBitmap);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private MyClickLinstener mLinstener;

    private class MyClickLinstener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks are routed by view id, so one listener instance can serve several views.
            switch (v.getId()) {
                case R.id.id_iv_add_meber_icon:
                    addMeberIcon();
                    break;
            }
        }
    }

}
