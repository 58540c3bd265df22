/*
 * Stand-in for the Hyphenate chat SDK's image body (com.hyphenate.chat).
 */
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {

    EMImageMessageBody(String localUrl, String remoteUrl) {
        super(localUrl, remoteUrl);
    }

    @Override
    String kind() {
        return "image";
    }
}
