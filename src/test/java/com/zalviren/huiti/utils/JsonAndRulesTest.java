/*
 * Pins down how GsonUtils reads values out of a reply string and what it returns for missing or
 * broken input. It also checks which strings RegexUtils and ValidateUtils accept. Runs as plain
 * JUnit without Robolectric.
 */
package com.zalviren.huiti.utils;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The reply lookups the screens branch on, and the input rules that decide whether a form is sent.
 */
public class JsonAndRulesTest {

    /**
     * code is a JSON number while err_code, token and price are strings, so the lookups below
     * cover both kinds; datas and data are separate objects.
     */
    private static final String REPLY = "{\"code\":2000,\"err_code\":\"0\",\"datas\":{\"error\":\"密码错误\"},"
            + "\"data\":{\"token\":\"t1\",\"list\":[{\"id\":\"7\"}],\"price\":\"12.50\"}}";

    @Test
    public void lookupsGiveTextForValuesAndJsonForObjects() {
        // LoginActivity compares the code as text with "2000".
        assertEquals("2000", GsonUtils.getStringFromJSON(REPLY, "code"));
        // Each extra key walks one level down into nested objects.
        assertEquals("密码错误", GsonUtils.getStringFromJSON(REPLY, "datas", "error"));
        // getStringFromJsonData looks the key up under data.
        assertEquals("t1", GsonUtils.getStringFromJsonData(REPLY, "token"));
        // A string value comes back as written, so "12.50" keeps its trailing zero.
        assertEquals("12.50", GsonUtils.getStringFromJSON(REPLY, "data", "price"));
        // A list comes back as JSON that jsonToBeanList reads.
        String list = GsonUtils.getStringFromJSON(REPLY, "data", "list");
        List<Map<String, String>> rows = GsonUtils.jsonToBeanList(list, new TypeToken<List<Map<String, String>>>() {
        }.getType());
        assertEquals("7", rows.get(0).get("id"));
        // A missing key, or a path that goes on past a plain value such as code, gives null rather
        // than an error.
        assertNull(GsonUtils.getStringFromJSON(REPLY, "data", "missing"));
        assertNull(GsonUtils.getStringFromJSON(REPLY, "code", "deeper"));
    }

    @Test
    public void badRepliesGiveDefaultsAndNeverAnOkCode() {
        assertEquals(2000, GsonUtils.getIntFromJSON(REPLY, "code"));
        // The string "0" reads as the number 0.
        assertEquals(0, GsonUtils.getIntFromJSON(REPLY, "err_code"));
        // Shop calls take err_code 0 as success: a missing code or a broken reply must not read as 0.
        assertEquals(-1, GsonUtils.getIntFromJSON("{\"err_msg\":\"x\"}", "err_code"));
        // Input that is not JSON, or null, gives -1 just as a missing key does.
        assertEquals(-1, GsonUtils.getIntFromJSON("<html>502</html>", "err_code"));
        assertEquals(-1, GsonUtils.getIntFromJSON(null, "code"));
        assertNull(GsonUtils.getStringFromJSON("not json {", "code"));
        // Unparseable input or null gives an empty list rather than null.
        Object none = GsonUtils.jsonToBeanList("<html>", new TypeToken<List<String>>() {
        }.getType());
        assertEquals(Collections.emptyList(), none);
        assertEquals(Collections.emptyList(), GsonUtils.jsonToBeanList(null, new TypeToken<List<String>>() {
        }.getType()));
    }

    @Test
    public void phoneAndPresenceRules() {
        // A simple mobile number here is exactly 11 digits starting with 1. A short one, a leading
        // 2 or a leading space all fail, so the input is not trimmed.
        assertTrue(RegexUtils.isMobileSimple("13800138000"));
        assertFalse(RegexUtils.isMobileSimple("1380013800"));
        assertFalse(RegexUtils.isMobileSimple("23800138000"));
        assertFalse(RegexUtils.isMobileSimple(" 13800138000"));
        assertFalse(RegexUtils.isMobileSimple(null));
        // The stricter check accepts a 199 prefix but refuses 120.
        assertTrue(ValidateUtils.isValidPhoneNumber("19912345678"));
        assertFalse(ValidateUtils.isValidPhoneNumber("12012345678"));

        // The cast picks the Object overload. Null, blank text and empty lists or maps count as
        // absent; anything else counts as present.
        assertFalse(ValidateUtils.isValidate((Object) null));
        assertFalse(ValidateUtils.isValidate("  "));
        assertFalse(ValidateUtils.isValidate(Collections.emptyList()));
        assertFalse(ValidateUtils.isValidate(Collections.emptyMap()));
        assertTrue(ValidateUtils.isValidate("a"));
        assertTrue(ValidateUtils.isValidate(Collections.singletonList(1)));
        assertTrue(ValidateUtils.isValidate(new Object()));
    }
}
