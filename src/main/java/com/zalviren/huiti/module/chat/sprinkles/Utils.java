/*
 * Turns annotated model classes into SQL and back by reflection. getColumns gathers the @Column
 * fields of a class and of its superclasses below Model, and every other helper builds on that
 * list. getPrimaryKeys narrows it to @PrimaryKey fields, and createTableSql and keyWhere turn
 * columns and keys into SQL text. getContentValues and fromCursor move field values to and from a
 * row through the serializer that TypeSerializers picks for each field's declared type. A model
 * class needs a @Table, at least one key, a no-argument constructor and only field types
 * TypeSerializers knows, or these calls throw.
 */
package com.zalviren.huiti.module.chat.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalviren.huiti.module.chat.sprinkles.annotations.Column;
import com.zalviren.huiti.module.chat.sprinkles.annotations.PrimaryKey;
import com.zalviren.huiti.module.chat.sprinkles.annotations.Table;
import com.zalviren.huiti.module.chat.sprinkles.exceptions.NoPrimaryKeysException;
import com.zalviren.huiti.module.chat.sprinkles.exceptions.NoTableAnnotationException;
import com.zalviren.huiti.module.chat.sprinkles.typeserializers.TypeSerializer;
import com.zalviren.huiti.module.chat.sprinkles.typeserializers.TypeSerializers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection over the annotated models: table names, columns, keys and row conversion.
 */
public class Utils {

    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // A class without @Table fails here with NoTableAnnotationException rather than giving
        // callers a null table name.
        if (table == null) {
            throw new NoTableAnnotationException();
        }
        return table.value();
    }

    /** The fields that have a @Column, made accessible. */
    static List<Field> getColumns(Class<?> clazz) {
        List<Field> columns = new ArrayList<>();
        // Walks up the class hierarchy and stops before Model, so Model's own fields are never
        // columns; the subclass's fields come first, then each superclass's in turn.
        for (Class<?> c = clazz; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static fields are skipped even when annotated; setAccessible lets the later get
                // and set calls reach private fields.
                if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    columns.add(f);
                }
            }
        }
        return columns;
    }

    static List<Field> getPrimaryKeys(Class<?> clazz) {
        List<Field> keys = new ArrayList<>();
        for (Field f : getColumns(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                keys.add(f);
            }
        }
        // A model with no key could build neither the PRIMARY KEY clause nor a key WHERE clause,
        // so it fails here instead.
        if (keys.isEmpty()) {
            throw new NoPrimaryKeysException();
        }
        return keys;
    }

    static String columnName(Field f) {
        return f.getAnnotation(Column.class).value();
    }

    /** CREATE TABLE IF NOT EXISTS for a model, one column per @Column. */
    static String createTableSql(Class<?> clazz) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName(clazz)).append('(');
        // For example, columns id and body keyed on id give "CREATE TABLE IF NOT EXISTS t(id
        // <type>, body <type>, PRIMARY KEY(id))"; the ", " after the last column is what lets the
        // PRIMARY KEY clause follow directly.
        for (Field f : getColumns(clazz)) {
            sb.append(columnName(f)).append(' ')
                    .append(TypeSerializers.of(f.getType()).getSqlType()).append(", ");
        }
        sb.append("PRIMARY KEY(");
        List<Field> keys = getPrimaryKeys(clazz);
        for (int i = 0; i < keys.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(columnName(keys.get(i)));
        }
        return sb.append("))").toString();
    }

    @SuppressWarnings("unchecked")
    static ContentValues getContentValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : getColumns(model.getClass())) {
                // Casting to an Object serializer lets pack take the raw field value returned by
                // f.get without a typed variable.
                TypeSerializer<Object> s = (TypeSerializer<Object>) TypeSerializers.of(f.getType());
                s.pack(f.get(model), values, columnName(f));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** "a=? AND b=?" over the primary keys, and their values. */
    static String keyWhere(Model model, List<String> args) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Field f : getPrimaryKeys(model.getClass())) {
                // Placeholders and values are added in the same order, e.g. keys a and b give "a=?
                // AND b=?" and add two values; args is the caller's list and is appended to, not
                // cleared.
                sb.append(sb.length() == 0 ? "" : " AND ").append(columnName(f)).append("=?");
                args.add(String.valueOf(f.get(model)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The model of the cursor's current row; columns the row lacks keep the field's value. */
    static <T> T fromCursor(Class<T> clazz, Cursor cursor) {
        try {
            T model = clazz.newInstance();
            for (Field f : getColumns(clazz)) {
                // Columns missing from the cursor's projection are skipped, which also keeps
                // unpack from throwing on them.
                if (cursor.getColumnIndex(columnName(f)) < 0) {
                    continue;
                }
                Object value = TypeSerializers.of(f.getType()).unpack(cursor, columnName(f));
                // A null for a primitive field is not set, because Field.set cannot unbox null;
                // the field keeps whatever value newInstance gave it.
                if (value != null || !f.getType().isPrimitive()) {
                    f.set(model, value);
                }
            }
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
