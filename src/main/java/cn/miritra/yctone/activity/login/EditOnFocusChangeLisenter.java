/*
 * Colours a separate view, such as an underline, with the primary colour while its edit field has
 * focus and with the b8b8b8 colour otherwise.
 */
package cn.miritra.yctone.activity.login;

import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.ClearEditText;

/**
 * 点击输入框下划线的颜色
 */
public class EditOnFocusChangeLisenter implements ClearEditText.OnEidtFocusChangeListener {

    private View targetView;

    public EditOnFocusChangeLisenter(View targetView){
        this.targetView = targetView;
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        targetView.setBackgroundColor(targetView.getContext().getResources().getColor(hasFocus?R.color.colorPrimary:R.color.b8b8b8));
    }
}
