/*
 * Forwards progress and title callbacks to the two listeners given at construction, after the base
 * class has handled them. For a page's file input, it keeps the page's callback in one of two
 * fields, one per callback type, and starts a chooser activity from the given activity. When the
 * result arrives, the activity reads the kept callback through the getters, hands it the chosen
 * files, and can replace or clear it through the setters.
 */
package com.zalviren.huiti.web.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes a page's progress and title to listeners, and opens the system file chooser for a
 * page's file input. The activity gets the choice in onActivityResult (request 1, or 2 from
 * Android 5 on) and hands it to the kept callback.
 */
public class MyChromeClient extends WebChromeClient {

    /**
     * Request codes that the activity matches in onActivityResult to pick which kept callback gets
     * the result.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 1;
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;

    public interface ProgressChangedListener {
        void onProgressChanged(WebView view, int newProgress);
    }

    public interface ReceivedTitleListener {
        void onReceivedTitle(WebView view, String title);
    }

    private final Activity activity;
    private final ProgressChangedListener progressListener;
    private final ReceivedTitleListener titleListener;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Both listeners are called without a null check, so neither may be null.
     */
    public MyChromeClient(Activity activity, ProgressChangedListener progressListener,
                          ReceivedTitleListener titleListener) {
        this.activity = activity;
        this.progressListener = progressListener;
        this.titleListener = titleListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressListener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        titleListener.onReceivedTitle(view, title);
    }

    /**
     * The file input of Android 4.1 to 4.4 (a hidden WebChromeClient method).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Replaced on each call.
        mUploadMessage = uploadMsg;
        activity.startActivityForResult(Intent.createChooser(chooser(acceptType), "选择文件"),
                FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A callback still waiting from an earlier chooser is answered with null first, so that
        // request ends as cancelled before the new one is kept.
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
        }
        mUploadMessageForAndroid5 = filePathCallback;
        String[] types = fileChooserParams.getAcceptTypes();
        // Only the first accepted type is passed on; with none, chooser falls back to any type.
        activity.startActivityForResult(Intent.createChooser(chooser(types.length > 0 ? types[0] : null), "选择文件"),
                FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
        // Returning true tells the WebView that the app will answer the callback itself.
        return true;
    }

    private static Intent chooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        return intent;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public ValueCallback<Uri[]> getmUploadMessageForAndroid5() {
        return mUploadMessageForAndroid5;
    }

    public void setmUploadMessageForAndroid5(ValueCallback<Uri[]> mUploadMessageForAndroid5) {
        this.mUploadMessageForAndroid5 = mUploadMessageForAndroid5;
    }
}
