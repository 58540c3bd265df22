/*
 * Part of the backend stand-in (see Backend): the handlers of the app's account screens. Users are
 * the rows of the top-level "users" table; registered users are kept there, passwords and SMS
 * codes are checked.
 */
package com.zalviren.huiti.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.UUID;

class AccountApi {

    void register(Backend b) {
        // SMS code: type 1 register, 2 code login, 3 find password, 4 bind / change password
        b.on("home/sms.php", r -> {
            String phone = r.get("phone", "");
            if (!isMobile(phone)) {
                return Backend.fail(400, "手机号格式不正确");
            }
            if ("1".equals(r.get("type")) && byPhone(b, phone) != null) {
                return Backend.fail(400, "该手机号已注册");
            }
            b.sendSms(phone);
            return Backend.ok("验证码已发送");
        });

        b.on("api/index.php?ac=user&ob=login", r -> {
            String name = r.get("username", "");
            JsonObject u = byPhone(b, name);
            if (u == null) {
                List<JsonObject> l = b.where("users", "username", name);
                u = l.isEmpty() ? null : l.get(0);
            }
            if (u == null) {
                return Backend.fail(400, "用户不存在");
            }
            if (!u.get("password").getAsString().equals(r.get("password"))) {
                return Backend.fail(400, "密码错误");
            }
            return Backend.ok(loginData(u));
        });

        b.on("api/index.php?ac=user&ob=code_login", r -> {
            String phone = r.get("mobile", "");
            JsonObject u = byPhone(b, phone);
            if (u == null) {
                return Backend.fail(400, "该手机号未注册");
            }
            if (!b.checkSms(phone, r.get("code"))) {
                return Backend.fail(400, "验证码错误");
            }
            return Backend.ok(loginData(u));
        });

        b.on("api/index.php?ac=user&ob=register", r -> {
            String phone = r.get("mobile", "");
            String type = r.get("type", "");
            String openid = r.get("openid", "");
            if (!isMobile(phone)) {
                return Backend.fail(400, "手机号格式不正确");
            }
            if (byPhone(b, phone) != null) {
                return Backend.fail(400, "该手机号已注册");
            }
            if (!b.checkSms(phone, r.get("code"))) {
                return Backend.fail(400, "验证码错误");
            }
            if (r.get("password", "").isEmpty()) {
                return Backend.fail(400, "请输入密码");
            }
            if (!type.equals("1") && !type.equals("2")) {
                return Backend.fail(400, "注册类型错误");
            }
            if (type.equals("2") && (r.get("sfzcode", "").isEmpty() || r.get("sfzimg", "").split(",").length != 3)) {
                return Backend.fail(400, "请填写身份证号并上传身份证照片");
            }
            if (r.get("resideprovince", "").isEmpty() || r.get("residecity", "").isEmpty() || r.get("residearea", "").isEmpty()) {
                return Backend.fail(400, "请选择地区");
            }
            if (!openid.isEmpty() && !b.where("users", "openid", openid).isEmpty()) {
                return Backend.fail(400, "该微信已绑定账号");
            }
            JsonObject u = new JsonObject();
            String uid = newUid(b);
            u.addProperty("uid", uid);
            u.addProperty("username", phone);
            u.addProperty("phone", phone);
            u.addProperty("password", r.get("password"));
            u.addProperty("avatar", "");
            u.addProperty("type", Integer.parseInt(type));
            u.addProperty("store_id", "");
            u.addProperty("chat_id", "u" + uid);
            u.addProperty("chat_pwd", UUID.randomUUID().toString().substring(0, 8));
            u.addProperty("token", "");
            u.addProperty("shop_token", "");
            u.addProperty("openid", openid);
            for (String k : new String[]{"sfzcode", "sfzimg", "resideprovince", "residecity", "residearea",
                    "province_code", "city_code", "area_code"}) {
                u.addProperty(k, r.get(k, ""));
            }
            b.table("users").add(u);
            return Backend.ok("注册成功");
        });

        b.on("act=connect&op=find_password", r -> {
            String phone = r.get("phone", "");
            JsonObject u = byPhone(b, phone);
            if (u == null) {
                return Backend.fail(400, "该手机号未注册");
            }
            if (!b.checkSms(phone, r.get("captcha"))) {
                return Backend.fail(400, "验证码错误");
            }
            if (r.get("password", "").isEmpty()) {
                return Backend.fail(400, "请输入密码");
            }
            u.addProperty("password", r.get("password"));
            return Backend.ok("密码修改成功");
        });

        // an openid no user is bound to answers code 2000: the app then offers bind or register
        b.on("api/index.php?ac=user&ob=wx_login", r -> {
            String openid = r.get("openid", "");
            if (openid.isEmpty()) {
                return Backend.fail(400, "授权失败");
            }
            List<JsonObject> l = b.where("users", "openid", openid);
            return l.isEmpty() ? Backend.fail(2000, "请绑定手机号") : Backend.ok(loginData(l.get(0)));
        });

        b.on("api/index.php?ac=user&ob=bind_weixin", r -> {
            String phone = r.get("mobile", "");
            String openid = r.get("openid", "");
            JsonObject u = byPhone(b, phone);
            if (openid.isEmpty()) {
                return Backend.fail(400, "授权失败");
            }
            if (u == null) {
                return Backend.fail(400, "该手机号未注册");
            }
            if (!b.checkSms(phone, r.get("code"))) {
                return Backend.fail(400, "验证码错误");
            }
            List<JsonObject> bound = b.where("users", "openid", openid);
            if (!bound.isEmpty() && bound.get(0) != u) {
                return Backend.fail(400, "该微信已绑定其他账号");
            }
            u.addProperty("openid", openid);
            return Backend.ok(loginData(u));
        });

        // every image upload of the app (one route on several hosts): a multipart file "mypic",
        // or (community publish) a Base64 "img"; answered as both callers read it
        b.on("home/image_upload.php", r -> {
            List<byte[]> files = r.files.get("mypic");
            byte[] data = files != null && !files.isEmpty() ? files.get(0)
                    : r.get("img") != null ? Base64.getMimeDecoder().decode(r.get("img")) : null;
            if (data == null || data.length == 0) {
                return Backend.fail(400, "请选择图片");
            }
            String url = b.saveUpload(data, r.get("mypic.filename", "image.jpg"));
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", new JsonObject());
            o.getAsJsonObject("data").addProperty("src", url);
            o.add("datas", new JsonObject());
            o.getAsJsonObject("datas").addProperty("path", url);
            return o.toString();
        });
    }

    private static boolean isMobile(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static JsonObject byPhone(Backend b, String phone) {
        List<JsonObject> l = b.where("users", "phone", phone);
        return l.isEmpty() ? null : l.get(0);
    }

    private static synchronized String newUid(Backend b) {
        int max = 1000;
        for (JsonElement e : b.table("users")) {
            max = Math.max(max, e.getAsJsonObject().get("uid").getAsInt());
        }
        return String.valueOf(max + 1);
    }

    /** The login reply's data: the user without password and openid, with tokens issued once. */
    private static JsonObject loginData(JsonObject u) {
        synchronized (u) {
            if (u.get("token").getAsString().isEmpty()) {
                u.addProperty("token", "token-" + UUID.randomUUID());
                u.addProperty("shop_token", "shop-" + UUID.randomUUID());
            }
        }
        JsonObject d = u.deepCopy();
        d.remove("password");
        d.remove("openid");
        return d;
    }
}
