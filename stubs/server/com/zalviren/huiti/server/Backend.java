/*
 * Stand-in for the app's backend servers (every host the app names): a small working HTTP
 * server on this machine. The app reaches it through OkGo's "okgo.server" setting, with the
 * original host in "X-Original-Host". Storage is in memory, seeded from stubs/data/seed.json;
 * writes change what later reads return. Each part of the app registers its handlers from its
 * own *Api class.
 */
package com.zalviren.huiti.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class Backend {

    /** One request as the handlers see it. */
    public static class Req {
        public String host;
        public String path;
        public String query;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }
    }

    public static final Gson GSON = new Gson();
    private static Backend running;

    private final HttpServer server;
    private final Map<String, Function<Req, String>> routes = new ConcurrentHashMap<>();
    /** The seed data and everything written since, one array or object per key. */
    public final JsonObject db;
    /** Every request served, newest last: "host path?query params". */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private int uploadCount;

    private Backend() throws IOException {
        db = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        new AccountApi().register(this);
        new HomeApi().register(this);
        new FindApi().register(this);
        new TrainApi().register(this);
        new MineApi().register(this);
        new ChatApi().register(this);
        new LiveApi().register(this);
        server.start();
    }

    /**
     * Starts the server once per JVM and points the app's requests at it.
     */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("okgo.server", running.url(""));
        }
        return running;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /**
     * Registers a handler. The route is the request's path without the leading "/", with
     * "?query" when the app's address has one, e.g. "api/index.php?ac=store&amp;ob=list".
     * Parts may share a route: a handler that returns null passes the request to the one
     * registered before it.
     */
    public void on(String route, Function<Req, String> handler) {
        Function<Req, String> earlier = routes.get(route);
        routes.put(route, earlier == null ? handler : r -> {
            String reply = handler.apply(r);
            return reply != null ? reply : earlier.apply(r);
        });
    }

    // ---- replies in the shapes the app reads ----

    /** post() APIs: {"code":200,"data":…}. */
    public static String ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", GSON.toJsonTree(data));
        return o.toString();
    }

    /** post() APIs that fail: the code and the message in "data". */
    public static String fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("data", message);
        return o.toString();
    }

    /** act=… APIs: {"code":200,"datas":…}. */
    public static String okDatas(Object datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("datas", GSON.toJsonTree(datas));
        return o.toString();
    }

    /** act=… APIs that fail: {"code":400,"datas":{"error":…}}. */
    public static String failDatas(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 400);
        JsonObject d = new JsonObject();
        d.addProperty("error", error);
        o.add("datas", d);
        return o.toString();
    }

    /** postNew() APIs: {"err_code":0,"err_msg":…}. */
    public static String shop(Object errMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", 0);
        o.add("err_msg", GSON.toJsonTree(errMsg));
        return o.toString();
    }

    public static String shopFail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", message);
        return o.toString();
    }

    // ---- shared storage helpers ----

    public JsonArray table(String name) {
        JsonElement e = db.get(name);
        if (e == null) {
            db.add(name, e = new JsonArray());
        }
        return e.getAsJsonArray();
    }

    /** The rows of a table whose field equals the value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** One page (from 1) of ten rows. */
    public static JsonArray page(List<? extends JsonElement> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * 10; i < rows.size() && out.size() < 10; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /**
     * The user a request's "token" (main host) or "ticket" (shop host) names, or null. Users are
     * rows of "users": uid, username, phone, password, avatar, type, store_id, chat_id, chat_pwd,
     * token, shop_token.
     */
    public JsonObject user(Req r) {
        String token = r.get("token");
        List<JsonObject> u = token == null ? new ArrayList<>() : where("users", "token", token);
        if (u.isEmpty() && r.get("ticket") != null) {
            u = where("users", "shop_token", r.get("ticket"));
        }
        return u.isEmpty() ? null : u.get(0);
    }

    public synchronized String nextId(String counter) {
        JsonObject c = db.has("_ids") ? db.getAsJsonObject("_ids") : new JsonObject();
        db.add("_ids", c);
        int n = c.has(counter) ? c.get(counter).getAsInt() + 1 : 1000;
        c.addProperty(counter, n);
        return String.valueOf(n);
    }

    /** Makes an SMS code for the phone and prints it, as the SMS would deliver it. */
    public String sendSms(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return code;
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** Keeps an uploaded file and returns the address it is served back at. */
    public synchronized String saveUpload(byte[] data, String name) {
        String key = (++uploadCount) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, data);
        return url("uploads/" + key);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        try {
            String host = ex.getRequestHeaders().getFirst("X-Original-Host");
            r.host = host == null ? "" : host;
            String raw = ex.getRequestURI().getRawPath();
            r.path = URLDecoder.decode(raw.substring(1), "UTF-8");
            r.query = ex.getRequestURI().getRawQuery();
            if (r.path.startsWith("uploads/")) {
                byte[] data = uploads.get(r.path.substring(8));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
                return;
            }
            parseForm(r.query, r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            String route = r.query == null ? r.path : r.path + "?" + stripParams(r.query);
            Function<Req, String> h = routes.get(route);
            if (h == null) {
                h = routes.get(r.path);
            }
            log.add(r.host + " " + route + " " + r.params);
            if (h == null) {
                System.out.println("[stand-in server] no handler: " + r.host + " " + route);
                send(ex, 404, ("no handler for " + route).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            String reply = h.apply(r);
            send(ex, 200, reply.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** The query's fixed part: ac/ob, c/a and act/op pairs name the API; the rest are params. */
    private static String stripParams(String query) {
        StringBuilder sb = new StringBuilder();
        for (String kv : query.split("&")) {
            String k = kv.split("=", 2)[0];
            if (k.equals("ac") || k.equals("ob") || k.equals("c") || k.equals("a") || k.equals("act") || k.equals("op")) {
                sb.append(sb.length() == 0 ? "" : "&").append(kv);
            }
        }
        return sb.toString();
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            into.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
    }

    private void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                List<byte[]> list = r.files.get(name);
                if (list == null) {
                    r.files.put(name, list = new ArrayList<>());
                }
                list.add(value);
                r.params.put(name + ".filename", file);
            } else {
                r.params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Runs the server alone, for trying the app's requests by hand. */
    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server at " + start().url(""));
        Thread.currentThread().join();
    }
}
