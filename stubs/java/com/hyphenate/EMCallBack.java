/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack (com.hyphenate), whose served jar needs
 * native libraries: how a login or a message send ended.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
