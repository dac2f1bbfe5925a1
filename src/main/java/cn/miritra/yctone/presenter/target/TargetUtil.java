/*
 * Adapts the app's banner, index, goods, topic and push beans into a TargetData and dispatches it
 * by calling onClick(null) on a fresh TargetListener. Each call builds a new listener whose
 * lastClickTime starts at 0, so the debounce does not block these programmatic clicks. Fields are
 * copied with + "", so a null id or type becomes the text "null". That text passes the empty check
 * and is then matched as an ordinary type string. The openActivity helpers start a screen from any
 * context and can finish the calling Activity.
 */
package cn.miritra.yctone.presenter.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.bean.ReceiverBean;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.bean.main.IndexTopicItems;
import cn.miritra.yctone.bean.main.Item;

import com.miritra.base.route.AStart;
import com.utils.LG;

public class TargetUtil {

    /**
     * Banner ad: besides type, id and name, copies the ad id so the click can be reported. Any
     * exception, including one from a null list, is caught and printed.
     */
    public static final void targetClick(Context context, AdvList list) {
        try {
            TargetData targetData = new TargetData();
            targetData.targetType = list.targetType + "";
            targetData.targetId = list.targetId + "";
            targetData.title = list.adName + "";
            targetData.adId = list.adId;
            TargetUtil.targetClick(context, targetData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void targetClick(Context context, String type, String id) {
        TargetData targetData = new TargetData();
        targetData.targetType = type + "";
        targetData.targetId = id + "";
        TargetUtil.targetClick(context, targetData);
    }

    public static final void targetClick(Context context, IndexItemBean item) {
        // A non-empty routePath wins and goes straight to the router. Only otherwise is the target
        // type used, with eventTrackValue passed as the analytics label.
        String routePath = item.routePath;

        LG.e("routePath=====" + routePath);
        // 跳转的路由
        if (!TextUtils.isEmpty(routePath)) {
            AStart.routePath(context, routePath);
            return;
        }

        TargetData targetData = new TargetData();
        targetData.targetId = item.targetId;
        targetData.targetType = item.targetType;
        targetData.title = item.name;
        targetData.label = item.eventTrackValue;
        targetData.supplierId = item.supplierId;
        TargetUtil.targetClick(context, targetData);
    }

    /**
     * An older goods row opens its goods detail (target type "1").
     */
    public static final void targetClick(Context context, Item item) {
        TargetData targetData = new TargetData();
        targetData.targetType = "1";
        targetData.targetId = item.goodsId;
        targetData.title = item.goodsName;
        targetData.supplierId = item.supplierId;
        TargetUtil.targetClick(context, targetData);
    }

    /**
     * An older index topic row opens its target.
     */
    public static final void targetClick(Context context, IndexTopicItems item) {
        TargetData targetData = new TargetData();
        targetData.targetType = item.target_type + "";
        targetData.targetId = item.target_id + "";
        targetData.title = item.name;
        TargetUtil.targetClick(context, targetData);
    }

    public static final void targetClick(Context context, String type, String id, String messageData) {
        TargetData targetData = new TargetData();
        targetData.targetType = type + "";
        targetData.targetId = id + "";
        targetData.messageData = messageData;
        TargetUtil.targetClick(context, targetData);
    }

    /**
     * Null data or context is ignored, and any Throwable from the dispatch is swallowed, so a
     * failing target does not reach the caller.
     */
    public static final void targetClick(Context context, TargetData data) {
        if (data == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            new TargetListener(data, context).onClick(null);
        } catch (Throwable mE) {

        }

    }

    /**
     * Same as the context variant, but screens are started from the fragment for a result, and
     * exceptions are not caught here.
     */
    public static void targetClick(Fragment fragment, Context context,
                                   TargetData data) {
        if (data == null) {
            return;
        }
        if (context == null) {
            return;
        }
        new TargetListener(fragment, data, context).onClick(null);
    }


    /**
     * This variant does no null check of its own; TargetListener.click returns early when data or
     * context is null.
     */
    public static void targetClick(Fragment fragment, Context context, String type, String id, String
            messageData) {
        TargetData data = new TargetData();
        data.targetType = type + "";
        data.targetId = id + "";
        data.messageData = messageData;
        new TargetListener(fragment, data, context).onClick(null);
    }

    /**
     * Starts the activity with optional extras, adding NEW_TASK and CLEAR_TOP from a non-Activity
     * context. isFinsh closes the caller only when it is an Activity, and only after the start
     * call.
     */
    public static void openActivity(Context context, Class<?> activity, Bundle bundle,
                                    boolean isFinsh) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        if (isFinsh && (context instanceof Activity)) {
            ((Activity) context).finish();
        }
    }

    public static void openActivity(Context context, Class<?> activity, Bundle bundle) {
        openActivity(context, activity, bundle, false);
    }

    public static void openActivity(Context context, Class<?> activity, boolean isFinsh) {
        openActivity(context, activity, null, isFinsh);
    }

    public static void openActivity(Context context, Class<?> activity) {
        openActivity(context, activity, null, false);
    }


    /**
     * A null push item is ignored; otherwise its type and id go through the string variant.
     */
    public static void targetClick(Activity context, ReceiverBean item) {
        if (item != null) {
            TargetUtil.targetClick(context, item.targetType, item.targetId);
        }
    }

    public static void targetClick(Activity context, ReceiverBean item, String messageData) {
        if (item != null) {
            TargetUtil.targetClick(context, item.targetType, item.targetId, messageData);
        }
    }
}
