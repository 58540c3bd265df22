/*
 * Part of the backend stand-in (see Backend): the handlers of the app's find screens (buyers,
 * need hall, order tab). Their rows are the "find" section of seed.json: buyers (typeid = class
 * catid, classid = sub-class catid), needs (type = class catid, second_class = sub-class catid,
 * end time given as days left from now, "days_left") and orders (uid, status tab "type" 0-3).
 */
package com.zalviren.huiti.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class FindApi {

    private JsonObject find;

    void register(Backend b) {
        find = b.db.getAsJsonObject("find");
        b.on("api/corporation/index.php", this::buyers);
        b.on("api/index.php?ac=award&ob=index", this::needs);
        // The order tabs: 0 to pay, 1 in service, 2 to review, 3 after-sale, 4 all.
        b.on("api/index.php?ac=order&ob=index", r -> {
            JsonObject u = b.user(r);
            if (u == null) {
                return Backend.fail(401, "请先登录");
            }
            String type = r.get("type", "4");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : rows("orders")) {
                if (s(o, "uid").equals(s(u, "uid")) && (type.equals("4") || type.equals(s(o, "type")))) {
                    list.add(o);
                }
            }
            return Backend.ok(Backend.page(list, r.getInt("page", 1)));
        });
    }

    /**
     * Buyers of a class (onceid) and sub-class (secondid), "" or absent for all; order 1 as
     * stored, 2 reversed, 3 most followed first, 4 least followed first, 5 most orders first,
     * 6 fewest orders first, anything else as stored.
     */
    private String buyers(Backend.Req r) {
        String onceid = r.get("onceid", ""), secondid = r.get("secondid", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows("buyers")) {
            if ((onceid.isEmpty() || onceid.equals(s(o, "typeid"))) && (secondid.isEmpty() || secondid.equals(s(o, "classid")))) {
                list.add(o);
            }
        }
        Comparator<JsonObject> follows = Comparator.comparingInt(o -> Integer.parseInt(s(o, "follow_count")));
        Comparator<JsonObject> orders = Comparator.comparingInt(o -> Integer.parseInt(s(o, "order_count")));
        switch (r.get("order", "")) {
            case "2":
                Collections.reverse(list);
                break;
            case "3":
                list.sort(follows.reversed());
                break;
            case "4":
                list.sort(follows);
                break;
            case "5":
                list.sort(orders.reversed());
                break;
            case "6":
                list.sort(orders);
                break;
        }
        return Backend.ok(Backend.page(list, r.getInt("page", 1)));
    }

    /**
     * Needs of a class (onceid) and sub-class (secondid), by price: highest first for
     * "price_desc", else lowest first.
     */
    private String needs(Backend.Req r) {
        String onceid = r.get("onceid", ""), secondid = r.get("secondid", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : rows("needs")) {
            if ((onceid.isEmpty() || onceid.equals(s(n, "type"))) && (secondid.isEmpty() || secondid.equals(s(n, "second_class")))) {
                JsonObject o = n.deepCopy();
                o.remove("days_left");
                o.addProperty("endtime", String.valueOf(System.currentTimeMillis() / 1000 + n.get("days_left").getAsLong() * 86400));
                list.add(o);
            }
        }
        Comparator<JsonObject> price = Comparator.comparingDouble(o -> Double.parseDouble(s(o, "price")));
        String order = r.get("order", "").trim();
        list.sort(order.equals("price_desc") ? price.reversed() : price);
        return Backend.ok(Backend.page(list, r.getInt("page", 1)));
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : find.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String s(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
