/*
 * Part of the backend stand-in (see Backend): the handlers of the app's live screens (start and
 * end a live) and of payment (task orders and store subscriptions: Alipay order strings, WeChat
 * app-pay parameters, balance).
 */
package com.zalviren.huiti.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

class LiveApi {

    private Backend b;
    private JsonObject live;

    void register(Backend b) {
        this.b = b;
        live = b.db.getAsJsonObject("live");
        b.on("api/index.php?ac=live&ob=add", this::add);
        b.on("api/index.php?ac=live&ob=end_live", this::endLive);
        b.on("api/index.php?ac=task&ob=task_pay", this::taskPay);
        b.on("api/index.php?ac=store&ob=subscribe", this::subscribe);
    }

    private JsonArray table(String name) {
        if (!live.has(name)) {
            live.add(name, new JsonArray());
        }
        return live.getAsJsonArray(name);
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Creates a live room: {live_name, live_content, live_img, is_subscribe} → {id, url}. */
    private String add(Backend.Req r) {
        JsonObject u = b.user(r);
        if (u == null) {
            return Backend.fail(400, "请先登录");
        }
        if (r.get("live_name", "").trim().isEmpty()) {
            return Backend.fail(400, "请输入直播标题");
        }
        if (r.get("live_img", "").trim().isEmpty()) {
            return Backend.fail(400, "请上传直播封面");
        }
        String id = b.nextId("live");
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("uid", u.get("uid").getAsString());
        row.addProperty("live_name", r.get("live_name"));
        row.addProperty("live_content", r.get("live_content", ""));
        row.addProperty("live_img", r.get("live_img"));
        row.addProperty("is_subscribe", r.get("is_subscribe", "0"));
        row.addProperty("url", live.get("push_base").getAsString() + id + "?auth_key=" + token());
        row.addProperty("status", "1");
        table("lives").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("url", row.get("url").getAsString());
        return Backend.ok(data);
    }

    /** Ends the caller's own live room. */
    private String endLive(Backend.Req r) {
        JsonObject u = b.user(r);
        JsonObject row = find("lives", "id", r.get("live_id"));
        if (u == null) {
            return Backend.fail(400, "请先登录");
        }
        if (row == null || !row.get("uid").getAsString().equals(u.get("uid").getAsString())) {
            return Backend.fail(400, "直播不存在");
        }
        row.addProperty("status", "0");
        return Backend.ok("直播已结束");
    }

    /** Pays a task order: pay_type 1 Alipay (order string), 2 balance, 3 WeChat (app-pay params). */
    private String taskPay(Backend.Req r) {
        JsonObject u = b.user(r);
        if (u == null) {
            return Backend.fail(400, "请先登录");
        }
        JsonObject order = find("task_orders", "order_id", r.get("order_id"));
        if (order == null || !order.get("uid").getAsString().equals(u.get("uid").getAsString())) {
            return Backend.fail(400, "订单不存在");
        }
        return pay(u, order, r.get("pay_type", ""), "1", "3");
    }

    /**
     * Store subscription: without op it opens an order for store_id ({order_id}); with op=pay it
     * pays that order, pay_type 1 Alipay (order string), 2 WeChat (app-pay params).
     */
    private String subscribe(Backend.Req r) {
        JsonObject u = b.user(r);
        if (u == null) {
            return Backend.fail(400, "请先登录");
        }
        if (!"pay".equals(r.get("op"))) {
            String store = r.get("store_id", "");
            if (store.isEmpty()) {
                return Backend.fail(400, "店铺不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", "SUB" + b.nextId("subscribe"));
            order.addProperty("uid", u.get("uid").getAsString());
            order.addProperty("store_id", store);
            order.addProperty("amount", live.get("subscribe_price").getAsString());
            order.addProperty("status", "0");
            table("subscribe_orders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("order_id", order.get("order_id").getAsString());
            return Backend.ok(data);
        }
        JsonObject order = find("subscribe_orders", "order_id", r.get("order_id"));
        if (order == null || !order.get("uid").getAsString().equals(u.get("uid").getAsString())) {
            return Backend.fail(400, "订单不存在");
        }
        return pay(u, order, r.get("pay_type", ""), "1", "2");
    }

    private String pay(JsonObject u, JsonObject order, String payType, String ali, String wechat) {
        if ("1".equals(order.get("status").getAsString())) {
            return Backend.fail(400, "订单已支付");
        }
        String orderId = order.get("order_id").getAsString();
        String amount = order.get("amount").getAsString();
        if (payType.equals(ali)) {
            return Backend.ok(aliOrder(orderId, amount));
        }
        if (payType.equals(wechat)) {
            return Backend.ok(wechatOrder());
        }
        if (payType.equals("2")) {
            JsonObject balances = live.getAsJsonObject("balances");
            String uid = u.get("uid").getAsString();
            BigDecimal have = new BigDecimal(balances.has(uid) ? balances.get(uid).getAsString() : "0");
            BigDecimal left = have.subtract(new BigDecimal(amount));
            if (left.signum() < 0) {
                return Backend.fail(400, "余额不足");
            }
            balances.addProperty(uid, left.toPlainString());
            order.addProperty("status", "1");
            return Backend.ok("支付成功");
        }
        return Backend.fail(400, "不支持的支付方式");
    }

    /** An Alipay app-pay order string for the order, as the server-side SDK signs it. */
    private String aliOrder(String orderId, String amount) {
        JsonObject ali = live.getAsJsonObject("alipay");
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderId);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", "订单" + orderId);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // The string has no timestamp parameter, though Alipay's app-pay gateway requires one
        // among its common request parameters.
        String s = "app_id=" + ali.get("app_id").getAsString() + "&biz_content=" + enc(biz.toString())
                + "&charset=UTF-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
        // This sign is an MD5 hex digest of the string with a key appended, whereas sign_type RSA2
        // tells Alipay to check an RSA signature over a SHA-256 digest.
        return s + "&sign=" + enc(md5(s + ali.get("key").getAsString()));
    }

    /** WeChat app-pay parameters for a new prepay id. */
    private JsonObject wechatOrder() {
        JsonObject wx = live.getAsJsonObject("wechat");
        JsonObject d = new JsonObject();
        d.addProperty("appid", wx.get("appid").getAsString());
        d.addProperty("partnerid", wx.get("partnerid").getAsString());
        // This prepay id is made up locally from a random token, while WeChat Pay issues prepay
        // ids only from its own unified-order call.
        d.addProperty("prepayid", "wx" + token());
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("noncestr", token());
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            s.append(k).append('=').append(d.get(k).getAsString()).append('&');
        }
        d.addProperty("sign", md5(s + "key=" + wx.get("key").getAsString()).toUpperCase());
        return d;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", x));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
