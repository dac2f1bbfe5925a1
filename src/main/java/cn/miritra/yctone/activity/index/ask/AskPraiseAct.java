/*
 * Report screen for a reply: it shows a preview of the reply with clickable names, a coloured
 * label naming the reported user, a tag flow of four reason chips and a description box. The
 * description watcher sets couldCommit and swaps the check icon, and tapping the icon only closes
 * the screen when couldCommit is set. initNet is empty and nothing is sent from this code.
 */
package cn.miritra.yctone.activity.index.ask;

import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UrlUtils;
import cn.miritra.yctone.view.SpannableClickable;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc :  举报回复内容
 */
public class AskPraiseAct extends TitleActivity {
    private EditText etDes;
    /**
     * Set only by the description watcher: true while the field holds any text.
     */
    private boolean couldCommit;
    private TagFlowLayout mTabLayout;
    private TextView commentTv;
    private TextView tvName;
    private TagAdapter<BaseBean> mTagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_ask_praise;
    }

    @Override
    protected void initDatas() {
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.ct_group_sel_no);
        // The icon starts in its inactive image and stays inert until text is entered.
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couldCommit) {
                    finish();
                }
            }
        });
    }

    @Override
    protected String getSimpleTitle() {
        return "举报";
    }

    @Override
    protected void initViews() {
        commentTv = (TextView) findViewById(R.id.commentTv);
        etDes = (EditText) findViewById(R.id.et_des);
        mTabLayout = (TagFlowLayout) findViewById(R.id.m_tab_layout);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void setViewDatas() {
        // Four beans give four chips; getView ignores the bean, so every chip gets the same label
        // inflated from tv_server_retrun.
        List<BaseBean> data = new ArrayList<>();
        data.add(new BaseBean());
        data.add(new BaseBean());
        data.add(new BaseBean());
        data.add(new BaseBean());
        mTagAdapter = new TagAdapter<BaseBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, BaseBean bean) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_server_retrun, mTabLayout, false);
                tv.setText("测试按键啊");
                return tv;
            }
        };
        mTabLayout.setAdapter(mTagAdapter);


        String name = "测试用户甲";
        String toReplyName = "测试用户乙";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(name));//若想给名字添加一些改变可在此处设置
        // The reply target and the word between the names are added only when toReplyName is
        // non-empty, giving "name 回复 target: content", otherwise "name: content".
        if (!TextUtils.isEmpty(toReplyName)) {
            builder.append(" 回复 ");
            //被回复人的名字
            builder.append(setClickableSpan(toReplyName));
        }
        // 内容冒号
        builder.append(": ");
        String contentBodyStr = "今天是个好日子";
        // The content goes through UrlUtils.formatUrlString before it is appended after the colon.
        builder.append(UrlUtils.formatUrlString(contentBodyStr));

        //内容回复
        commentTv.setText(builder);


        SpannableString spannableString = new SpannableString("景甜");
        // The name in the heading is coloured across its full length, between the fixed words on
        // either side.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5F80A7)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvName.setText(new SpannableStringBuilder("举报").append(spannableString).append("的回答"));

        etDes.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // An empty field deactivates the check icon and any text activates it; whitespace
                // counts as text.
                if (TextUtils.isEmpty(s)) {
                    couldCommit = false;
                    mIvRight.setImageResource(R.drawable.ct_group_sel_no);
                } else {
                    couldCommit = true;
                    mIvRight.setImageResource(R.drawable.ct_group_sel);
                }
            }
        });
    }

    @Override
    protected void initEvents() {

    }


    @Override
    protected void initNet() {
    }


    @NonNull
    private SpannableString setClickableSpan(final String textStr) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new SpannableClickable(R.color.color_5F80A7) {
            @Override
            public void onClick(View widget) {
                TSUtil.show(textStr + " &id = ", 0);
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

}
