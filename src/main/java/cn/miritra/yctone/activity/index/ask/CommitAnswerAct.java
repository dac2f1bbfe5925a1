/*
 * Form for writing an answer or a reply, opened with an AskRequest, a type and a target name from
 * the intent. The two-line title shows the action over the name; a watcher tracks the remaining
 * characters and enables the send icon. Sending fills the request's content and calls
 * reply_article_detail with a progress dialog; on success the keyboard closes, result code 110 is
 * set and the screen finishes, while a false result shows the raw response text.
 */
package cn.miritra.yctone.activity.index.ask;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.TSUtil;

/**
 * Desc : 提交回答或回复
 */
public class CommitAnswerAct extends TitleActivity {
    private EditText etDes;
    private boolean couldCommit;
    private TextView mTvTotal;
    private AskRequest askAnswerReq;
    /**
     * 0 回复 1 回答
     */
    private int type;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.act_aaa_commit_answer;
    }

    @Override
    protected void initDatas() {
        // The request must arrive in the intent already holding the target ids; only content is
        // filled here.
        askAnswerReq = (AskRequest) getIntent().getSerializableExtra("askAnswerReq");
        // A missing type defaults to 0, the reply wording.
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        SpannableStringBuilder builder = new SpannableStringBuilder(type == 0 ? "回复\n" : "回答\n");

        // Concatenating with an empty string turns a missing name into the text "null" rather than
        // failing.
        SpannableString spanna = new SpannableString("" + name);
        spanna.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), 0, spanna.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The name is drawn grey at 12dp (the true flag means dip units) below the action word.
        spanna.setSpan(new AbsoluteSizeSpan(12, true), 0, spanna.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanna);

        // Multi-line mode is needed for the newline in the builder to show the name on a second
        // line.
        mTvTitle.setSingleLine(false);
        mTvTitle.setText(builder);
        mIvRight1.setVisibility(View.VISIBLE);
        mIvRight1.setImageResource(R.drawable.ct_0010_no);
        mIvRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couldCommit) {
                    // The text is read at tap time and the dialog stays up until either network
                    // callback dismisses it.
                    askAnswerReq.content = etDes.getText().toString();
                    dialog.show();
                    ajson.reply_article_detail(askAnswerReq);
                }
            }
        });
    }

    @Override
    protected String getSimpleTitle() {
        return "";
    }

    @Override
    protected void initViews() {
        mTvTotal = (TextView) findViewById(R.id.tv_totalCounmt);
        etDes = (EditText) findViewById(R.id.et_des);
        etDes.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    couldCommit = false;
                    mIvRight1.setImageResource(R.drawable.ct_0010_no);
                    mTvTotal.setText("剩余400字");
                } else {
                    // The counter is computed without clamping: 150 characters shows 250 left, and
                    // 410 would show -10.
                    int total = 400;
                    mTvTotal.setText("剩余" + (total - s.length()) + "字");
                    couldCommit = true;
                    mIvRight1.setImageResource(R.drawable.ct_0010_sel);
                }
            }
        });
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
    public void netRequestFialed() {
        super.netRequestFialed();
        dialog.dismiss();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        dialog.dismiss();
        if (obj instanceof Boolean) {
            Boolean result = (Boolean) obj;
            if (result) {
                KeyBoardUtils.closeInputMethod(mContext);
                // AnswerDetailAct checks for this code together with request code 110 before
                // reloading.
                setResult(110);
                finish();
            } else {
                TSUtil.show(json);
            }

        }
    }
}
