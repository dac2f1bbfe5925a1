/*
 * Switches the app's launcher entry between the event alias and the default SplashActivity.
 * changeIcon picks the event entry when TimePresenter gives month 11 and a day from 1 to 12.
 * doChange then disables one component before enabling the other.
 */
package cn.miritra.yctone.activity.welcome

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import cn.miritra.yctone.supplier.presenter.TimePresenter

//  活动期间使用的图标入口
const val ACTIVITY_NAME = "cn.miritra.yctone.activity.welcome.SplashActivityIcon"

//  默认图标入口
const val DEF_NAME = "cn.miritra.yctone.activity.welcome.SplashActivity"

/**
 * TimePresenter.getMonth() == 11 且日期在 1..12 之间时启用 SplashActivityIcon 图标，
 * 其余时间启用默认的 SplashActivity 图标
 */
fun changeIcon(activity: Activity){

    // Both bounds are inclusive: month 11 day 12 gives true, while day 13 gives false.
    val isActivityIcon = (TimePresenter.getMonth() == 11 && TimePresenter.getDay() in 1..12)
    doChange(isActivityIcon, activity)
}

fun doChange(isActivityIcon: Boolean, activity: Activity) {
    if (isActivityIcon){
        disable(activity,DEF_NAME)
        enable(activity,ACTIVITY_NAME)
    }else{
        disable(activity,ACTIVITY_NAME)
        enable(activity,DEF_NAME)
    }
}

private fun disable(activity: Activity, componentName:String) {
    val componentName = ComponentName(activity,componentName)
    // Reading first skips a write that is not needed; a component never changed reads as the
    // default state, not disabled, so it still gets written.
    if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == activity.packageManager.getComponentEnabledSetting(componentName)) return
    activity.packageManager.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP)
}

private fun enable(activity: Activity,componentName:String) {
    val componentName=ComponentName(activity,componentName)
    if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED==activity.packageManager.getComponentEnabledSetting(componentName)) return
    activity.packageManager.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP)
}
