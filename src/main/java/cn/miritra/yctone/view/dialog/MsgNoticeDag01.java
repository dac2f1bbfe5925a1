/*
 * Notice dialog showing a title, a body text and a single button that only closes it; callers fill
 * in the texts through setText and setTitle.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;

public class MsgNoticeDag01 extends BaseDialog {
    private TextView mTvTitle;
    private TextView mTvText;
    private Button mBtnCommit;

    public MsgNoticeDag01(Activity act) {
        super(act);
    }

    @Override
    protected View initView() {
        return View.inflate(mAct, R.layout.dag_msg_ntc01, null);
    }

    @Override
    protected void initViews() {
        mTvText = (TextView) mView.findViewById(R.id.dag_tv_text);
        mBtnCommit = (Button) findView(R.id.dag_commit);
        mTvTitle = (TextView) findView(R.id.id_pop_tv_title);

    }

    public void setText(String text) {
        // Does nothing when the view is not yet bound or the text is null, so passing null keeps
        // the current text.
        if (mTvText != null) {
            if (text != null) {
                mTvText.setText(text);
            }
        }
    }

    public void setTitle(String text) {
        if (mTvTitle != null) {
            if (text != null) {
                mTvTitle.setText(text);
            }
        }
    }

    @Override
    protected void initEvents() {
        mBtnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
