/*
 * Hashes a UTF-8 text with SHA-1, or signs it with HMAC-MD5 under a UTF-8 secret. Both pass the
 * resulting bytes to hex, which writes each byte as two lowercase hex digits.
 */
package com.zalviren.huiti.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: SHA-1 of a text, and an HMAC-MD5 of a text with a secret, both in hex.
 */
public class AuthUtil {

    public static String getSHA1(String text) {
        try {
            // Any failure, including a null text, returns an empty string rather than an
            // exception, so an empty result means no digest was made.
            return hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEncrypt(String text, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x keeps leading zeros and treats bytes as unsigned: byte 0x0a gives 0a, and -1
            // gives ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
