/*
 * A confirmation dialog built from R.layout.dia_logis_confirm whose label, title and button texts
 * come from overridable hook methods with fixed defaults. handleView looks up the views, fills
 * them from those hooks and wires both buttons. OK runs the subclass's afterOkClick and then
 * dismisses, while Cancel only dismisses.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.BaseDialog;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public abstract class NormalDialg extends BaseDialog {

    public NormalDialg(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dia_logis_confirm;
    }

    /**
     * Returning an empty string leaves the label at whatever visibility the layout gives it, since
     * handleView forces it visible only for non-empty text.
     */
    public String setLabel() {
        return "温馨提示";
    }

    public String setDialogTitle() {
        return "确定收到该订单产品？";
    }

    public String setOkText() {
        return "确定";
    }

    public String setCancleText() {
        return "取消";
    }

    @Override
    public void handleView() {
        Button mbtnOk = (Button) findView(R.id.btn_ok);
        Button mbtnCancel = (Button) findView(R.id.btn_cancel);
        TextView mTvTitle = (TextView) findView(R.id.tv_title);
        TextView mTvlabel = (TextView)findView(R.id.tv_label);
        mTvlabel.setText(setLabel());
        // setLabel is called a second time here, so an override should return the same value on
        // each call.
        if(!BaseStringUtils.isEmpty(setLabel())){
            mTvlabel.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(setDialogTitle());
        mbtnOk.setText(setOkText());
        mbtnCancel.setText(setCancleText());
        mbtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If afterOkClick throws, dismiss is skipped and the dialog stays open, while the
                // finally block still reports the click to ClickAspect.
                try {
                    afterOkClick();
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        findView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Runs on the OK click, before the dialog is dismissed.
     */
    public abstract void afterOkClick();

}
