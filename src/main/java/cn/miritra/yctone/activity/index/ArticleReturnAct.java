/*
 * Lets the user write a reply to an article and send it from the title bar's right-hand button.
 * The article id, the user being replied to and a ListItem arrive through the Intent. initDatas
 * builds the post URL from the id, and ping checks the text before articleReply posts it. A reply
 * whose response head code is "1" is posted on EventBus, confirmed with a toast, and closes the
 * screen.
 */
package cn.miritra.yctone.activity.index;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.ZYArticleReplyBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

public class ArticleReturnAct extends TitleActivity {
    /**
     * bbsArticleList  某个点  用户
     */
    public static final String USER_ID = "userId";

    private EditText mEtPing;

    private String articleId;
    private String toUserId;
    private String replayCreateUrl;
    private ListItem mListItem;

    @Override
    protected int getLayoutId() {
        return R.layout.act_article_return;
    }

    @Override
    protected void initDatas() {
        articleId = getIntent().getStringExtra("articleId");
        toUserId = getIntent().getStringExtra(USER_ID);
        mListItem = (ListItem) getIntent().getSerializableExtra("listItem");

        if (!StringUtils.isEmpty(articleId)) {
            // Without an article id no URL is built, and ping then ignores the send tap without
            // any message.
            replayCreateUrl = Keys.BASE_URL + "/mapi/bbsArticleReply/create/" + articleId + ".json";
        }

    }

    @Override
    protected void initViews() {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("发送");
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTvRight.setTextColor(UIUtils.getColor(R.color.c_99));

        mEtPing = (EditText) findViewById(R.id.m_et_ping);

    }

    @Override
    protected String getSimpleTitle() {
        return "评论";
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        // 点击发送
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ping();
            }
        });

    }

    @Override
    protected void initNet() {

    }


    /**
     * 点击发送
     */
    private void ping() {
        String replyStr = mEtPing.getText().toString();
        // Only a truly empty string is refused; whitespace-only text is still sent.
        if (TextUtils.isEmpty(replyStr)) {
            TSUtil.show("评论内容为空");
        } else {
            if (!StringUtils.isEmpty(replayCreateUrl)) {

                articleReply(replyStr);

            }
        }
    }

    /**
     * 发表回复
     *
     * @param reply
     */
    protected void articleReply(String reply) {
        // mListItem must have been passed in the Intent, because its parentId goes into the
        // request body. The body is built twice: once for the log and once for the post.
        LG.i("=====__"+ JsonUtils.getReplyData(mListItem.parentId, reply, toUserId));
        OkUtils.post(replayCreateUrl, JsonUtils.getReplyData(mListItem.parentId, reply, toUserId), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onBefore() {
                // The progress dialog is used only when it exists: it is shown here and dismissed
                // in onAfter.
                if (dialog != null) {
                    dialog.setText("正在发表评论...");
                    dialog.show();
                }
            }

            @Override
            public void onAfter() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                parseReplyJson(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // A failure shows a default toast and leaves the typed text in place, so sending
                // can be retried.
                TSUtil.show();
            }
        });
    }

    /**
     * 处理回复的json
     *
     * @param json
     */
    private void parseReplyJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            ZYArticleReplyBean result = GsonUtils.json2Bean(json, ZYArticleReplyBean.class);
            // Any other code, or an empty response, leaves the screen open with no message.
            if (result != null && result.head != null && "1".equals(result.head.code)) {
                // Posting the parsed reply bean lets any EventBus subscriber for that type react
                // to it.
                EventBus.getDefault().post(result);
                TSUtil.show("评论成功");
                finish();
            }
        }
    }
}
