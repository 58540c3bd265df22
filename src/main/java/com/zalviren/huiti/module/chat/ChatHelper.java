package com.zalviren.huiti.module.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.bean.ChatSession;
import com.zalviren.huiti.module.chat.bean.UserInfo;
import com.zalviren.huiti.module.chat.event.NewMessageReceivedEvent;
import com.zalviren.huiti.module.chat.sprinkles.Sprinkles;
import com.zalviren.huiti.utils.GsonUtils;
import com.zalviren.huiti.utils.LogCatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.UUID;

/**
 * The chat side of the app: who is logged in to chat, the app context it runs in, the store of
 * messages and sessions, and the chat client's login and received messages.
 */
public class ChatHelper {

    /**
     * Null until init has run, and getAppContext returns it as it is.
     */
    private static Context appContext;
    private static UserInfo userInfo = new UserInfo();
    private static boolean listening;

    /**
     * Opens the store and starts listening for messages; a chat login of another user ends.
     */
    public static void init(Context context, UserInfo info) {
        // The application context is kept so the static field never holds an activity.
        appContext = context.getApplicationContext();
        // A null info becomes an empty user, which has no chat id.
        userInfo = info == null ? new UserInfo() : info;
        // Sprinkles reopens only for another file or a closed database, so calling init again is
        // cheap.
        Sprinkles.init(appContext, "chat.db", ChatMessage.class, ChatSession.class);
        EMClient client = EMClient.getInstance();
        // A kept login for another account, or any login when info has no chat id, is logged out
        // and its push token unbound.
        if (client.isLoggedInBefore() && !client.getCurrentUser().equals(userInfo.getChat_id())) {
            client.logout(true);
        }
        // The listener is added once per process; a later init for another user keeps it.
        if (!listening) {
            client.chatManager().addMessageListener(ChatHelper::onMessagesReceived);
            listening = true;
        }
    }

    /**
     * Logs in to chat; without an account (logged out) there is nothing to log in to.
     */
    public static void login(String chatId, String pwd) {
        // An empty id or password does nothing.
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(pwd)) {
            return;
        }
        EMClient client = EMClient.getInstance();
        if (client.isLoggedInBefore()) {
            // Already logged in as this user: nothing to do; another user is logged out first.
            if (chatId.equals(client.getCurrentUser())) {
                return;
            }
            client.logout(true);
        }
        // The outcome is only logged; the caller is not told.
        client.login(chatId, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogCatUtil.e("chat", "chat login: " + chatId);
            }

            @Override
            public void onError(int code, String error) {
                LogCatUtil.e("chat", "chat login failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Stores each received message as a new row of its conversation (the sender's chat id),
     * counts it unread in the session and posts NewMessageReceivedEvent.
     */
    private static void onMessagesReceived(List<EMMessage> messages) {
        for (EMMessage m : messages) {
            // The app's message is the JSON in the "ext" attribute; without it "{}" gives no type
            // and the message is skipped.
            ChatMessage message = GsonUtils.jsonToBean(m.getStringAttribute("ext", "{}"), ChatMessage.class);
            if (message == null || message.getType() == null || message.getUid() == null) {
                LogCatUtil.e("chat", "not a chat message from " + m.getFrom());
                continue;
            }
            // Every received message gets a fresh random id, so one delivered twice is stored as
            // two rows.
            message.setId(UUID.randomUUID().toString());
            message.setEasemob_id(m.getFrom());
            // For images and other files the content becomes the remote address; text keeps the
            // content from ext.
            if (m.getBody() instanceof EMFileMessageBody) {
                message.setContent(((EMFileMessageBody) m.getBody()).getRemoteUrl());
            }
            // A received message starts with no local file, fully loaded and unplayed.
            message.setLocalUrl(null);
            message.setProgress(ChatMessage.PROGRESS_COMPLETE);
            message.setPlayed(0);
            // The message keeps the server's time, while the session below takes the device's time
            // of arrival.
            message.setCreate_time(m.getMsgTime());
            message.save();

            // Sessions are keyed by the sender's chat id; uid, name and avatar follow the latest
            // message.
            ChatSession session = ChatSession.getSession(message.getEasemob_id());
            if (session == null) {
                session = new ChatSession();
                session.setSessionId(message.getEasemob_id());
            }
            session.setUid(message.getUid());
            session.setName(message.getDisplay_name());
            session.setAvatar(message.getAvatar());
            session.setLastMessage(GsonUtils.serializedToJson(message));
            session.setCreateTime(System.currentTimeMillis());
            // Each message adds one, so a batch of three from one sender adds three.
            session.setNotReadCount(session.getNotReadCount() + 1);
            session.save();
            EventBus.getDefault().post(new NewMessageReceivedEvent(message));
        }
    }
}
