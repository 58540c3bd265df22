package com.zalviren.huiti.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers over Gson. None of them throws on bad JSON: they return null, 0 or an empty list.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Walks the keys into nested objects. A non-object on the way, a missing key, JSON null or bad
     * JSON all give null.
     */
    private static JsonElement get(String json, String... keys) {
        try {
            JsonElement e = new JsonParser().parse(json);
            for (String key : keys) {
                if (e == null || !e.isJsonObject()) {
                    return null;
                }
                e = ((JsonObject) e).get(key);
            }
            return e == null || e.isJsonNull() ? null : e;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A text or number comes back as its text; an object or array as its JSON.
     */
    public static String getStringFromJSON(String json, String... keys) {
        JsonElement e = get(json, keys);
        if (e == null) {
            return null;
        }
        // For example, {"a":5} gives "5" for a, and {"a":{"b":1}} gives {"b":1}.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Reads the key inside the top-level "data" object.
     */
    public static String getStringFromJsonData(String json, String key) {
        return getStringFromJSON(json, "data", key);
    }

    /**
     * Reads a number or a numeric text; anything else is -1, so it is never taken for a code 0.
     */
    public static int getIntFromJSON(String json, String key) {
        JsonElement e = get(json, key);
        try {
            // Parsed as a double and then truncated: "3.9" gives 3 and " 7 " gives 7.
            return e == null ? -1 : (int) Double.parseDouble(e.getAsString().trim());
        } catch (Exception ex) {
            return -1;
        }
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonToBeanList(String json, Type type) {
        try {
            List<T> list = gson.fromJson(json, type);
            // JSON null or empty text gives an empty list, never null.
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            return new ArrayList<T>();
        }
    }

    public static String serializedToJson(Object o) {
        return gson.toJson(o);
    }

    public static Object deSerializedFromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
