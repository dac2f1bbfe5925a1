/*
 * Dialog base that applies a shared theme. In onCreate it sets the subclass layout and then calls
 * handleView, so lookups in handleView find the inflated content.
 */
package cn.miritra.yctone.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.miritra.yctone.R;

public abstract class BaseDialog extends Dialog {

    public Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.baseDialogTheme);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        handleView();
    }

    public View findView(int rId) {
        return findViewById(rId);
    }


    public abstract int getLayoutId();

    public abstract void handleView();

}
