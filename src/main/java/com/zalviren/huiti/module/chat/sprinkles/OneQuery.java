package com.zalviren.huiti.module.chat.sprinkles;

import java.util.List;

/**
 * A query for one row. A statement that is not a SELECT (UPDATE, DELETE) is executed by get(),
 * which then returns null.
 */
public class OneQuery<T extends Model> {

    private final Class<T> clazz;
    private final String sql;
    private final Object[] args;

    OneQuery(Class<T> clazz, String sql, Object[] args) {
        this.clazz = clazz;
        this.sql = sql;
        this.args = args;
    }

    /** The first row, or null when there is none. */
    public T get() {
        // Only the leading word is checked, ignoring case and leading spaces; any query not
        // opening with "select" goes to execSQL.
        if (!Sprinkles.isSelect(sql)) {
            Sprinkles.execSQL(sql, args);
            return null;
        }
        List<T> rows = Sprinkles.list(clazz, sql, args);
        // Every row is read; only the first is kept.
        return rows.isEmpty() ? null : rows.get(0);
    }
}
