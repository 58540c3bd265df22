package com.zalviren.huiti.module.chat.ChatManager;

import android.content.Context;

import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.ui.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions on the messages of a conversation.
 */
public enum ChatController {

    INSTANCE;

    /**
     * Shows the conversation's images full screen (each its remote address, else its file),
     * starting at the one tapped.
     */
    public void showImage(Context context, String url, List<ChatMessage> list) {
        List<String> urls = new ArrayList<>();
        for (ChatMessage m : list) {
            // The null check comes first because comparing a null Integer with == unboxes it and
            // throws.
            if (m.getType() != null && m.getType() == ChatMessage.TYPE_IMAGE) {
                // The remote address is preferred; the local file is used only while there is
                // none.
                urls.add(m.getContent() != null ? m.getContent() : m.getLocalUrl());
            }
        }
        // A url not in the list (indexOf gives -1) opens at the first image.
        int index = Math.max(urls.indexOf(url), 0);
        ImageShowActivity.startActivity(context, urls.toArray(new String[0]), index);
    }
}
