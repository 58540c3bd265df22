package com.zalviren.huiti.utils;

public class RegexUtils {

    /**
     * A mainland mobile number, simply checked: 11 digits starting with 1.
     */
    public static boolean isMobileSimple(String input) {
        // matches() needs the whole string to fit; unlike isValidPhoneNumber, any second digit
        // passes.
        return input != null && input.matches("^1\\d{10}$");
    }
}
