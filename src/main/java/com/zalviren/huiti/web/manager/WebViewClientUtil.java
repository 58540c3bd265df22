/*
 * Decides for each link whether the WebView loads it or another app opens it. It also tracks
 * whether the current page's main frame failed, so the listener gets that result when loading
 * ends. The flag is reset in onPageStarted, set only by main-frame errors, and read in
 * onPageFinished.
 */
package com.zalviren.huiti.web.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalviren.huiti.utils.LogCatUtil;

/**
 * Loads http(s) links in the WebView and hands other schemes (tel:, weixin:, alipays:, ...) to
 * the apps that open them; tells the listener when a page finished, and whether it failed.
 */
public class WebViewClientUtil extends WebViewClient {

    public interface WebClientLoadListener {
        void loadFinished(String title, boolean isError);
    }

    private final Activity activity;
    private final WebClientLoadListener listener;
    private boolean isError;

    public WebViewClientUtil(Activity activity, WebClientLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // false lets the WebView load the link itself.
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogCatUtil.e("WebViewClientUtil", "no app opens " + url);
        }
        // Returns true even when no app can open the link, so the WebView does not try to load the
        // scheme itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isError = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors in images, scripts or other resources inside the page leave the flag unchanged.
        if (request.isForMainFrame()) {
            isError = true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.loadFinished(view.getTitle(), isError);
    }
}
