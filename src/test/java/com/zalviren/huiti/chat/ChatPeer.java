package com.zalviren.huiti.chat;

import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.chat.ChatManager.MessageFactory;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.utils.GsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Another user's chat client, talking to the chat server as that client does: log in, send a
 * message with its ChatMessage under "ext", and take the messages sent to it.
 */
class ChatPeer {

    /**
     * Its own client, kept apart from the app's requests.
     */
    private final OkHttpClient http = new OkHttpClient();
    private final String uid;
    private final String name;
    private final String token;

    ChatPeer(String uid, String chatId, String password, String name) throws Exception {
        this.uid = uid;
        this.name = name;
        // The token from the login reply goes with every later request; a reply without one throws
        // here.
        token = post("chat/login", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", chatId).addFormDataPart("password", password))
                .getJSONObject("data").getString("token");
    }

    /**
     * Credentials of user 1002 as seeded on the chat server.
     */
    static ChatPeer user1002() throws Exception {
        return new ChatPeer("1002", "u1002", "c1002", "买手小李");
    }

    /** Sends text; returns the server's reply. */
    JSONObject sendText(String to, String text) throws Exception {
        // Built with the app's own factory, so the "ext" payload has the shape the app reads.
        ChatMessage m = MessageFactory.getInstance().createTextMessage(text);
        return post("chat/send", form(to, "txt", m).addFormDataPart("msg", text));
    }

    /** Sends a goods message (type 3), which goes as text. */
    JSONObject sendGoods(String to, String text) throws Exception {
        ChatMessage m = MessageFactory.getInstance().createGoodsMessage(text);
        // Goes as "txt" like plain text; the ChatMessage in "ext" is what marks it as goods.
        return post("chat/send", form(to, "txt", m).addFormDataPart("msg", text));
    }

    /** Sends a voice file of the given length (ms). */
    JSONObject sendVoice(String to, byte[] voice, int millis) throws Exception {
        // The path in the message is not read by the receiver; the audio itself goes as the "file"
        // part.
        ChatMessage m = MessageFactory.getInstance().createVoiceMessage("/peer/voice.amr", millis);
        return post("chat/send", form(to, "voice", m).addFormDataPart("length", String.valueOf(millis))
                .addFormDataPart("file", "voice.amr", RequestBody.create(MediaType.parse("audio/amr"), voice)));
    }

    /** The first message sent to this user that passes the test (earlier ones are dropped). */
    JSONObject receive(Predicate<JSONObject> test) throws Exception {
        // At most five polls; messages that fail the test are dropped, not kept for a later call.
        for (int i = 0; i < 5; i++) {
            for (JSONObject m : receive()) {
                if (test.test(m)) {
                    return m;
                }
            }
        }
        throw new AssertionError("not received");
    }

    /** The messages sent to this user (waits for the first to come). */
    private List<JSONObject> receive() throws Exception {
        JSONArray data = post("chat/poll", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)).getJSONArray("data");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            out.add(data.getJSONObject(i));
        }
        return out;
    }

    /** The ChatMessage a received message carries. */
    static ChatMessage chatMessage(JSONObject received) {
        // The ChatMessage JSON sits as a string under "ext" inside the "ext" object, as form()
        // packs it.
        return GsonUtils.jsonToBean(received.optJSONObject("ext").optString("ext"), ChatMessage.class);
    }

    byte[] download(String url) throws Exception {
        return http.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private MultipartBody.Builder form(String to, String type, ChatMessage m) throws Exception {
        // Overwrites the sender fields on the message passed in; the recipient's chat id goes in
        // easemob_id.
        m.setUid(uid);
        m.setDisplay_name(name);
        m.setEasemob_id(to);
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("to", to).addFormDataPart("type", type)
                .addFormDataPart("ext", new JSONObject().put("ext", GsonUtils.serializedToJson(m)).toString());
    }

    private JSONObject post(String path, MultipartBody.Builder body) throws Exception {
        // Every request goes to the backend's current address; a reply that is not JSON throws.
        String reply = http.newCall(new Request.Builder().url(TestSupport.server().url(path))
                .post(body.build()).build()).execute().body().string();
        return new JSONObject(reply);
    }
}
