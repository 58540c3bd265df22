/*
 * Part of the backend stand-in (see Backend): the handlers of the app's mine screens.
 */
package com.zalviren.huiti.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MineApi {

    void register(Backend b) {
        JsonObject mine = b.db.getAsJsonObject("mine");

        b.on("act=connect&op=change_nickname", r -> {
            JsonObject u = b.user(r);
            String name = r.get("nickname", "").trim();
            if (u == null) {
                return Backend.fail(401, "请先登录");
            } else if (name.isEmpty()) {
                return Backend.fail(400, "昵称不能为空");
            }
            u.addProperty("username", name);
            return Backend.okDatas("1");
        });

        b.on("act=connect&op=change_phone", r -> {
            JsonObject u = b.user(r);
            String phone = r.get("phone", "");
            if (u == null) {
                return Backend.fail(401, "请先登录");
            } else if (!u.get("phone").getAsString().equals(r.get("oldphone"))) {
                return Backend.fail(400, "原手机号不正确");
            } else if (!b.checkSms(phone, r.get("captcha"))) {
                return Backend.fail(400, "验证码错误");
            } else if (!b.where("users", "phone", phone).isEmpty()) {
                return Backend.fail(400, "该手机号已被使用");
            }
            u.addProperty("phone", phone);
            return Backend.okDatas("1");
        });

        b.on("act=connect&op=change_password", r -> {
            String phone = r.get("phone", "");
            List<JsonObject> users = b.where("users", "phone", phone);
            if (users.isEmpty()) {
                return Backend.fail(400, "该手机号未注册");
            } else if (!b.checkSms(phone, r.get("captcha"))) {
                return Backend.fail(400, "验证码错误");
            } else if (r.get("password", "").isEmpty()) {
                return Backend.fail(400, "请输入密码");
            }
            users.get(0).addProperty("password", r.get("password"));
            return Backend.okDatas("1");
        });

        b.on("api/index.php?ac=feedback&ob=index", r -> {
            JsonObject u = b.user(r);
            if (u == null) {
                return Backend.fail(401, "请先登录");
            } else if (r.get("content", "").trim().isEmpty()) {
                return Backend.fail(400, "请输入反馈内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", b.nextId("feedback"));
            row.addProperty("uid", u.get("uid").getAsString());
            row.addProperty("content", r.get("content"));
            row.addProperty("images", r.get("images", ""));
            row.addProperty("phone", r.get("phone", ""));
            mine.getAsJsonArray("feedback").add(row);
            return Backend.ok(row);
        });

        b.on("api/index.php?ac=index&ob=config", r -> {
            JsonElement value = mine.getAsJsonObject("config").get(r.get("var", ""));
            if (value == null) {
                return Backend.fail(404, "没有该配置");
            }
            JsonObject data = new JsonObject();
            data.add("datavalue", value);
            return Backend.ok(data);
        });

        b.on("api/index.php?ac=index&ob=im", r -> Backend.ok(mine.getAsJsonObject("service")));

        b.on("webapp.php?c=tuan&a=collect_list", r -> {
            JsonObject u = b.user(r);
            if (u == null) {
                return Backend.shopFail(401, "请先登录");
            }
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(rowsOf(mine.getAsJsonArray("good_favourites"), u), r.getInt("page", 1)));
            return Backend.shop(data);
        });

        // The posts the user marked as favourite (type 2) on the community part's post detail.
        b.on("act=circle&op=collectionlist", r -> {
            JsonObject u = b.user(r);
            if (u == null) {
                return Backend.fail(401, "请先登录");
            }
            JsonObject train = b.db.getAsJsonObject("train");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : train.getAsJsonArray("marks")) {
                JsonObject mark = e.getAsJsonObject();
                JsonObject theme = first(train.getAsJsonArray("themes"), "theme_id", mark.get("theme_id").getAsString());
                if (theme != null && mark.get("type").getAsString().equals("2")
                        && mark.get("member_id").getAsString().equals(u.get("uid").getAsString())) {
                    JsonObject post = theme.deepCopy();
                    JsonObject circle = first(train.getAsJsonArray("circles"), "circle_id", theme.get("circle_id").getAsString());
                    JsonObject member = first(train.getAsJsonArray("members"), "member_id", theme.get("member_id").getAsString());
                    post.add("circle_name", circle == null ? null : circle.get("circle_name"));
                    post.add("member_name", member == null ? null : member.get("member_name"));
                    post.add("member_avatar", member == null ? null : member.get("member_avatar"));
                    posts.add(0, post);
                }
            }
            return Backend.okDatas(Backend.page(posts, r.getInt("page", 1)));
        });

        // The order tabs: 0 to pay, 1 in service, 2 to review, 3 after-sale, 4 all.
        b.on("api/index.php?ac=order&ob=task_order", r -> {
            JsonObject u = b.user(r);
            if (u == null) {
                return Backend.fail(401, "请先登录");
            }
            String type = r.get("type", "4");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : rowsOf(mine.getAsJsonArray("orders"), u)) {
                if (type.equals("4") || type.equals(o.get("type").getAsString())) {
                    rows.add(o);
                }
            }
            return Backend.ok(Backend.page(rows, r.getInt("page", 1)));
        });
    }

    private static JsonObject first(JsonArray table, String field, String value) {
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table that belong to the user. */
    private static List<JsonObject> rowsOf(JsonArray table, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(user.get("uid").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
