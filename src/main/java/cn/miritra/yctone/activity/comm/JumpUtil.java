/*
 * Starts CommonActivity with the target fragment class wrapped in ActivityParams under the
 * "PARAMS" extra, plus either a title string or a caller's Bundle; a null activity makes either
 * call a silent no-op.
 */
package cn.miritra.yctone.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.miritra.yctone.base.BaseFmt;

public class JumpUtil {

	public static void jumpToFragment(Activity mActivity,Class<? extends BaseFmt> clazz,String title){
		if(mActivity!=null){
			ActivityParams params=new ActivityParams(clazz);
			Intent intent = new Intent(mActivity, CommonActivity.class);
			intent.putExtra("PARAMS", params);
			intent.putExtra("title", title);
			mActivity.startActivity(intent);
		}
	}

	public static void jumpToFragment(Activity mActivity,Class<? extends BaseFmt> clazz, Bundle bundle){
		if(mActivity!=null){
			ActivityParams params=new ActivityParams(clazz);
			Intent intent = new Intent(mActivity, CommonActivity.class);
			intent.putExtra("PARAMS", params);
			// The bundle's entries are added beside "PARAMS"; a bundle key named "PARAMS" would
			// replace the wrapper.
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		}
	}
}
