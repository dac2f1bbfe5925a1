/*
 * Static helpers for Activity screens. They set up a Tencent X5 WebView with a script bridge and a
 * progress bar, make the status bar transparent, and slide a toolbar and header in or out. They
 * also show confirm dialogs for order actions and for calling customer service, show a one-button
 * notice, and start the camera or the photo picker. The static methods share no state. Each dialog
 * method builds a QuickDialog through DialogUtil, shows it, and then attaches its button
 * listeners. Only openCameraOrGallery needs an instance, which comes from getInstance.
 */
package cn.miritra.yctone.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.presenter.OrderPresenters;
import cn.miritra.yctone.h5.AndroidJs;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.utils.net.NetworkUtils;
import com.miritra.track.aspect.ClickAspect;
import com.miritra.track.info.GoodsOrderInfo;
import com.bramerel.photopicker.PhotoPicker;
import com.bramerel.photopicker.utils.ImageCaptureManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.utils.LG;
import com.utils.TSUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 描述:公用
 */

public class GeneralUtils {
    /**
     * Private, so the only instance is the one the holder class creates.
     */
    private GeneralUtils() {
    }


    /**
     * The holder class is initialised on the first call, so the single GeneralUtils is created
     * then and only once, by the JVM's class initialisation.
     */
    public static GeneralUtils getInstance() {
        return GeneralInstance.instance;
    }

    public static class GeneralInstance {
        private static GeneralUtils instance = new GeneralUtils();

        private GeneralInstance() {
        }
    }

    /**
     * Returns without doing anything if activity or webView is null. myProgressBar and url may be
     * null.
     */
    public static void setwebView(Activity activity, final ProgressBar myProgressBar, WebView webView, String url) {
        if (activity == null || webView == null) {
            return;
        }
        boolean mNetWorkError = NetworkUtils.isConnected();
        if (mNetWorkError) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page script can reach the AndroidJs object as "appCarB". This works only because
        // JavaScript is enabled just below.
        webView.addJavascriptInterface(new AndroidJs(activity), "appCarB");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(mNetWorkError ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                // Every link is loaded in this same WebView. Returning true tells the WebView the
                // app has handled the navigation.
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                if (myProgressBar != null) {
                    // At 100 the bar is set GONE. Below 100 it is made VISIBLE only if it is
                    // INVISIBLE. A bar hidden as GONE after an earlier page finished stays hidden,
                    // and only its progress value changes.
                    if (i == 100) {
                        myProgressBar.setVisibility(View.GONE);
                    } else {
                        if (View.INVISIBLE == myProgressBar.getVisibility()) {
                            myProgressBar.setVisibility(View.VISIBLE);
                        }
                        myProgressBar.setProgress(i);
                    }
                }
                super.onProgressChanged(webView, i);
            }
        });

        // With a null url the WebView is configured but nothing is loaded.
        if (url != null && url != "") {
            webView.loadUrl(url);
        }
    }

    public static void transparentStatusBar(Activity activity) {
        // On API 21 and up, the status bar is drawn by the app and coloured transparent, and
        // translucent navigation is added. Older versions only get the translucent status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * When isShow is true, the toolbar slides from where it is to 0 and llHead moves down by the
     * title_heightct dimension. When false, the toolbar moves up by its full height and llHead
     * returns to 0. Both animations last 500 ms and run together. context, toolbar and llHead must
     * not be null.
     */
    public static void showHideTitleBar(Context context, boolean isShow, View toolbar, View llHead) {
        ObjectAnimator toolbarAnimation = null;
        ObjectAnimator llHeadAnimation = null;
        if (isShow) {
            LG.e("showHideTitleBar=============" + isShow + "\n" + toolbar.getTranslationY() + "\n" + llHead.getTranslationY());
            toolbarAnimation = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
            llHeadAnimation = ObjectAnimator.ofFloat(llHead, "translationY", llHead.getTranslationY(), context.getResources().getDimension(R.dimen.title_heightct));
        } else {
            LG.e("showHideTitleBar=============" + isShow);
            toolbarAnimation = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -toolbar.getHeight());
            llHeadAnimation = ObjectAnimator.ofFloat(llHead, "translationY", llHead.getTranslationY(), 0);
        }
        toolbarAnimation.setDuration(500);
        toolbarAnimation.start();
        llHeadAnimation.setDuration(500);
        llHeadAnimation.start();
    }


    /**
     * type 0 cancels the order, 1 confirms receipt and 2 deletes it. Any other type shows the
     * delete title, and commit then only closes the dialog. No dialog appears if activity or
     * mOrderPresenters is null.
     */
    public static void setDialogOrder(final Activity activity, final int type, final String orderId, final String shopsId,
                                      final String zlm, final double pricez, final List<GoodsOrderInfo> goods,
                                      final String zlx, final String chatName, final String chatPassword, final OrderPresenters mOrderPresenters) {
        if (activity == null || mOrderPresenters == null) return;
        final QuickDialog dialog = DialogUtil.build(activity)
                .setContentView(R.layout.dialog_two)
                .setText(R.id.dialog_desc, "")
                .setText(R.id.dialog_title, type == 0 ? "确定取消订单吗?" : type == 1 ? "确认收货吗?" : "确定删除订单吗")
                .show();

        // The description is emptied and hidden, so only the title and the two buttons show.
        dialog.getView(R.id.dialog_desc).setVisibility(View.GONE);
        dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } finally {
                    // In a finally block, so the click is reported to ClickAspect even if dismiss
                    // throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (type == 0) {// 取消订单
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // zlm. The exception leaves onClick, so the dialog stays open and, for
                        // types 0 and 2, the presenter is never called. For type 1 the presenter
                        // call on the next branch runs before the parse, so that request has
                        // already gone out.
                        AJDataAnalysis.getInstance().setAJClickGoodsOrderDetailCancel(orderId, shopsId, Integer.parseInt(zlm), BigDecimal.valueOf(pricez), goods);
                        mOrderPresenters.cancelOrderId(orderId, zlx);
                    } else if (type == 1) {// 确认收获
                        mOrderPresenters.orderComfirm(chatName, chatPassword, orderId);
                        AJDataAnalysis.getInstance().setAJClickGoodsOrderConfirmReceipt(orderId, shopsId, Integer.parseInt(zlm), BigDecimal.valueOf(pricez), goods);
                    } else if (type == 2) {
                        AJDataAnalysis.getInstance().setAJClickGoodsOrderDetailDelete(orderId, shopsId, Integer.parseInt(zlm), BigDecimal.valueOf(pricez), goods);
                        mOrderPresenters.orderDelete(orderId);
                    }
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * The older form of setDialogOrder (GoodsOrderDesActivity, GoodsOrderActivityFragement): the same
     * confirm dialog, sending the request through the screen's Ajson. type 0 cancels the order,
     * 1 confirms receipt, 2 deletes it.
     */
    public static void setDialogOrder(final Activity activity, final int type, final String orderId, final String status,
                                      final String userType, final String userId, final Ajson ajson) {
        if (activity == null || ajson == null) return;
        final QuickDialog dialog = DialogUtil.build(activity)
                .setContentView(R.layout.dialog_two)
                .setText(R.id.dialog_desc, "")
                .setText(R.id.dialog_title, type == 0 ? "确定取消订单吗?" : type == 1 ? "确认收货吗?" : "确定删除订单吗")
                .show();
        dialog.getView(R.id.dialog_desc).setVisibility(View.GONE);
        // Unlike the first overload, these handlers report no clicks to ClickAspect.
        dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {// 取消订单
                    ajson.cancelOrderId(orderId, status);
                } else if (type == 1) {// 确认收货
                    ajson.orderComfirm(userType, userId, orderId);
                } else if (type == 2) {// 删除订单
                    ajson.orderDelete(orderId);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * A null or empty number shows a toast and no dialog. Otherwise the number is the dialog title
     * and the commit button is labelled for dialling.
     */
    public static void setDialogCall(final Activity mActivity, final String customerServicePhone) {
        if (mActivity == null) return;
        if (TextUtils.isEmpty(customerServicePhone)) {
            TSUtil.show("商户未登记客服电话");
            return;
        }
        // This try covers building and showing the dialog. Exceptions thrown later inside the
        // click handlers are not caught here.
        try {
            final QuickDialog dialog = DialogUtil.build(mActivity)
                    .setContentView(R.layout.dialog_two)
                    .setText(R.id.dialog_desc, "")
                    .setText(R.id.dialog_title, "" + customerServicePhone)
                    .setText(R.id.dialog_commit, "拨打")
                    .show();

            dialog.getView(R.id.dialog_desc).setVisibility(View.GONE);
            dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

            dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServicePhone));
                        mActivity.startActivity(intent);
                        dialog.dismiss();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "" + title turns a null into the text "null". The description visibility is checked on the
     * original desc, so a null or empty desc is hidden.
     */
    public static void setOnlyDialog(Activity mActivity, String title, String desc, String txt) {
        if (mActivity == null) return;
        final QuickDialog dialog = DialogUtil.build(mActivity)
                .setContentView(R.layout.dialog_one)
                .setText(R.id.dialog_title, "" + title)
                .setText(R.id.dialog_desc, "" + desc)
                .setText(R.id.dialog_commit, "" + txt)
                .create();
        dialog.getView(R.id.dialog_desc).setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        dialog.show();
        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }


    /**
     * 打开相机或相册
     *
     * @param isSelect 是否是相机
     */
    public ImageCaptureManager openCameraOrGallery(Activity mActivity, int isSelect, int maxCount, int selectedSize, int index) {
        // 0 opens the camera. Any other value opens the gallery picker.
        if (isSelect == 0) {
            if (PhoneUtils.isSDcardExist()) {
                ImageCaptureManager mImageCaptureManager = new ImageCaptureManager(mActivity);
                mImageCaptureManager.setListPostion(index);
                try {
                    // A failure to start the camera is only printed, and the manager is still
                    // returned.
                    mImageCaptureManager.start(mImageCaptureManager.dispatchTakePictureIntent(), mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The caller gets the manager back. It gets null when there is no SD card, and
                // always on the gallery path.
                return mImageCaptureManager;
            } else {
                TSUtil.show("没有内存卡");
            }
        } else {
            // At most maxCount minus selectedSize photos can be picked. For example, 9 allowed
            // with 3 already chosen leaves 6. The picker's camera tile and preview are turned off.
            PhotoPicker.builder()
                    .setListPostion(index)
                    .setPhotoCount(maxCount - selectedSize)
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(mActivity);
        }
        return null;
    }


}
