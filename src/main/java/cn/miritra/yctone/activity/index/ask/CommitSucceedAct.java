/*
 * Shows a result screen after a question is published or after a reward, with the "type" extra
 * choosing the texts, and plays a success animation. Back presses are ignored, so the tvSucceed
 * button is the only way to leave. For a publish result it posts "article_delete_succeed" when an
 * AnswersActivity is already open, and starts one otherwise. For a reward result it posts
 * "reply_delete_succeed", and both paths then finish.
 */
package cn.miritra.yctone.activity.index.ask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.utils.UIUtils;

import de.greenrobot.event.EventBus;

/**
 * 提交结果
 */
public class CommitSucceedAct extends TitleActivity {
    private TextView tvType;
    private ImageView ivSucceed;
    private TextView tvSucceed;
    private AnimationDrawable animationDrawable;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.act_aaa_commit_succeed;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected String getSimpleTitle() {
        // type is read here, and initViews uses it for the label and the button action.
        type = getIntent().getStringExtra("type");
        return "fabu_succeed".equals(type) ? "发布结果" : "打赏结果";
    }

    @Override
    protected void initViews() {
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setText("fabu_succeed".equals(type) ? "发布成功" : "打赏成功");
        ivSucceed = (ImageView) findViewById(R.id.iv_succeed);
        tvSucceed = (TextView) findViewById(R.id.tv_succeed);
        tvSucceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("fabu_succeed".equals(type)) {
                    boolean isOpend = false;
                    // Scans the open activities from UIUtils for an AnswersActivity so that a
                    // second one is not started.
                    for (Activity item : UIUtils.getOpenActivitys()) {
                        if (item instanceof AnswersActivity) {
                            isOpend = true;
                            break;
                        }
                    }
                    //问答页面已打开时只发通知，否则打开问答页面
                    if (isOpend) {
                        EventBus.getDefault().post("article_delete_succeed");
                    } else {
                        startActivity(new Intent(mContext, AnswersActivity.class));
                    }
                    finish();
                } else {
                    //回复结果
                    EventBus.getDefault().post("reply_delete_succeed");
                    finish();
                }
            }
        });

        // The image's drawable must be an AnimationDrawable in the layout, or this cast fails.
        animationDrawable = (AnimationDrawable) ivSucceed.getDrawable();
        animationDrawable.start();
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

    /**
     * The empty body swallows the back key.
     */
    @Override
    public void onBackPressed() {

    }
}
