/*
 * Shows the result screen after a payment. It picks the title, label and exit behaviour from the
 * "type" extra: "fabu_succeed" selects the publish texts, and any other value, including null,
 * selects the reward texts. initTitle stores the extra and initView reads it, so the title step
 * must run first. Tapping tv_succeed either notifies a running AnswersActivity through EventBus or
 * opens a new one, then closes this screen.
 */
package cn.miritra.yctone.activity.index.ask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

import org.greenrobot.eventbus.EventBus;

public class CommitSucceedActivity extends AppActivity {

    private ImageView ivSucceed;
    private TextView tvSucceed;
    private TextView tvType;
    private String type;
    private AnimationDrawable animationDrawable;

    @Override
    public Object getContentLayout() {
        return R.layout.act_aaa_commit_succeed;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        type = getIntent().getStringExtra("type");
        defTitleBar.setTitle("fabu_succeed".equals(type) ? "发布结果" : "打赏结果");
    }

    @Override
    public void initView(View view) {
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setText("fabu_succeed".equals(type) ? "发布成功" : "打赏成功");
        ivSucceed = (ImageView) findViewById(R.id.iv_succeed);
        tvSucceed = (TextView) findViewById(R.id.tv_succeed);
        tvSucceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if ("fabu_succeed".equals(type)) {
                        boolean isExits = false;
                        // Scans the activities tracked by BaseActivityUtils and stops at the first
                        // AnswersActivity, so isExits only records whether one exists.
                        for (Activity activity : BaseActivityUtils.getInstance().getActivities()) {
                            if (activity instanceof AnswersActivity) {
                                isExits = true;
                                break;
                            }
                        }
                        // When an AnswersActivity is already open, it receives the
                        // "article_delete_succeed" event and no second copy is started.
                        if (isExits) {
                            EventBus.getDefault().post("article_delete_succeed");
                        } else {
                            startActivity(new Intent(getAppActivity(), AnswersActivity.class));
                        }
                        finish();
                    } else {
                        // On the reward branch no screen is opened; "reply_delete_succeed" is
                        // posted and the screen closes.
                        EventBus.getDefault().post("reply_delete_succeed");
                        finish();
                    }
                } finally {
                    // Placed in finally so the click tracker is told of every tap, even one whose
                    // handling throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // The cast requires iv_succeed to hold an AnimationDrawable. Any other drawable throws
        // ClassCastException here, and a missing one fails on start().
        animationDrawable = (AnimationDrawable) ivSucceed.getDrawable();
        animationDrawable.start();
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    /**
     * Empty override that skips super, so the back key does nothing and the tv_succeed button is
     * the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
