/*
 * Screen for writing a reply or an answer to an ask request. The caller opens it with
 * startActivityForResult, which packs the AskRequest, a type and a name into the intent under
 * request code 110. initData unpacks them, and initTitle builds a two-line title from type and
 * name, so it needs initData to have run first. A text watcher keeps a remaining-characters
 * counter and the couldCommit flag up to date. When the flag is true, the title icon copies the
 * text into the request and sends it through AskAnswerPresenter.reply_article_detail. On success
 * the keyboard is hidden, result code 110 is set and the screen closes.
 */
package cn.miritra.yctone.activity.index.ask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.presenter.AskAnswerPresenter;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.bean.ask.AskBaseData;
import cn.miritra.yctone.bean.ask.AskRequest;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

public class CommitAnswerActivity extends AppActivity {
    private EditText etDes;
    /**
     * Intent extra keys. initData reads back the same three keys that startActivityForResult
     * writes.
     */
    public static final String STR_askAnswerReq = "askAnswerReq";
    public static final String STR_type = "type";
    public static final String STR_name = "name";
    private String name;
    private int type;
    private AskRequest askAnswerReq;
    private boolean couldCommit;
    private TextView mTvTotal;

    /**
     * Request code 110 here matches the result code set on success, so the caller can test either
     * value.
     */
    public static void startActivityForResult(Activity activity, AskRequest askAnswerReq, int type, String name) {
        Intent intent = new Intent(activity, CommitAnswerActivity.class);
        intent.putExtra(STR_askAnswerReq, askAnswerReq);
        intent.putExtra(STR_type, type);
        intent.putExtra(STR_name, name);
        activity.startActivityForResult(intent, 110);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_aaa_commit_answer;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request object comes back from the intent as a Serializable. Its content field is
        // overwritten on submit.
        askAnswerReq = (AskRequest) getIntent().getSerializableExtra(STR_askAnswerReq);
        type = getIntent().getIntExtra(STR_type, 0);
        name = getIntent().getStringExtra(STR_name);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // type 0 gives the "回复" heading and any other value gives "回答". The name goes on a second
        // line after the newline.
        SpannableStringBuilder ssb = new SpannableStringBuilder(type == 0 ? "回复\n" : "回答\n");
        // Concatenating with an empty string turns a missing name extra into the text "null".
        SpannableString spannableString = new SpannableString("" + name);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with dip=true makes the name 12dp, in grey #aaaaaa, beneath the larger
        // heading.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);
        titleBar.setTitle(ssb);
        // The activity title receives only the plain text of the builder, without its colour and
        // size spans.
        setTitle("" + ssb);
        titleBar.addRightIcons(R.drawable.ct_0010_sel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Submits only when the box is non-empty. A tap on an empty box does nothing
                    // apart from the ClickAspect report.
                    if (couldCommit) {
                        askAnswerReq.content = etDes.getText().toString();
                        AskAnswerPresenter.reply_article_detail(getAppActivity(), askAnswerReq, new DialogCallback<AskBaseData>(getAppActivity()) {
                            @Override
                            public void onSucceed(BaseResponseHead head, AskBaseData result) {
                                // Runs only after the request succeeds. The keyboard is closed
                                // before finish, and result 110 tells the caller to refresh.
                                closeKeyBord();
                                setResult(110);
                                finish();
                            }
                        });
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        mTvTotal = (TextView) findViewById(R.id.tv_totalCounmt);
        etDes = (EditText) findViewById(R.id.et_des);
        etDes.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    couldCommit = false;
                    // Empty text resets the counter to the full allowance of 400.
                    mTvTotal.setText("剩余400字");
                } else {
                    // Remaining count is 400 minus the current length. For example, 15 characters
                    // show "剩余385字".
                    mTvTotal.setText("剩余" + (400 - s.length()) + "字");
                    couldCommit = true;
                }
            }
        });
    }

}
