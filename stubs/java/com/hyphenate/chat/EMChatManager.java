/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager (com.hyphenate.chat): sends messages to the
 * chat server (files go up with them) and hands the messages it delivers to the listeners. See
 * EMClient.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * Sends the message; its status callback hears the end on the main thread. Without a login
     * it fails with USER_NOT_LOGIN.
     */
    public void sendMessage(final EMMessage message) {
        final EMCallBack callback = message.getCallback();
        final String token = client.token();
        if (token == null) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in"));
            }
            return;
        }
        EMMessageBody body = message.getBody();
        PostRequest<String> request = OkGo.<String>post(EMClient.SERVER + "chat/send")
                .params("token", token).params("to", message.getTo())
                .params("chat_type", message.getChatType() == EMMessage.ChatType.GroupChat ? "groupchat" : "chat")
                .params("type", body.kind()).params("ext", message.getAttributes().toString());
        if (body instanceof EMTextMessageBody) {
            request.params("msg", ((EMTextMessageBody) body).getMessage());
        } else {
            request.params("file", new File(((EMFileMessageBody) body).getLocalUrl()));
        }
        if (body instanceof EMVoiceMessageBody) {
            request.params("length", String.valueOf(((EMVoiceMessageBody) body).getLength()));
        }
        // onProgress is never called here, even while a file goes up, unlike the SDK, which
        // reports upload progress through it; the SDK also calls back on a worker thread, not the
        // main one.
        request.execute(new EMClient.Reply() {
            @Override
            void onReply(JSONObject reply) throws JSONException {
                JSONObject data = reply.getJSONObject("data");
                message.setMsgTime(data.getLong("time"));
                if (body instanceof EMFileMessageBody) {
                    ((EMFileMessageBody) body).setRemoteUrl(data.getString("url"));
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            void onFail(int code, String error) {
                if (code == EMClient.USER_NOT_LOGIN) {
                    client.sessionEnded(token);
                }
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Waits at the server for the session's messages, hands them to the listeners and waits
     * again, until the session ends. A failed connection is tried again after two seconds.
     */
    void poll(final String token) {
        OkGo.<String>post(EMClient.SERVER + "chat/poll").params("token", token).execute(new EMClient.Reply() {
            @Override
            void onReply(JSONObject reply) throws JSONException {
                if (!token.equals(client.token())) {
                    return;
                }
                JSONArray data = reply.getJSONArray("data");
                List<EMMessage> messages = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    messages.add(EMMessage.fromJson(data.getJSONObject(i)));
                }
                if (!messages.isEmpty()) {
                    // Listeners hear the messages on the main thread, where OkGo delivers its
                    // callbacks; the SDK calls onMessageReceived on a worker thread instead.
                    for (EMMessageListener l : listeners) {
                        l.onMessageReceived(messages);
                    }
                }
                poll(token);
            }

            @Override
            void onFail(int code, String error) {
                if (code == EMClient.USER_NOT_LOGIN) {
                    client.sessionEnded(token);
                } else if (token.equals(client.token())) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> poll(token), 2000);
                }
            }
        });
    }
}
