/*
 * Chained calls only collect state, and list() alone touches the database. It runs one SELECT with
 * no bound arguments, so values must be written into the clause text.
 */
package com.zalviren.huiti.module.chat.sprinkles;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a SELECT over a model's table: every where() clause must hold, then order and limit.
 */
public class QueryBuilder<T extends Model> {

    private final Class<T> clazz;
    private final List<String> wheres = new ArrayList<>();
    private String order;
    /**
     * A value of 0 (the default) or below adds no limit clause.
     */
    private int limit;

    private QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T extends Model> QueryBuilder<T> create(Class<T> clazz) {
        return new QueryBuilder<>(clazz);
    }

    public QueryBuilder<T> where(String where) {
        // Each clause is wrapped in parentheses so an "or" inside it cannot leak into the joining
        // "and". For example, where("a=1 or b=2").where("c=3") gives (a=1 or b=2) and (c=3).
        wheres.add("(" + where + ")");
        return this;
    }

    public QueryBuilder<T> order(String order) {
        // A later call replaces the earlier order, and the text goes into the SQL as is.
        this.order = order;
        return this;
    }

    public QueryBuilder<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public List<T> list() {
        StringBuilder sql = new StringBuilder("select * from ").append(Utils.getTableName(clazz));
        if (!wheres.isEmpty()) {
            sql.append(" where ").append(TextUtils.join(" and ", wheres));
        }
        if (order != null) {
            sql.append(" order by ").append(order);
        }
        if (limit > 0) {
            sql.append(" limit ").append(limit);
        }
        return Sprinkles.list(clazz, sql.toString(), null);
    }
}
