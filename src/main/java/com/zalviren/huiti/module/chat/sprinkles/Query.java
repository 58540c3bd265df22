package com.zalviren.huiti.module.chat.sprinkles;

import android.database.Cursor;

/**
 * Queries by SQL; "?" placeholders take the arguments in order.
 */
public class Query {

    public static <T extends Model> OneQuery<T> one(Class<T> clazz, String sql, Object... args) {
        return new OneQuery<>(clazz, sql, args);
    }

    public static <T extends Model> ManyQuery<T> many(Class<T> clazz, String sql, Object... args) {
        return new ManyQuery<>(clazz, sql, args);
    }

    /** The first column of the first row as a number; 0 when there is none or it is NULL. */
    public static int count(String sql) {
        // Nothing is bound, so every value must be written into the SQL itself; the cursor is
        // closed either way.
        try (Cursor c = Sprinkles.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
