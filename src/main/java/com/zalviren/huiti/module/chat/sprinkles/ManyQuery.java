/*
 * Holds a model class, its SQL and the arguments until get() runs the query. Each get() reads the
 * database again and returns a fresh list.
 */
package com.zalviren.huiti.module.chat.sprinkles;

/**
 * A query for all the rows it selects.
 */
public class ManyQuery<T extends Model> {

    private final Class<T> clazz;
    private final String sql;
    private final Object[] args;

    ManyQuery(Class<T> clazz, String sql, Object[] args) {
        this.clazz = clazz;
        this.sql = sql;
        this.args = args;
    }

    public ModelList<T> get() {
        ModelList<T> list = new ModelList<>();
        list.addAll(Sprinkles.list(clazz, sql, args));
        return list;
    }
}
