/*
 * Prepares a WebView for the app's pages. It applies the settings, installs a link handler unless
 * the caller supplies one, and installs a chrome client that forwards progress, title and
 * file-chooser events. The progress bar and the listener are both optional. With a null listener,
 * titles are dropped and file requests get no chooser: the old path is answered with null and the
 * new one is left to the WebView.
 */
package cn.miritra.yctone.utils;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Common set-up of the app's web pages.
 */
public class CommentUtil {

    /**
     * Web page callbacks: a file chooser asked for by the page, and the page title.
     */
    public interface OpenFileChooserListener {
        /**
         * Exactly one argument is non-null per call: uploadFile from the older openFileChooser
         * path, or uploadFiles from onShowFileChooser.
         */
        void openFileChooser(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> uploadFiles);

        void onReceivedTitle(WebView view, String title);
    }

    /**
     * Turns on JavaScript and DOM storage, shows loading progress in the bar (hidden when done)
     * and keeps links inside the view unless a client is given.
     */
    public static void setLoadWebView(WebView webView, final ProgressBar progressBar, Activity activity,
                                      WebViewClient client, final OpenFileChooserListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With both flags on, a page is laid out at its own viewport width and zoomed out to fit
        // the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(client != null ? client : new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this view
                // instead of handing it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // Example: progress 40 shows the bar at 40, and 100 hides it. A later load
                    // below 100 shows it again.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) listener.onReceivedTitle(view, title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                if (listener != null) {
                    listener.openFileChooser(uploadFile, null);
                } else {
                    // With no listener the callback is answered with null, so the page's request
                    // finishes with no file chosen.
                    uploadFile.onReceiveValue(null);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> uploadFiles, FileChooserParams params) {
                if (listener != null) {
                    listener.openFileChooser(null, uploadFiles);
                    // Returning true means the listener now owns uploadFiles and must pass it a
                    // value. Returning false leaves the request to the WebView.
                    return true;
                }
                return false;
            }
        });
    }
}
