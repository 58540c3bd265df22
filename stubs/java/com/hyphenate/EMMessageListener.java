/*
 * Stand-in for the Hyphenate chat SDK's EMMessageListener (com.hyphenate): hears the messages
 * the logged-in user receives.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
