/*
 * Maps each storable Java field type to one serializer that writes it into ContentValues, reads it
 * from a Cursor and names its SQL column type. The static block builds five serializers on the
 * shared Base and registers them under seven classes, with some classes sharing a serializer. of
 * is the only lookup. Base.unpack handles SQL NULL for all of them, so each read only ever
 * converts a non-null column.
 */
package com.zalviren.huiti.module.chat.sprinkles.typeserializers;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * The serializers of the field types models use: String as TEXT, whole numbers and booleans
 * (stored 0/1) as INTEGER, double as REAL. A null Integer or Long is stored as SQL NULL and read
 * back as null; a primitive field reads NULL as 0.
 */
public final class TypeSerializers {

    /**
     * Keyed by the exact Class, so int and Integer need separate entries; there is no lookup by
     * subclass or boxing. Filled once in the static block and only read after that.
     */
    private static final Map<Class<?>, TypeSerializer<?>> SERIALIZERS = new HashMap<>();

    static {
        TypeSerializer<String> text = new Base<String>(SqlType.TEXT) {
            @Override
            public void pack(String source, ContentValues to, String key) {
                to.put(key, source);
            }

            @Override
            String read(Cursor c, int i) {
                return c.getString(i);
            }
        };
        TypeSerializer<Integer> integer = new Base<Integer>(SqlType.INTEGER) {
            @Override
            public void pack(Integer source, ContentValues to, String key) {
                to.put(key, source);
            }

            @Override
            Integer read(Cursor c, int i) {
                return c.getInt(i);
            }
        };
        TypeSerializer<Long> longs = new Base<Long>(SqlType.INTEGER) {
            @Override
            public void pack(Long source, ContentValues to, String key) {
                to.put(key, source);
            }

            @Override
            Long read(Cursor c, int i) {
                return c.getLong(i);
            }
        };
        TypeSerializer<Boolean> bool = new Base<Boolean>(SqlType.INTEGER) {
            @Override
            public void pack(Boolean source, ContentValues to, String key) {
                // true is stored as 1 and false as 0.
                to.put(key, source ? 1 : 0);
            }

            @Override
            Boolean read(Cursor c, int i) {
                // Any non-zero value reads as true, not only 1.
                return c.getInt(i) != 0;
            }
        };
        TypeSerializer<Double> real = new Base<Double>(SqlType.REAL) {
            @Override
            public void pack(Double source, ContentValues to, String key) {
                to.put(key, source);
            }

            @Override
            Double read(Cursor c, int i) {
                return c.getDouble(i);
            }
        };
        SERIALIZERS.put(String.class, text);
        SERIALIZERS.put(int.class, integer);
        SERIALIZERS.put(Integer.class, integer);
        SERIALIZERS.put(long.class, longs);
        SERIALIZERS.put(Long.class, longs);
        SERIALIZERS.put(boolean.class, bool);
        SERIALIZERS.put(double.class, real);
    }

    private TypeSerializers() {
    }

    /**
     * The serializer of a field type; other types have none and cannot be stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> TypeSerializer<T> of(Class<T> type) {
        // The unchecked cast holds because each key was registered with the serializer of that
        // same type or of its boxed form.
        TypeSerializer<T> s = (TypeSerializer<T>) SERIALIZERS.get(type);
        if (s == null) {
            throw new IllegalArgumentException("No serializer for " + type.getName());
        }
        return s;
    }

    /**
     * Supplies the SQL type and the NULL handling; each subclass adds pack and a read for a column
     * that is known not to be NULL.
     */
    private abstract static class Base<T> implements TypeSerializer<T> {
        private final SqlType sqlType;

        Base(SqlType sqlType) {
            this.sqlType = sqlType;
        }

        abstract T read(Cursor c, int index);

        @Override
        public T unpack(Cursor from, String key) {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column;
            // Utils.fromCursor checks the index first, so absent columns do not reach this call
            // from there.
            int i = from.getColumnIndexOrThrow(key);
            return from.isNull(i) ? null : read(from, i);
        }

        @Override
        public SqlType getSqlType() {
            return sqlType;
        }
    }
}
