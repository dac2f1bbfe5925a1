/*
 * Flyco-based dialog at 0.85 width scale that shows a message from dag_validate_failed, with one
 * button that dismisses it; setMsg fills the message text.
 */
package cn.miritra.yctone.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class ValidateFailedDag extends com.flyco.dialog.widget.base.BaseDialog<ValidateFailedDag> {

    public ValidateFailedDag(Context context) {
        super(context);
    }

    private TextView mTvMsg;

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        // The view is inflated and wired here, so mTvMsg stays null until the library calls
        // onCreateView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dag_validate_failed, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mTvMsg = (TextView) view.findViewById(R.id.m_tv_content);
        view.findViewById(R.id.m_tv_commit).setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void setUiBeforShow() {

    }

    public void setMsg(String msg) {
        // Before onCreateView, or for an empty msg, the call is ignored and the layout's own text
        // stays.
        if (mTvMsg != null && !BaseStringUtils.isEmpty(msg)) {
            mTvMsg.setText(msg);
        }
    }
}
