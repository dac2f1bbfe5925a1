/*
 * Shows one ongoing new-message notification and records in preferences whether it is up. The
 * constructor prepares the channel and a builder once. Each buildNotify call sets the tap intent
 * and text, then posts under a fixed tag and ID, so a newer message replaces the older one. The
 * static cancel removes it using the same tag and ID and resets the flag.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.utils.BaseSPUtils;

public class ChatNotifyManager {
    private static final String channelId = "CarBIM";
    private static final String channelName = "示例应用IM";
    private static final int importance = NotificationManager.IMPORTANCE_HIGH;

    private static int NOTIFICATION_ID = 1001;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private String ticker = "示例应用";
    private String contentTitle = "您有一条新消息";
    private Context mContext;

    public static String isNewNotification = "isNewNotification";

    public ChatNotifyManager(Context context) {
        this.mContext = context;
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on; this one has high importance, but its sound is set to
        // null, so posts make no sound.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            // 通知音效
            mChannel.setSound(null, null);
            mNotifyManager.createNotificationChannel(mChannel);
        }
        mBuilder = new NotificationCompat.Builder(mContext, channelId);
        // The title is the app label, two spaces, then the new-message text. setOnlyAlertOnce
        // keeps updates to the same notification from alerting again.
        mBuilder.setContentTitle(String.format("%s  %s", mContext.getString(mContext.getApplicationInfo().labelRes),
                contentTitle)).setTicker(ticker).setOngoing(true).setChannelId(channelId).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true);

        Drawable icon = getAppIcon(mContext);
        Bitmap bmIcon = null;
        if (icon != null)
            bmIcon = drawableToBitmap(icon);
        // The small icon is always the app's icon resource; the large icon is added only when the
        // app icon could be drawn into a bitmap.
        if (bmIcon != null) {
            mBuilder.setSmallIcon(mContext.getApplicationInfo().icon);
            mBuilder.setLargeIcon(bmIcon);
        } else {
            mBuilder.setSmallIcon(mContext.getApplicationInfo().icon);
        }
    }

    public void buildNotify(Intent launcherIntent, CharSequence content, CharSequence info) {
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and gives it the extras
        // of the latest launcherIntent.
        PendingIntent pendingIntent = PendingIntent.getActivities(mContext, 1, new Intent[]{launcherIntent},
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent).setContentText(content).setContentInfo(info);

        Notification notifyObj = mBuilder.build();
        notifyObj.flags = Notification.FLAG_NO_CLEAR;
        mNotifyManager.notify(channelId, NOTIFICATION_ID, notifyObj);
        // The flag lets other code see that a notification is showing; cancel sets it back to
        // false.
        BaseSPUtils.putBoolean(isNewNotification, true);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {// drawable 转换成bitmap
        int width = drawable.getIntrinsicWidth();// 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565 at 2 bytes per pixel; others use ARGB_8888 at 4 bytes to
        // keep alpha. A 96×96 icon takes 18,432 or 36,864 bytes.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;// 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);// 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);// 把drawable内容画到画布中
        return bitmap;
    }

    private Drawable getAppIcon(Context context) {
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Returns null when the package is not found, which leaves only the small icon set.
            drawable = pm.getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static void cancel(Context contetx) {
        try {
            NotificationManager manager = (NotificationManager) contetx.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(channelId, NOTIFICATION_ID);
            BaseSPUtils.putBoolean(isNewNotification, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
