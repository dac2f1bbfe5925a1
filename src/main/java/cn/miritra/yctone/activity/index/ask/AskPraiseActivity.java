/*
 * Report screen: it shows a row of tags, a sample comment line with clickable names, a name label
 * and a description box. Typing in the box flips the couldCommit flag and re-adds the title bar's
 * right icon, using the selected drawable when there is text and the unselected one when there is
 * none. Tapping that icon finishes the activity only while the flag is true. Every click handler
 * reports the clicked view to ClickAspect inside a finally block.
 */
package cn.miritra.yctone.activity.index.ask;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.SpannableClickable;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

public class AskPraiseActivity extends AppActivity {
    private TextView tvName, commentTv;
    private TagFlowLayout mTabLayout;
    private TagAdapter<BaseBean> mTagAdapter;
    private EditText etDes;
    /**
     * True while the description box holds at least one character. Only the text watcher sets it,
     * and every right-icon click handler reads it at the moment of the tap.
     */
    private boolean couldCommit;

    @Override
    public Object getContentLayout() {
        return R.layout.act_ask_praise;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("举报");
        // The first icon uses the unselected drawable because the description starts empty, so
        // tapping it does nothing until text is typed.
        titleBar.addRightIcons(R.drawable.ct_group_sel_no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (couldCommit) {
                        finish();
                    }
                } finally {
                    // Placed in finally so the click reaches ClickAspect whether or not the
                    // activity finishes.
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        commentTv = (TextView) findViewById(R.id.commentTv);
        etDes = (EditText) findViewById(R.id.et_des);
        mTabLayout = (TagFlowLayout) findViewById(R.id.m_tab_layout);
        tvName = (TextView) findViewById(R.id.tv_name);

        // Four default BaseBean items give the flow layout four tags. The adapter ignores the bean
        // and gives every tag the same text.
        List<BaseBean> tags = new ArrayList<>();
        tags.add(new BaseBean());
        tags.add(new BaseBean());
        tags.add(new BaseBean());
        tags.add(new BaseBean());
        mTagAdapter = new TagAdapter<BaseBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, BaseBean data) {
                // The tag view is inflated against mTabLayout but not attached (false), so the tag
                // layout's params are resolved without adding it to the parent here.
                TextView tvServerTag = (TextView) getLayoutInflater().inflate(R.layout.tv_server_retrun, mTabLayout, false);
                tvServerTag.setText("测试按键啊");
                return tvServerTag;
            }
        };
        mTabLayout.setAdapter(mTagAdapter);
        // Builds "name 回复 name: content". Both names are clickable spans from setClickableSpan,
        // and the content passes through StringUtils.formatUrlString before it is appended.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(setClickableSpan("小明"));
        if (!TextUtils.isEmpty("小红")) {
            ssb.append(" 回复 ");
            ssb.append(setClickableSpan("小红"));
        }
        ssb.append(": ");
        String content = "今天是个好日子";
        ssb.append(StringUtils.formatUrlString(content));
        commentTv.setText(ssb);
        SpannableString spannableString = new SpannableString("景甜");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5F80A7)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvName.setText("举报" + spannableString + "的回答");
        etDes.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Fires on every edit. Clearing the last character takes this branch again, so the
                // flag drops back to false and the unselected icon is added.
                if(TextUtils.isEmpty(s)){
                    couldCommit = false;
                    mTitleBar.addRightIcons(R.drawable.ct_group_sel_no, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (couldCommit) {
                                    finish();
                                }
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                }else{
                    // Any non-empty text, even a single space, enables finishing and switches to
                    // the selected icon.
                    couldCommit = true;
                    mTitleBar.addRightIcons(R.drawable.ct_group_sel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (couldCommit) {
                                    finish();
                                }
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Wraps textStr in a SpannableClickable coloured with color_5F80A7 over its whole length, from
     * 0 to length(). Tapping the span shows a toast of the text followed by " &id = ". It builds
     * both names in the comment line.
     */
    @NonNull
    private SpannableString setClickableSpan(final String textStr) {
        SpannableString sb = new SpannableString(textStr);
        sb.setSpan(new SpannableClickable(R.color.color_5F80A7) {
            @Override
            public void onClick(View widget) {
                try {
                    TSUtil.show(textStr + " " + "&id = ", 0);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(widget);
                }
            }
        }, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
