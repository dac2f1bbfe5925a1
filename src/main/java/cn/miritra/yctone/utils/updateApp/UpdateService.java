/*
 * Downloads and installs a newer build of this app in the background. A start request carries the
 * download URL. The service first looks up an APK path saved earlier through CTFileUtils. If that
 * file parses as an archive with a higher versionCode than the installed app, it goes straight to
 * installation; otherwise it enqueues a DownloadManager request and registers a completion
 * receiver. The receiver turns the finished download into a File and passes it to installAPK,
 * which saves the path, stops the service, compares package name and signatures with the installed
 * app and opens the system installer. When installAPK or the receiver's fallback fails, the user
 * is sent to the store page.
 */
package cn.miritra.yctone.utils.updateApp;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import cn.miritra.yctone.utils.DataCleanManager;

import com.miritra.base.utils.CTFileUtils;
import com.miritra.base.utils.FileProvider7;
import com.utils.LG;
import com.utils.TSUtil;

import java.io.File;
import java.net.URI;
import java.util.Arrays;

public class UpdateService extends Service {

    /**
     * Extra key for the download URL; UpdateUtils puts the URL under this key and onStartCommand
     * reads it.
     */
    public static String UpdateServiceURl = "UpdateServiceURl";
    private DownloadManager manager;
    private DownloadCompleteReceiver receiver;
    private String mNetUrl;
    /**
     * Stays true until the first download is enqueued, so repeated start requests to the same
     * service instance enqueue at most one download.
     */
    public boolean isNoLoadApk = true;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is offered.
        return null;
    }

    /**
     * Service开始的方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so the service does no update work.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // mNetUrl must be set before setIsOrYesLoadApk, because a download started there parses
        // this field in initDownManager.
        mNetUrl = intent.getStringExtra(UpdateServiceURl);
        setIsOrYesLoadApk();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 销毁的方法
     */
    @Override
    public void onDestroy() {
        // 在onDestroy()中通过unregisterReceiver()删除注册的广播接收者
        if (receiver != null) {
            // receiver is non-null only once initDownManager has created it, so a service that
            // went straight to installation has nothing to unregister.
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * 利用系统DownloadManager下载
     */
    private void initDownManager() {

        try {
            // Everything up to registration runs in one try; if any step throws, the stack trace
            // is printed and no download runs.
            manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            receiver = new DownloadCompleteReceiver();
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(mNetUrl));
            // 设置允许使用的网络类型，这里是移动网络和wifi都可以
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // 下载时及下载完成后，通知栏显示
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 不在下载界面显示
            down.setVisibleInDownloadsUi(false);
            setNotification(down);
            setDownloadFilePath(down);
            // The ID returned by enqueue is not kept. The receiver takes the ID from each
            // completion broadcast instead.
            manager.enqueue(down);
            // The receiver is registered after enqueueing. It stays registered until onDestroy,
            // which the stopSelf call in installAPK triggers.
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 setNotification
     */
    private void setNotification(DownloadManager.Request down) {
        down.setTitle("示例应用");
        down.setMimeType("application/vnd.android.package-archive");
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    /**
     * 设置 下载路径
     */
    private void setDownloadFilePath(DownloadManager.Request down) {
        // The APK goes into this app's external Downloads directory under the shared file name
        // from UpdateUtils.
        down.setDestinationInExternalFilesDir(UpdateService.this, Environment.DIRECTORY_DOWNLOADS, UpdateUtils.mApkFilePathApk);
    }

    /**
     * 判断是否下载并且安装
     */
    private void setIsOrYesLoadApk() {
        try {
            // Reads the path that installAPK saved under the same key as the APK file name. If the
            // read or the File construction throws, the outer catch clears the cache and no
            // download starts.
            String filePath = CTFileUtils.getFileContent(getApplicationContext(), UpdateUtils.mApkFilePathApk);
            File apkFile = new File(filePath);
            if (apkFile.exists() && apkFile.getName().toLowerCase().endsWith(".apk")) {
                // 下载完成
                String apkPath = apkFile.getAbsolutePath();
                PackageManager pm = getApplication().getPackageManager();
                // If the file does not parse as a package, packageInfo is null and the method ends
                // without installing or downloading.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    String packageName = packageInfo.packageName; // 得到安装包的包名
                    int versionCode = packageInfo.versionCode; // 得到版本信息

                    // 现在安装的版本
                    String name = "";
                    // Stays 0 if the lookup below fails, so any archive with a positive
                    // versionCode counts as newer.
                    int versionCodeNow = 0;
                    try {
                        PackageManager manager = getApplicationContext().getPackageManager();
                        String packageNameNow = getApplicationContext().getPackageName();
                        PackageInfo info = manager.getPackageInfo(packageNameNow, 0);
                        versionCodeNow = info.versionCode;
                        name = packageInfo.packageName;
                    } catch (Exception e) {
                        DataCleanManager.clearAllCache(getApplicationContext());
                        e.printStackTrace();
                    }
                    // Installs only when the archive is newer. Example: archive versionCode 14 and
                    // installed 13 installs; 13 against 13 does nothing, and the existing file
                    // blocks a new download.
                    if (packageName.equals(name)) {
                        // 同一个软件
                        if (versionCode > versionCodeNow) {
                            // 安装
                            installAPK(getApplicationContext(), new File(apkPath));
                        }
                    }
                }
            } else {
                // 下载
                if (isNoLoadApk) {
                    // Reached only when no recorded .apk file exists.
                    initDownManager();
                    isNoLoadApk = false;
                }
            }
        } catch (Exception e) {
            DataCleanManager.clearAllCache(getApplicationContext());
        }
    }

    // 3、创建广播接受者DownloadCompleteReceiver监听下载状态
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        private DownloadCompleteReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Declared outside the try so the fallback query in the catch can still use the ID
            // read from the broadcast.
            long downId = 0;
            try {
                // A null action would throw here and go to the fallback with downId still 0.
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // 下载完成,下载完成后一些操作
                    downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // For a failed download this URI is null, and File(URI) rejects any non-file
                    // scheme. Both cases throw and send control to the cursor-based fallback
                    // below.
                    Uri uri = manager.getUriForDownloadedFile(downId);
                    File file = new File(new URI(uri.toString()));
                    installAPK(getApplicationContext(), file);
                }
            } catch (Exception e) {
                LG.e("Exception------------");
                try {
                    //检查下载状态
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
                    Cursor c = manager.query(query);
                    if (c != null) {
                        c.moveToFirst();
                        //拼接文件存放地址
                        String filePath = null;
                        // Above API 23 the path comes from the local URI column; older versions
                        // read the local file name column.
                        if (Build.VERSION.SDK_INT > 23) {
                            String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            if (localUri != null)
                                filePath = Uri.parse(localUri).getPath();
                        } else {
                            filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }
                        // A null filePath makes this constructor throw, which leads to the failure
                        // toast and the store page.
                        File file = new File(filePath);
                        LG.e("安装文件：" + file.getAbsolutePath());
                        c.close();
                        installAPK(getApplicationContext(), file);
                    }
                } catch (Exception e1) {
                    e.printStackTrace();
                    TSUtil.show("应用下载安装失败！请从应用市场下载！");
                    goingToThirdPartyMarket(context);
                }
            }
        }
    }

    // 4、处理或提示，以供用户使用。installAPK()
    private void installAPK(Context context, File file) {
        try {
            // The path is saved before the checks so the next service start can find this file
            // again in setIsOrYesLoadApk.
            CTFileUtils.setFileContent(getApplicationContext(), UpdateUtils.mApkFilePathApk, file.getAbsolutePath());
            // Stopping here unregisters the receiver in onDestroy; the rest of this call still
            // runs and opens the installer.
            stopSelf();
            if (file != null) {
                // A mismatching archive is deleted and the thrown exception sends control to the
                // store-page fallback.
                if (!isSignedAsInstalledApp(context, file)) {
                    file.delete();
                    throw new IllegalStateException();
                }
                if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    //这个是给目的应用临时授权该Uri所代表的文件
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // addFlags keeps the NEW_TASK flag set just above, which is needed when
                    // starting an activity from a service context.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider7.getUriForFile24(context, file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TSUtil.show("应用安装失败！请从应用市场下载！");
            goingToThirdPartyMarket(context);
        }
    }

    /**
     * 安装包与当前应用包名及签名一致
     */
    private boolean isSignedAsInstalledApp(Context context, File file) {
        // Returns true only when the archive's package name equals this app's and both signature
        // arrays are equal element by element. Example: an archive signed with a different key
        // gives false. A missing or empty archive signature array, or any exception, also gives
        // false.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            if (archiveSignatures == null || archiveSignatures.length == 0 || installedSignatures == null) {
                return false;
            }
            return Arrays.equals(archiveSignatures, installedSignatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 跳转到第三方应用市场下载
     */
    public static void goingToThirdPartyMarket(Context context) {
        try {
            // If no app handles the market scheme, startActivity throws; the exception is caught
            // and only printed.
            String marketUrl = "market://details?id=" + context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(marketUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
