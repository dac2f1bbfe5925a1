package easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

import cn.miritra.yctone.R;

/**
 * One message row of the chat list. A subclass inflates its layout (onInflatView), finds its
 * views (onFindViewById) and fills them from the message (onSetUpView); a tap on the row is its
 * bubble click. The avatar and nickname views are R.id.iv_userhead and R.id.tv_userid of the row
 * layout, or detached views when the layout has none.
 */
public abstract class EaseChatRow extends LinearLayout {

    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    protected ImageView userAvatarView;
    protected TextView usernickView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        onInflatView();
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        if (userAvatarView == null) {
            userAvatarView = new ImageView(context);
        }
        usernickView = (TextView) findViewById(R.id.tv_userid);
        if (usernickView == null) {
            usernickView = new TextView(context);
        }
        onFindViewById();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
        onSetUpView();
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    /**
     * Called when the message's send status changes.
     */
    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
