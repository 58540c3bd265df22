/*
 * Stand-in for the Hyphenate chat SDK's message body (com.hyphenate.chat): what a message
 * carries, text or a file.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {

    /** The body's kind as the chat server names it: "txt", "image" or "voice". */
    abstract String kind();
}
