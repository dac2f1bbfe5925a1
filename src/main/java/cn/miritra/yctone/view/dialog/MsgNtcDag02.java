/*
 * Inflates dag_msg_ntc02 in initView, finds the title, text and two buttons in initViews, and
 * attaches click handlers to the buttons in initEvents. The setters write into the views found in
 * initViews, so they work only after that method has run.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;

/**
 * A notice with a title, a text, a cancel button and a commit button. Both buttons dismiss;
 * commit also calls the OnCommitClickLinstener.
 */
public class MsgNtcDag02 extends BaseDialog {
    private TextView mTvTitle;
    private TextView mTvText;
    private Button mBtnCancel;
    private Button mBtnCommit;
    private OnCommitClickLinstener mLinstener;

    public MsgNtcDag02(Activity act) {
        super(act);
    }

    @Override
    public View initView() {
        return View.inflate(mAct, R.layout.dag_msg_ntc02, null);
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.id_pop_tv_title);
        mTvText = (TextView) findView(R.id.dag_tv_text);
        mBtnCancel = (Button) findView(R.id.dag_cancel);
        mBtnCommit = (Button) findView(R.id.dag_commit);
    }

    @Override
    public void initEvents() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener runs.
                dismiss();
                if (mLinstener != null) {
                    mLinstener.commitClick();
                }
            }
        });
    }

    public void setTitleText(String text) {
        // A null text leaves the layout's own text in place.
        if (text != null) {
            mTvTitle.setText(text);
        }
    }

    public void setText(String text) {
        if (text != null) {
            mTvText.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (text != null) {
            mBtnCancel.setText(text);
        }
    }

    /**
     * Passing null removes the listener, so commit then only dismisses.
     */
    public void setOnCommitClickLinstener(OnCommitClickLinstener linstener) {
        mLinstener = linstener;
    }

    public interface OnCommitClickLinstener {
        void commitClick();
    }
}
