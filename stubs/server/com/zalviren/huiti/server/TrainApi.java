/*
 * Part of the backend stand-in (see Backend): the handlers of the app's train screens — the
 * cart (shop host), the community's circles, posts, replies, likes and favourites, publishing,
 * and near people with their follows (picture uploads: AccountApi). Data: the "train" seed section.
 */
package com.zalviren.huiti.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class TrainApi {

    private Backend b;
    private JsonObject train;

    void register(Backend b) {
        this.b = b;
        train = b.db.getAsJsonObject("train");

        // ---- cart (postNew, "ticket") ----
        b.on("webapp.php?c=mycart&a=index", r -> shop(r, u -> {
            JsonArray groups = new JsonArray();
            List<JsonObject> lines = rows("cart", "uid", uid(u));
            if (!lines.isEmpty()) {
                JsonObject group = new JsonObject();
                JsonArray list = new JsonArray();
                lines.forEach(list::add);
                group.add("cart_list", list);
                groups.add(group);
            }
            return Backend.shop(groups);
        }));
        b.on("webapp.php?c=mycart&a=quantity", r -> shop(r, u -> {
            JsonObject line = cartLine(u, r.get("id"));
            if (line == null || r.getInt("num", 0) < 1) {
                return Backend.shopFail(1, "商品不存在");
            }
            line.addProperty("pro_num", String.valueOf(r.getInt("num", 1)));
            return Backend.shop("");
        }));
        b.on("webapp.php?c=mycart&a=delete", r -> shop(r, u -> {
            for (String id : r.get("ids", "").split(",")) {
                table("cart").remove(cartLine(u, id));
            }
            return Backend.shop("");
        }));
        b.on("webapp.php?c=tuan&a=tuan_cart_pay", r -> shop(r, u -> {
            JsonArray lines = new JsonArray();
            double total = 0;
            for (String id : r.get("ids", "").split(",")) {
                JsonObject line = cartLine(u, id);
                if (line == null) {
                    return Backend.shopFail(1, "商品不存在");
                }
                lines.add(line);
                total += Double.parseDouble(line.get("pro_price").getAsString()) * line.get("pro_num").getAsInt();
            }
            lines.forEach(table("cart")::remove);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", b.nextId("cart_order"));
            order.addProperty("uid", uid(u));
            order.addProperty("total", String.valueOf(total));
            order.add("lines", lines);
            table("orders").add(order);
            JsonObject reply = new JsonObject();
            reply.addProperty("order_id", order.get("order_id").getAsString());
            return Backend.shop(reply);
        }));

        // ---- circles and posts ----
        b.on("act=circle&op=circledata", r -> Backend.okDatas(table("banners")));
        b.on("act=circle&op=circleAll", r -> Backend.okDatas(table("circles")));
        b.on("act=circle&op=circle_tuijian", r -> Backend.okDatas(rows("circles", "recommend", "1")));
        b.on("act=circle&op=goodThings", r -> Backend.okDatas(Backend.page(rows("circles", "good", "1"), r.getInt("page", 1))));
        b.on("act=circle&op=hot_themelist", r -> Backend.okDatas(themes(null, null)));
        b.on("act=circle&op=theme_list", r -> Backend.okDatas(Backend.page(themes("circle_id", r.get("c_id", "")), r.getInt("page", 1))));
        b.on("act=member&op=MemberThemeList", r -> Backend.okDatas(Backend.page(themes("member_id", r.get("member_id", "")), r.getInt("page", 1))));
        b.on("act=circle&op=searchTheme", r -> {
            String kw = r.get("kw", "");
            List<JsonObject> found = new ArrayList<>();
            if ("2".equals(r.get("type"))) {
                for (JsonElement e : table("circles")) {
                    if (text(e.getAsJsonObject(), "circle_name").contains(kw)) {
                        found.add(e.getAsJsonObject());
                    }
                }
            } else {
                for (JsonObject t : themes(null, null)) {
                    if (text(t, "theme_name").contains(kw) || text(t, "theme_content").contains(kw)) {
                        found.add(t);
                    }
                }
            }
            return Backend.okDatas(found);
        });
        b.on("act=circle&op=theme_detail", r -> {
            JsonObject theme = theme(r.get("theme_id", ""));
            if (theme == null) {
                return Backend.fail(404, "话题不存在");
            }
            JsonObject u = b.user(r);
            theme.addProperty("likemark", u != null && mark(r.get("theme_id"), uid(u), "1") != null ? 1 : 0);
            theme.addProperty("collectionmark", u != null && mark(r.get("theme_id"), uid(u), "2") != null ? 1 : 0);
            return Backend.okDatas(theme);
        });
        b.on("act=circle&op=replylist", r -> {
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : rows("replies", "theme_id", r.get("theme_id", ""))) {
                JsonObject out = member(text(reply, "member_id"));
                out.addProperty("reply_content", text(reply, "reply_content"));
                out.addProperty("reply_addtime", text(reply, "reply_addtime"));
                replies.add(0, out);
            }
            return Backend.okDatas(Backend.page(replies, r.getInt("page", 1)));
        });
        b.on("act=circle&op=add_reply", r -> login(r, u -> {
            if (theme(r.get("theme_id", "")) == null || r.get("reply_content", "").trim().isEmpty()) {
                return Backend.fail(400, "评论失败");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("theme_id", r.get("theme_id"));
            reply.addProperty("member_id", uid(u));
            reply.addProperty("reply_content", r.get("reply_content"));
            reply.addProperty("reply_addtime", String.valueOf(System.currentTimeMillis() / 1000));
            table("replies").add(reply);
            return Backend.okDatas("");
        }));
        // Likes (type 1) and favourites (type 2) of posts; the same route with new_id is the
        // course favourite of the home part.
        b.on("api/index.php?ac=course&ob=collection", r -> r.get("theme_id") == null ? null : login(r, u -> {
            JsonObject mark = mark(r.get("theme_id"), uid(u), r.get("type", "1"));
            if ("1".equals(r.get("action")) && mark == null) {
                mark = new JsonObject();
                mark.addProperty("theme_id", r.get("theme_id"));
                mark.addProperty("member_id", uid(u));
                mark.addProperty("type", r.get("type", "1"));
                table("marks").add(mark);
            } else if ("2".equals(r.get("action")) && mark != null) {
                table("marks").remove(mark);
            }
            return Backend.ok("");
        }));
        b.on("act=circle&op=theme_add", r -> login(r, u -> {
            JsonObject circle = first("circles", "circle_id", r.get("c_id", ""));
            if (circle == null || r.get("theme_name", "").isEmpty() || r.get("theme_content", "").isEmpty()) {
                return Backend.fail(400, "发布失败");
            }
            JsonObject theme = new JsonObject();
            theme.addProperty("theme_id", b.nextId("theme"));
            theme.addProperty("circle_id", r.get("c_id"));
            theme.addProperty("member_id", uid(u));
            theme.addProperty("theme_name", r.get("theme_name"));
            theme.addProperty("theme_content", r.get("theme_content"));
            theme.addProperty("imgurl", r.get("imgurl", ""));
            table("themes").add(theme);
            return Backend.okDatas(theme.get("theme_id").getAsString());
        }));

        // ---- near people and follows ----
        b.on("act=index&op=getlatlong", r -> {
            JsonObject u = b.user(r);
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : table("members")) {
                JsonObject m = e.getAsJsonObject();
                if (u == null || !text(m, "member_id").equals(uid(u))) {
                    JsonObject out = member(text(m, "member_id"));
                    out.addProperty("distance", distance(r.get("lng"), r.get("lat"), text(m, "lng"), text(m, "lat")));
                    near.add(out);
                }
            }
            near.sort(Comparator.comparingDouble(m -> m.get("distance").getAsDouble()));
            return Backend.okDatas(Backend.page(near, r.getInt("page", 1)));
        });
        b.on("act=member&op=lookother", r -> {
            String id = r.get("member_id", "");
            JsonObject u = b.user(r);
            JsonObject m = member(id);
            m.addProperty("friends", String.valueOf(friends(id).size()));
            m.addProperty("look_num", String.valueOf(follows("member_id", id, "look_id").size()));
            m.addProperty("fans", String.valueOf(follows("look_id", id, "member_id").size()));
            m.addProperty("is_look", u != null && follows("member_id", uid(u), "look_id").contains(id) ? 1 : 0);
            return Backend.okDatas(m);
        });
        b.on("act=member&op=followMember", r -> login(r, u -> {
            String id = r.get("member_id", "");
            JsonObject follow = null;
            for (JsonObject f : rows("follows", "member_id", uid(u))) {
                if (text(f, "look_id").equals(id)) {
                    follow = f;
                }
            }
            if ("1".equals(r.get("type")) && follow == null) {
                follow = new JsonObject();
                follow.addProperty("member_id", uid(u));
                follow.addProperty("look_id", id);
                table("follows").add(follow);
            } else if ("0".equals(r.get("type")) && follow != null) {
                table("follows").remove(follow);
            }
            return Backend.okDatas("");
        }));
        b.on("act=member&op=MemberFrindsList", r -> Backend.okDatas(Backend.page(members(friends(r.get("member_id", ""))), r.getInt("page", 1))));
        b.on("act=member&op=LookMemberlist", r -> Backend.okDatas(Backend.page(members(follows("member_id", r.get("member_id", ""), "look_id")), r.getInt("page", 1))));
        b.on("act=member&op=MemberFansList", r -> Backend.okDatas(Backend.page(members(follows("look_id", r.get("member_id", ""), "member_id")), r.getInt("page", 1))));
    }

    // ---- helpers ----

    private String shop(Backend.Req r, java.util.function.Function<JsonObject, String> then) {
        JsonObject u = b.user(r);
        if (u == null) {
            return Backend.shopFail(401, "请先登录");
        }
        synchronized (this) {
            return then.apply(u);
        }
    }

    private String login(Backend.Req r, java.util.function.Function<JsonObject, String> then) {
        JsonObject u = b.user(r);
        if (u == null) {
            return Backend.fail(401, "请先登录");
        }
        synchronized (this) {
            return then.apply(u);
        }
    }

    private JsonArray table(String name) {
        JsonElement e = train.get(name);
        if (e == null) {
            train.add(name, e = new JsonArray());
        }
        return e.getAsJsonArray();
    }

    private synchronized List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (text(e.getAsJsonObject(), field).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject first(String table, String field, String value) {
        List<JsonObject> l = rows(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject user(String uid) {
        List<JsonObject> l = b.where("users", "uid", uid);
        return l.isEmpty() ? null : l.get(0);
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String uid(JsonObject user) {
        return text(user, "uid");
    }

    private JsonObject cartLine(JsonObject u, String id) {
        for (JsonObject line : rows("cart", "uid", uid(u))) {
            if (text(line, "pigcms_id").equals(id)) {
                return line;
            }
        }
        return null;
    }

    /** A member's public profile: from the members table, else from the account. */
    private JsonObject member(String id) {
        JsonObject m = first("members", "member_id", id);
        JsonObject user = user(id);
        JsonObject out = new JsonObject();
        out.addProperty("member_id", id);
        out.addProperty("member_name", m != null ? text(m, "member_name") : user != null ? text(user, "username") : "");
        out.addProperty("member_avatar", m != null ? text(m, "member_avatar") : user != null ? text(user, "avatar") : "");
        out.addProperty("member_sex", m != null ? text(m, "member_sex") : "");
        out.addProperty("member_birthday", m != null ? text(m, "member_birthday") : "0");
        return out;
    }

    private List<JsonObject> members(List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        ids.forEach(id -> out.add(member(id)));
        return out;
    }

    /** The values of `other` in the follow rows whose `field` is id. */
    private List<String> follows(String field, String id, String other) {
        List<String> out = new ArrayList<>();
        rows("follows", field, id).forEach(f -> out.add(text(f, other)));
        return out;
    }

    /** Members who follow id and whom id follows. */
    private List<String> friends(String id) {
        List<String> out = follows("member_id", id, "look_id");
        out.retainAll(follows("look_id", id, "member_id"));
        return out;
    }

    /** A post as the lists read it, with its author, circle and counts. */
    private JsonObject theme(String id) {
        JsonObject t = first("themes", "theme_id", id);
        if (t == null) {
            return null;
        }
        JsonObject out = member(text(t, "member_id"));
        for (String f : new String[]{"theme_id", "circle_id", "theme_name", "theme_content", "imgurl"}) {
            out.addProperty(f, text(t, f));
        }
        JsonObject circle = first("circles", "circle_id", text(t, "circle_id"));
        out.addProperty("circle_name", circle == null ? "" : text(circle, "circle_name"));
        int likes = 0;
        for (JsonObject m : rows("marks", "theme_id", id)) {
            likes += text(m, "type").equals("1") ? 1 : 0;
        }
        out.addProperty("zan", String.valueOf(likes));
        out.addProperty("pinglun", String.valueOf(rows("replies", "theme_id", id).size()));
        return out;
    }

    /** Posts, newest first, all or those whose field is value. */
    private synchronized List<JsonObject> themes(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table("themes")) {
            JsonObject t = e.getAsJsonObject();
            if (field == null || text(t, field).equals(value)) {
                out.add(0, theme(text(t, "theme_id")));
            }
        }
        return out;
    }

    private JsonObject mark(String themeId, String memberId, String type) {
        for (JsonObject m : rows("marks", "theme_id", themeId)) {
            if (text(m, "member_id").equals(memberId) && text(m, "type").equals(type)) {
                return m;
            }
        }
        return null;
    }

    /** Metres between two points; an unknown point counts as here. */
    private static double distance(String lng1, String lat1, String lng2, String lat2) {
        try {
            double p1 = Math.toRadians(Double.parseDouble(lat1));
            double p2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
