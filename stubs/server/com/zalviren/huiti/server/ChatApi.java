/*
 * Part of the backend stand-in (see Backend): the chat server the Hyphenate client stand-in
 * (stubs/java/com/hyphenate) talks to. A login is checked against the "users" table's chat_id and
 * chat_pwd and gets a session; a newer login of the same user ends the older session. A message
 * goes to its recipient's inbox (a file it carries is kept as an upload), and the recipient's
 * client takes it with a long poll while logged in; an account that never logs in (the service
 * account) just keeps its inbox.
 */
package com.zalviren.huiti.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ChatApi {

    /** Error codes as the chat SDK names them. */
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_NOT_FOUND = 204;
    static final int MESSAGE_INVALID = 500;
    /** How long a poll waits for a message. */
    static final long POLL_MILLIS = 15000;

    /** Guards the sessions and inboxes; polls wait on it. */
    private final Object lock = new Object();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonArray> inboxes = new HashMap<>();

    void register(Backend b) {
        b.on("chat/login", r -> {
            List<JsonObject> u = b.where("users", "chat_id", r.get("username", ""));
            if (u.isEmpty()) {
                return Backend.fail(USER_NOT_FOUND, "User not found");
            }
            if (!u.get(0).get("chat_pwd").getAsString().equals(r.get("password"))) {
                return Backend.fail(USER_AUTHENTICATION_FAILED, "Invalid password");
            }
            String token = UUID.randomUUID().toString();
            synchronized (lock) {
                sessions.values().remove(r.get("username"));
                sessions.put(token, r.get("username"));
                lock.notifyAll();
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return Backend.ok(data);
        });
        b.on("chat/logout", r -> {
            synchronized (lock) {
                sessions.remove(r.get("token", ""));
                lock.notifyAll();
            }
            return Backend.ok("");
        });
        b.on("chat/send", r -> send(b, r));
        b.on("chat/poll", this::poll);
    }

    private String send(Backend b, Backend.Req r) {
        String from;
        synchronized (lock) {
            from = sessions.get(r.get("token", ""));
        }
        if (from == null) {
            return Backend.fail(USER_NOT_LOGIN, "User is not logged in");
        }
        String to = r.get("to", "");
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("chat_type", r.get("chat_type", "chat"));
        m.addProperty("type", r.get("type", "txt"));
        m.addProperty("time", System.currentTimeMillis());
        m.add("ext", JsonParser.parseString(r.get("ext", "{}")));
        if (m.get("type").getAsString().equals("txt")) {
            m.addProperty("msg", r.get("msg", ""));
        } else if (r.files.containsKey("file")) {
            m.addProperty("url", b.saveUpload(r.files.get("file").get(0), r.get("file.filename")));
            m.addProperty("length", r.getInt("length", 0));
        } else {
            return Backend.fail(MESSAGE_INVALID, "The message has no file");
        }
        synchronized (lock) {
            inboxes.computeIfAbsent(to, k -> new JsonArray()).add(m);
            lock.notifyAll();
        }
        return Backend.ok(m);
    }

    /** The session's waiting messages; waits up to POLL_MILLIS for one to come. */
    private String poll(Backend.Req r) {
        String token = r.get("token", "");
        long end = System.currentTimeMillis() + POLL_MILLIS;
        synchronized (lock) {
            while (true) {
                String user = sessions.get(token);
                if (user == null) {
                    return Backend.fail(USER_NOT_LOGIN, "User is not logged in");
                }
                JsonArray inbox = inboxes.remove(user);
                long wait = end - System.currentTimeMillis();
                if (inbox != null || wait <= 0) {
                    return Backend.ok(inbox == null ? new JsonArray() : inbox);
                }
                try {
                    lock.wait(wait);
                } catch (InterruptedException e) {
                    return Backend.ok(new JsonArray());
                }
            }
        }
    }
}
