/*
 * Tracks whether the app is in the foreground by listening to activity lifecycle callbacks,
 * keeping one shared instance. startTime and activityName are the shared state: the first
 * onResumed after being in the background records the time and calls
 * com.mob.mobapm.core.b.d().c(). Stopping the most recently resumed activity clears both fields
 * and calls b.d().a(). Nothing is tracked until registerTracker has been called.
 */
package com.mob.mobapm.foreground;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.mob.MobSDK;
import com.mob.tools.utils.ActivityTracker;

/**
 * @description 应用前后台切换的监听类
 */
public class ForegroundTracker {
	private static ForegroundTracker instance;

	private long startTime = 0;//进入前台的时间，0表示处于后台
	private String activityName = null;

	/**
	 * The class lock makes concurrent first calls create only one instance.
	 */
	public synchronized static ForegroundTracker getInstance(){
		if (instance == null) {
			instance = new ForegroundTracker();
		}
		return instance;
	}

	/**
	 * 注册ActivityTracker，记录应用进入前台的时间和当前运行Activity的名称
	 */
	public void registerTracker() {
		ActivityTracker.getInstance(MobSDK.getContext()).addTracker(new ActivityTracker.Tracker() {
			@Override
			public void onCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onStarted(Activity activity) {

			}

			@Override
			public void onResumed(Activity activity) {
				//在切换页面时，新页面的onResumed先于老页面的onStopped
				//每个页面的onResumed都会执行
				if (startTime == 0) {//从后台进入前台
					// elapsedRealtime counts from boot and is unaffected by wall-clock changes, so
					// a nonzero value reliably marks the foreground state.
					startTime = SystemClock.elapsedRealtime();
					com.mob.mobapm.core.b.d().c();
				}

				//记录当前页面
				activityName = activity.toString();
			}

			@Override
			public void onPaused(Activity activity) {

			}

			@Override
			public void onStopped(Activity activity) {
				//最后记录的页面停止时，从前台进入后台
				if (activityName == null || activity.toString().equals(activityName.toString())) {
					startTime = 0;
					activityName = null;
					com.mob.mobapm.core.b.d().a();
				}
			}

			@Override
			public void onSaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onDestroyed(Activity activity) {
				// Covers an activity destroyed while still counted as foreground, so the
				// background transition is not missed.
				if (startTime > 0) {//页面销毁时仍处于前台，按停止处理
					onStopped(activity);
				}
			}
		});
	}
}
