package com.zalviren.huiti.module.chat.sprinkles.typeserializers;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Converts T to and from one column; pack and unpack should name the same key.
 */
public interface TypeSerializer<T> {
    void pack(T source, ContentValues toContentValues, String toKey);

    T unpack(Cursor fromCursor, String fromKey);

    /**
     * Get the column type necessary to store this object.
     *
     * @return The SQLite3 column type.
     */
    SqlType getSqlType();
}
