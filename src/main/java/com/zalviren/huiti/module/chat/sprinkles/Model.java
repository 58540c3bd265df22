package com.zalviren.huiti.module.chat.sprinkles;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zalviren.huiti.module.chat.sprinkles.exceptions.ContentValuesEmptyException;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the table named by the subclass's @Table; its @Column fields are the columns. It has
 * no fields of its own, so models serialize to JSON as their columns only.
 */
public abstract class Model {

    public interface OnSavedCallback {
        void onSaved();
    }

    public interface OnDeletedCallback {
        void onDeleted();
    }

    /**
     * Inserts the row, or replaces the one with the same primary key.
     */
    public boolean save() {
        ContentValues values = Utils.getContentValues(this);
        // SQLite cannot insert a row with no values and no null-column hack, so this throws
        // instead.
        if (values.size() == 0) {
            throw new ContentValuesEmptyException();
        }
        // A replace deletes the clashing row and inserts anew; false means the insert failed and
        // returned -1.
        return Sprinkles.db().insertWithOnConflict(Utils.getTableName(getClass()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public void saveAsync() {
        saveAsync(null);
    }

    /** Saves on a background thread; the callback, if any, runs on the main thread after. */
    public void saveAsync(final OnSavedCallback callback) {
        // SERIAL_EXECUTOR runs one task at a time, so saves and deletes happen in the order they
        // were queued.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            save();
            if (callback != null) {
                // Posted only after save has returned.
                new Handler(Looper.getMainLooper()).post(callback::onSaved);
            }
        });
    }

    /**
     * Deletes the row with this model's primary key.
     */
    public void delete() {
        List<String> args = new ArrayList<>();
        String where = Utils.keyWhere(this, args);
        Sprinkles.db().delete(Utils.getTableName(getClass()), where, args.toArray(new String[0]));
    }

    public void deleteAsync() {
        AsyncTask.SERIAL_EXECUTOR.execute(this::delete);
    }
}
