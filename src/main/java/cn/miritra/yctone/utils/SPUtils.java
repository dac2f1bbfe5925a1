/*
 * Extends BaseSPUtils with storage of the user info and the support IM info, and with a clear that
 * keeps the selected server environment. saveUserInfo also reports the user's businessId to
 * MiriTraConfigure before caching.
 */
package cn.miritra.yctone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.miritra.base.app.bean.UserInfo;
import com.miritra.track.configure.MiriTraConfigure;
import com.utils.BaseSPUtils;
import com.utils.Keys;

/**
 * 保存和读取配置的
 */
public class SPUtils extends BaseSPUtils {

	/**
	 * 缓存用户信息
	 */
	public static void saveUserInfo(UserInfo userInfo) {
		try {
			// Failures in the tracking login, including a null userInfo, are only printed, so
			// caching still runs.
			MiriTraConfigure.getInstance().login(userInfo.businessId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		BaseSPUtils.putObject(Keys.userinfo, userInfo);
	}

	/**
	 * 缓存客服IM信息
	 */
	public static void saveAdminIMInfo(cn.miritra.yctone.bean.AdminIMInfo adminIMInfo) {
		BaseSPUtils.putObject("adminIMInfo", adminIMInfo);
	}

	/**
	 * The stored customer-service IM info, or an empty one when none was saved.
	 */
	public static cn.miritra.yctone.bean.AdminIMInfo getAdminIMInfo() {
		cn.miritra.yctone.bean.AdminIMInfo info = BaseSPUtils.getObject("adminIMInfo", cn.miritra.yctone.bean.AdminIMInfo.class);
		// Never returns null; an empty AdminIMInfo stands in when nothing was saved.
		return info == null ? new cn.miritra.yctone.bean.AdminIMInfo() : info;
	}

	/**
	 * 清除sp值
	 */
	public static void clear(Context context) {
		// 备份IP切换环境
		int position = BaseSPUtils.getInt(context, Keys.IPSwitching, Keys.position);
		SharedPreferences preferences = BaseSPUtils.getSharedPreferences(context);
		if (preferences == null)
			return;
		// commit writes synchronously, so the clear is done before the index is restored.
		preferences.edit().clear().commit();

		// 恢复IP切换环境
		BaseSPUtils.putInt(context, Keys.IPSwitching, position);
	}
}
