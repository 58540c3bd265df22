/*
 * Null and emptiness checks for any object, plus a stricter phone number check.
 */
package com.zalviren.huiti.utils;

import java.util.Collection;
import java.util.Map;

/**
 * isValidate: not null, and not blank, an empty collection or an empty map.
 */
public class ValidateUtils {

    public static boolean isValidate(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof CharSequence) {
            return o.toString().trim().length() > 0;
        }
        if (o instanceof Collection) {
            return !((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return !((Map<?, ?>) o).isEmpty();
        }
        // Any other non-null object counts as valid, including the number 0 and an empty array.
        return true;
    }

    public static boolean isValidPhoneNumber(String phone) {
        // 1 then 3 to 9, then 9 digits: 13800000000 passes, 12000000000 fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
