/*
 * Stand-in for the Hyphenate chat SDK's EMClient (com.hyphenate.chat), whose served jar needs
 * native libraries. It talks to a chat server over HTTP through OkGo, so the "okgo.server"
 * setting points it at the stand-in server (stubs/server ChatApi): login with the chat id and
 * password, one session per user (a newer login ends the older one), sending and a long poll
 * that hands received messages to the message listeners on the main thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EMClient {

    /** The chat server's address; the "okgo.server" setting sends it to this machine. */
    static final String SERVER = "http://im.hyphenate.local/";
    /** Error codes as the SDK's EMError names them. */
    static final int USER_NOT_LOGIN = 201;
    static final int SERVER_NOT_REACHABLE = 300;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private String currentUser;
    private String token;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * Logs in; on success received messages start to arrive. The callback runs on the main
     * thread.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        OkGo.<String>post(SERVER + "chat/login").params("username", username).params("password", password)
                .execute(new Reply() {
                    @Override
                    void onReply(JSONObject reply) throws JSONException {
                        token = reply.getJSONObject("data").getString("token");
                        currentUser = username;
                        chatManager.poll(token);
                        // This runs on the main thread; the SDK calls login callbacks off it.
                        callback.onSuccess();
                    }

                    @Override
                    void onFail(int code, String message) {
                        callback.onError(code, message);
                    }
                });
    }

    /** Logs out at once; the server is told in the background. */
    public int logout(boolean unbindToken) {
        // unbindToken is ignored and 0 is always returned; the SDK's logout waits for the server
        // and returns its error code.
        if (token != null) {
            OkGo.<String>post(SERVER + "chat/logout").params("token", token).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }
            });
        }
        token = null;
        currentUser = null;
        return 0;
    }

    public boolean isLoggedInBefore() {
        return token != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    String token() {
        return token;
    }

    /** The server no longer knows the session (another login took it over). */
    void sessionEnded(String oldToken) {
        if (oldToken.equals(token)) {
            token = null;
            currentUser = null;
        }
    }

    /**
     * A chat server reply, {"code":200,"data":…} or the failure's code and message; a
     * connection failure counts as SERVER_NOT_REACHABLE.
     */
    abstract static class Reply extends StringCallback {

        abstract void onReply(JSONObject reply) throws JSONException;

        abstract void onFail(int code, String message);

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject o = new JSONObject(response.body());
                if (o.getInt("code") == 200) {
                    onReply(o);
                } else {
                    onFail(o.getInt("code"), o.optString("data"));
                }
            } catch (JSONException e) {
                onFail(SERVER_NOT_REACHABLE, String.valueOf(e));
            }
        }

        @Override
        public void onError(Response<String> response) {
            onFail(SERVER_NOT_REACHABLE, String.valueOf(response.getException()));
        }
    }
}
