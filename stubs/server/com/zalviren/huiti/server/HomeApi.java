/*
 * Part of the backend stand-in (see Backend): the handlers of the app's home screens. Their rows
 * are the "home" section of seed.json: classes, slides, categories, albums, goods, stores,
 * courses, comments, notices, store and check types; follows, collections, praises and store
 * checks are written there. Album end times are given as hours left from now ("hours_left").
 */
package com.zalviren.huiti.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class HomeApi {

    private Backend b;
    private JsonObject home;

    void register(Backend b) {
        this.b = b;
        home = b.db.getAsJsonObject("home");
        b.on("api/index/index.php", r -> index());
        b.on("api/index.php?ac=award&ob=class", r -> Backend.ok(rows("classes")));
        b.on("api/index.php?ac=search&ob=index", this::search);
        b.on("api/index.php?ac=store&ob=list", r -> Backend.ok(map(rows("stores"), this::store)));
        b.on("api/index.php?ac=store&ob=follow", this::follow);
        b.on("api/index.php?ac=course&ob=index", this::courses);
        b.on("api/index.php?ac=course&ob=detail", this::detail);
        b.on("api/index.php?ac=course&ob=collection", this::collect);
        b.on("api/index.php?ac=live&ob=live_pay_url", this::stream);
        b.on("api/index.php?ac=new&ob=praise", this::praise);
        b.on("api/index.php?ac=new&ob=common", this::comment);
        b.on("api/index.php?ac=store&ob=type", r -> Backend.ok(rows("store_types")));
        b.on("api/index.php?ac=diagnosis&ob=type", r -> Backend.ok(rows("check_types")));
        b.on("api/index.php?ac=diagnosis&ob=add", this::storeCheck);
        b.on("api/index.php?ac=notice&ob=index", this::notices);
        b.on("webapp.php?c=category&a=ht_category", r -> Backend.shop(rows("categories")));
        b.on("webapp.php?c=tuan&a=get_category", r -> Backend.shop(rows("categories")));
        b.on("webapp.php?c=tuan&a=tuan_list", this::goods);
        b.on("webapp.php?c=tuan_album&a=index", r -> Backend.shop(map(rows("albums"), this::album)));
        b.on("webapp.php?c=tuan_album&a=ablum_list", r -> shopList(Backend.page(map(rows("albums"), this::album), r.getInt("page", 1))));
        b.on("webapp.php?c=tuan_album&a=tuan_list", r -> shopList(Backend.page(
                filter(rows("goods"), g -> s(g, "album_id").equals(r.get("album_id"))), r.getInt("page", 1))));
    }

    // ---- home page, search ----

    private String index() {
        JsonObject data = new JsonObject();
        data.add("slide_list", home.get("slides"));
        JsonArray recommend = new JsonArray();
        for (JsonObject c : rows("classes")) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"catid", "name", "imgurt"}) {
                o.add(k, c.get(k));
            }
            recommend.add(o);
        }
        data.add("recommend_class", recommend);
        data.add("live_list", list(filter(rows("courses"), c -> s(c, "live_state").equals("1"))));
        return Backend.ok(data);
    }

    private String search(Backend.Req r) {
        String key = r.get("keyword", "");
        if (key.isEmpty()) {
            return Backend.fail(400, "请输入搜索内容");
        }
        JsonObject u = b.user(r);
        JsonObject data = new JsonObject();
        data.add("dpsz_list", list(map(filter(rows("stores"), o -> s(o, "dpname").contains(key)), this::store)));
        data.add("tuan_list", list(filter(rows("goods"), o -> s(o, "name").contains(key))));
        data.add("new_list", list(map(filter(rows("courses"), o -> s(o, "subject").contains(key)), c -> course(c, u))));
        return Backend.ok(data);
    }

    // ---- stores and courses ----

    private JsonObject store(JsonObject st) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"dpid", "dplogo", "dpname", "username"}) {
            o.add(k, st.get(k));
        }
        return o;
    }

    private JsonObject storeOf(JsonObject course) {
        return first(rows("stores"), st -> s(st, "dpid").equals(s(course, "store_id")));
    }

    /** A course row as the lists read it: with its store and this user's follow/collect/subscribe flags. */
    private JsonObject course(JsonObject c, JsonObject u) {
        JsonObject o = c.deepCopy();
        JsonObject st = storeOf(c);
        o.addProperty("dplogo", s(st, "dplogo"));
        o.addProperty("dpname", s(st, "dpname"));
        o.addProperty("zuozhe_info", s(st, "dplogo"));
        o.addProperty("is_follow", mark(u, "follows", "store_id", s(c, "store_id")));
        o.addProperty("is_collection", mark(u, "collections", "new_id", s(c, "hid")));
        boolean open = "0".equals(s(c, "is_subscribe")) || subscribed(u, s(c, "store_id"));
        o.addProperty("is_subscribe", open ? "0" : "1");
        return o;
    }

    private String courses(Backend.Req r) {
        JsonObject u = b.user(r);
        String condition = r.get("condition", "");
        List<JsonObject> list = filter(rows("courses"), c -> condition.isEmpty()
                || condition.equals("follow") && "1".equals(mark(u, "follows", "store_id", s(c, "store_id")))
                || condition.equals("subscribe") && subscribed(u, s(c, "store_id")));
        String order = r.get("order", "");
        if (order.equals("news")) {
            list.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(s(c, "addtime"))).reversed());
        } else if (order.equals("hot")) {
            list.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(s(c, "pv"))).reversed());
        }
        return Backend.ok(Backend.page(map(list, c -> course(c, u)), r.getInt("page", 1)));
    }

    private String detail(Backend.Req r) {
        JsonObject c = first(rows("courses"), o -> s(o, "hid").equals(r.get("id")));
        if (c == null) {
            return Backend.fail(400, "课程不存在");
        }
        JsonObject data = new JsonObject();
        data.add("store_info", storeOf(c));
        data.add("new_list_info", course(c, b.user(r)));
        return Backend.ok(data);
    }

    private String follow(Backend.Req r) {
        JsonObject u = b.user(r);
        if (u == null) {
            return Backend.fail(400, "请先登录");
        }
        String store = r.get("cpdid", "");
        if (first(rows("stores"), st -> s(st, "dpid").equals(store)) == null) {
            return Backend.fail(400, "买手不存在");
        }
        boolean on = "follow".equals(r.get("type"));
        toggle("follows", u, "store_id", store, on);
        return Backend.ok(on ? "关注成功" : "取消关注");
    }

    private String collect(Backend.Req r) {
        JsonObject u = b.user(r);
        if (u == null) {
            return Backend.fail(400, "请先登录");
        }
        JsonObject c = first(rows("courses"), o -> s(o, "hid").equals(r.get("new_id")));
        if (c == null) {
            return Backend.fail(400, "课程不存在");
        }
        boolean on = "0".equals(mark(u, "collections", "new_id", s(c, "hid")));
        toggle("collections", u, "new_id", s(c, "hid"), on);
        c.addProperty("collection_num", String.valueOf(Integer.parseInt(s(c, "collection_num")) + (on ? 1 : -1)));
        return Backend.ok(on ? "收藏成功" : "取消收藏");
    }

    /** The play address of a stream that is live now. */
    private String stream(Backend.Req r) {
        String name = r.get("stream_name", "");
        JsonObject c = first(rows("courses"), o -> s(o, "stream_name").equals(name) && s(o, "live_state").equals("1"));
        if (name.isEmpty() || c == null) {
            return Backend.fail(400, "直播未开始");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", "rtmp://play.live.example/huiti/" + name);
        return Backend.ok(data);
    }

    // ---- comments and their praises ----

    private String comment(Backend.Req r) {
        String newId = r.get("new_id", "");
        if ("add".equals(r.get("op"))) {
            JsonObject u = b.user(r);
            if (u == null) {
                return Backend.fail(400, "请先登录");
            }
            if (r.get("content", "").trim().isEmpty()) {
                return Backend.fail(400, "请输入评论内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", b.nextId("comment"));
            c.addProperty("new_id", newId);
            c.addProperty("user_id", s(u, "uid"));
            c.addProperty("user_name", s(u, "username"));
            c.addProperty("user_image", s(u, "avatar"));
            c.addProperty("content", r.get("content"));
            c.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            c.addProperty("praise_num", "0");
            table("comments").add(c);
            return Backend.ok("评论成功");
        }
        List<JsonObject> list = filter(rows("comments"), c -> s(c, "new_id").equals(newId));
        list.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(s(c, "create_time"))).reversed());
        return Backend.ok(Backend.page(list, r.getInt("page", 1)));
    }

    private String praise(Backend.Req r) {
        JsonObject u = b.user(r);
        String op = r.get("op", "");
        if (op.equals("list")) {
            JsonArray ids = new JsonArray();
            for (JsonObject p : rows("praises")) {
                if (u != null && s(p, "uid").equals(s(u, "uid")) && s(p, "new_id").equals(r.get("new_id"))) {
                    ids.add(s(p, "common_id"));
                }
            }
            return Backend.ok(ids);
        }
        if (u == null) {
            return Backend.fail(400, "请先登录");
        }
        JsonObject c = first(rows("comments"), o -> s(o, "id").equals(r.get("common_id")));
        if (c == null) {
            return Backend.fail(400, "评论不存在");
        }
        boolean on = op.equals("dot");
        if (on == "1".equals(mark(u, "praises", "common_id", s(c, "id")))) {
            return Backend.fail(400, on ? "已经点过赞了" : "还没有点赞");
        }
        JsonObject row = toggle("praises", u, "common_id", s(c, "id"), on);
        if (row != null) {
            row.addProperty("new_id", s(c, "new_id"));
        }
        c.addProperty("praise_num", String.valueOf(Integer.parseInt(s(c, "praise_num")) + (on ? 1 : -1)));
        return Backend.ok(on ? "点赞成功" : "取消点赞");
    }

    // ---- store check, notices ----

    private String storeCheck(Backend.Req r) {
        for (String k : new String[]{"username", "phone", "address", "store_type", "diagnosis_type"}) {
            if (r.get(k, "").isEmpty()) {
                return Backend.fail(400, "请填写完整信息");
            }
        }
        if (!r.get("phone").matches("1\\d{10}")) {
            return Backend.fail(400, "手机号格式不正确");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId("store_check"));
        JsonObject u = b.user(r);
        row.addProperty("uid", u == null ? "" : s(u, "uid"));
        for (String k : new String[]{"username", "phone", "address", "store_type", "diagnosis_type", "images"}) {
            row.addProperty(k, r.get(k, ""));
        }
        table("store_checks").add(row);
        return Backend.ok("提交成功");
    }

    private String notices(Backend.Req r) {
        JsonObject u = b.user(r);
        String type = r.get("type", "system");
        List<JsonObject> list = filter(rows("notices"), n -> s(n, "type").equals(type)
                && (s(n, "uid").isEmpty() || u != null && s(n, "uid").equals(s(u, "uid"))));
        return Backend.ok(Backend.page(list, r.getInt("page", 1)));
    }

    // ---- goods and albums (shop host) ----

    private String goods(Backend.Req r) {
        String cat = r.get("cat_id", "");
        List<JsonObject> list = filter(rows("goods"), g -> cat.isEmpty() || s(g, "cat_id").equals(cat));
        String type = r.get("type", "");
        if (!type.isEmpty()) {
            String key = type.startsWith("price") ? "start_price" : "sales";
            Comparator<JsonObject> by = Comparator.comparingDouble(g -> Double.parseDouble(s(g, key)));
            list.sort(type.endsWith("desc") ? by.reversed() : by);
        }
        JsonObject data = new JsonObject();
        data.add("tuan_list", Backend.page(list, r.getInt("page", 1)));
        return Backend.shop(data);
    }

    private JsonObject album(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("hours_left");
        long end = System.currentTimeMillis() / 1000 + (long) (a.get("hours_left").getAsDouble() * 3600);
        o.addProperty("end_time", String.valueOf(end));
        return o;
    }

    private static String shopList(JsonArray page) {
        JsonObject data = new JsonObject();
        data.add("list", page);
        return Backend.shop(data);
    }

    // ---- storage helpers ----

    private JsonArray table(String name) {
        if (!home.has(name)) {
            home.add(name, new JsonArray());
        }
        return home.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** "1" when this user has a row with the value in the table, else "0". */
    private String mark(JsonObject u, String table, String field, String value) {
        return u != null && first(rows(table), o -> s(o, "uid").equals(s(u, "uid")) && s(o, field).equals(value)) != null ? "1" : "0";
    }

    /** Adds (on) or removes the user's row with the value; returns the row added, if any. */
    private JsonObject toggle(String table, JsonObject u, String field, String value, boolean on) {
        JsonObject row = first(rows(table), o -> s(o, "uid").equals(s(u, "uid")) && s(o, field).equals(value));
        if (on && row == null) {
            row = new JsonObject();
            row.addProperty("uid", s(u, "uid"));
            row.addProperty(field, value);
            table(table).add(row);
            return row;
        }
        if (!on && row != null) {
            table(table).remove(row);
        }
        return null;
    }

    /** Whether the user has paid a subscription to the store (the live part keeps the orders). */
    private boolean subscribed(JsonObject u, String store) {
        JsonObject live = b.db.getAsJsonObject("live");
        if (u == null || live == null || !live.has("subscribe_orders")) {
            return false;
        }
        for (JsonElement e : live.getAsJsonArray("subscribe_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "uid").equals(s(u, "uid")) && s(o, "store_id").equals(store) && s(o, "status").equals("1")) {
                return true;
            }
        }
        return false;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject first(List<JsonObject> rows, Predicate<JsonObject> p) {
        for (JsonObject o : rows) {
            if (p.test(o)) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> map(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(f.apply(o));
        }
        return out;
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
