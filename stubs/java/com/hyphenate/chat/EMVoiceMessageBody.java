/*
 * Stand-in for the Hyphenate chat SDK's voice body (com.hyphenate.chat): the file and its length
 * as the sender gave it.
 */
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    EMVoiceMessageBody(String localUrl, String remoteUrl, int length) {
        super(localUrl, remoteUrl);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    String kind() {
        return "voice";
    }
}
