package com.zalviren.huiti.module.chat.sprinkles;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The store: one SQLite database, opened with the models whose tables it holds.
 */
public final class Sprinkles {

    /**
     * One database for the whole process, replaced only by init.
     */
    private static SQLiteDatabase db;

    private Sprinkles() {
    }

    /**
     * Opens the database (again only when it is another file or was closed) and creates the
     * tables of the models that are missing.
     */
    @SafeVarargs
    public static synchronized void init(Context context, String name, Class<? extends Model>... models) {
        File file = context.getDatabasePath(name);
        // An init on the file already open returns here, so models passed then get no table.
        if (db != null && db.isOpen() && db.getPath().equals(file.getPath())) {
            return;
        }
        // The previous database is closed before another file is opened.
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        for (Class<? extends Model> model : models) {
            db.execSQL(Utils.createTableSql(model));
        }
    }

    static synchronized SQLiteDatabase db() {
        if (db == null) {
            throw new IllegalStateException("Sprinkles.init was not called");
        }
        return db;
    }

    /** Runs a SELECT, binding each argument by its type (null, whole number, real, text). */
    static Cursor rawQuery(String sql, final Object[] args) {
        // The factory binds the arguments itself, so numbers keep their types; rawQuery's String[]
        // would bind them all as text.
        return db().rawQueryWithFactory((database, driver, table, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, table, query);
        }, sql, null, null);
    }

    /** The rows of a SELECT as models. */
    static <T> List<T> list(Class<T> clazz, String sql, Object[] args) {
        List<T> out = new ArrayList<>();
        try (Cursor c = rawQuery(sql, args)) {
            while (c.moveToNext()) {
                out.add(Utils.fromCursor(clazz, c));
            }
        }
        return out;
    }

    static boolean isSelect(String sql) {
        return sql.trim().toLowerCase().startsWith("select");
    }

    static void execSQL(String sql, Object[] args) {
        // Null args become an empty array, since SQLiteDatabase.execSQL rejects a null bind array.
        db().execSQL(sql, args == null ? new Object[0] : args);
    }

    private static void bind(SQLiteProgram query, Object[] args) {
        // SQLite parameters count from 1; booleans bind as 1 or 0, anything unknown as its
        // toString.
        for (int i = 0; args != null && i < args.length; i++) {
            Object a = args[i];
            if (a == null) {
                query.bindNull(i + 1);
            } else if (a instanceof Float || a instanceof Double) {
                query.bindDouble(i + 1, ((Number) a).doubleValue());
            } else if (a instanceof Number) {
                query.bindLong(i + 1, ((Number) a).longValue());
            } else if (a instanceof Boolean) {
                query.bindLong(i + 1, (Boolean) a ? 1 : 0);
            } else {
                query.bindString(i + 1, a.toString());
            }
        }
    }
}
