/*
 * Shows one message's title, time and content from the MessageItem passed in the intent. initData
 * injects that item, and both initTitle and initView read it, so injection must happen first. A
 * missing item gives a default title and empty fields.
 */
package cn.miritra.yctone.supplier.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.bean.MessageItem;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

@Route(path = "/message/s/detail")
public class MessageDetailActivity extends AppActivity {
    @Autowired
    public MessageItem messageItem;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // MessageListActivity sets appTitle to its own title before opening this screen. A list
        // titled "系统" therefore yields "系统详情" here, and an empty appTitle falls back to "消息详情".
        if (messageItem != null && !TextUtils.isEmpty(messageItem.getAppTitle())) {
            titleBar.setTitle(messageItem.getAppTitle() + "详情");
        } else {
            titleBar.setTitle("消息详情");
        }
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_message_detail;
    }

    @Override
    public void initView(View view) {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTime = findViewById(R.id.tv_time);
        mTvContent = findViewById(R.id.tv_content);

        // With no item, the three text views keep whatever the layout gives them.
        if (messageItem != null) {
            mTvTitle.setText(messageItem.getTitle());
            // The creation time is formatted as month-day hour:minute, for example "03-07 14:05".
            mTvTime.setText(StringUtils.getTime(messageItem.getCreateTime(), "MM-dd HH:mm"));
            mTvContent.setText(messageItem.getContent());
        }
    }
}
