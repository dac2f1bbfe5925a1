/*
 * Comment button for the live room. A click opens a bottom input dialog with the keyboard raised,
 * and pressing send hands the trimmed text to the registered CallBack and closes the dialog.
 */
package com.player.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.base.views.XClearEditText;
import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.player.ChatUtils;
import com.utils.TSUtil;

/**
 * 直播间发表评论
 */
public class EMSendTextView extends TextView {
    private CallBack mCallBack;
    private Context mContext;


    public EMSendTextView(Context context) {
        this(context, null);
    }

    public EMSendTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMSendTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String currentRoomId = ChatUtils.getInstance().getCurrentRoomId();
                    // Without a current chat room id there is nowhere to send, so a "chat room
                    // unavailable" toast is shown and no dialog opens.
                    if (TextUtils.isEmpty(currentRoomId)) {
                        TSUtil.show("聊天室不可用");
                        return;
                    }

                    // A new dialog is built on every click, and the context must be an Activity
                    // for the cast.
                    QuickDialog dialog = new QuickDialog.Builder((Activity) mContext).fromBottom(false).setContentView(R.layout.send_message).setIsDimEnabled(false).fullWidth().create();
                    XClearEditText et_content = dialog.getView(R.id.et_content);
                    dialog.setOnClickListener(R.id.tv_send, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String content = et_content.getText().toString().trim();
                                // Text that is empty after trimming, such as three spaces, leaves
                                // the dialog open and sends nothing. A non-empty send needs a
                                // callback registered through onClick(CallBack) beforehand.
                                if (!TextUtils.isEmpty(content)) {
                                    mCallBack.onClick(content + "");
                                    KeyBoardUtils.closeKeyBord(et_content);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                    dialog.show();
                    KeyBoardUtils.openKeyBord(et_content);
                } finally {
                    // Runs in finally so the click is reported even when the room check returns
                    // early.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Registers the receiver of sent text; despite its name, it does not perform a click.
     */
    public void onClick(final CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack {
        void onClick(String s);
    }
}
