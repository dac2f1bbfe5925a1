/*
 * Registers the JPush alias "0" for this device and keeps retrying it while the SDK answers with
 * code 6002. setTags clears the stored MSG_SET_ALIAS flag and makes the first request. The
 * callback sets the flag on code 0 and, while it is still false on code 6002, posts a message
 * delayed by one minute; the handler then clears the flag and asks again. mContext must be set by
 * setTags before either runs.
 */
package cn.miritra.yctone.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.utils.LG;

import java.util.Set;

public class PushUtils {

	// 设置别名
	private static final int MSG_SET_ALIAS = 1001;
	private static Context mContext;

	@SuppressLint("HandlerLeak")
	private static final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LG.e("================msg.what==========" + msg.what);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// 重新设置别名为0
				SPUtils.putBoolean(mContext, "MSG_SET_ALIAS", false);
				JPushInterface.setAlias(mContext, "0", mAliasCallback);
				break;
			default:
				break;
			}
		};
	};

	private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				// 设置成功
				SPUtils.putBoolean(mContext, "MSG_SET_ALIAS", true);
				break;
			case 6002:
				// 未设置成功时一分钟后重试
				boolean flag = SPUtils.getBoolean(mContext, "MSG_SET_ALIAS", false);
				// The retry is skipped when an earlier request has already succeeded, so the
				// one-minute loop stops after code 0.
				if (!flag) {
					mHandler.sendEmptyMessageDelayed(MSG_SET_ALIAS, 60 * 1000);
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Must be called before any callback or retry, because the callback and the handler both read
	 * mContext.
	 */
	public static void setTags(Context context) {
		mContext = context;
		LG.e("===================setTags==================");
		SPUtils.putBoolean(context, "MSG_SET_ALIAS", false);
		// 设置默认别名为0
		JPushInterface.setAlias(mContext, "0", mAliasCallback);
	}
}
