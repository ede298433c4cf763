/*
 * Owns the SQLite file behind the cache. There is one process-wide instance, created by init from
 * a Context and returned by getInstance, which throws until init has run. Schema version 1 holds
 * two identically shaped tables, each unique on key. An upgrade discards both tables and recreates
 * them instead of migrating them.
 */
package com.selnevex.chat.data.local.cacher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    private static CacheDatabaseHelper instance;

    private CacheDatabaseHelper(Context context) {
        super(context, "cache.db", null, 1);
    }

    public static synchronized CacheDatabaseHelper getInstance() {
        if (instance == null) {
            throw new NullPointerException("CacherDatabaseHelper should be init before use");
        }
        return instance;
    }

    public static synchronized void init(Context context) {
        // A second init call replaces the instance, so code holding the previous helper keeps
        // using a separate object.
        instance = new CacheDatabaseHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE makes an insert with an existing key delete the old row and add a
        // new one; this is how CacheStore.put overwrites an entry.
        db.execSQL("CREATE TABLE general_cache " +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "key TEXT NOT NULL," +
                "blob BLOB NOT NULL," +
                "create_timestamp INTEGER NOT NULL," +
                "valid_duration INTEGER NOT NULL," +
                "UNIQUE (key) ON CONFLICT REPLACE" +
                ")");
        db.execSQL("CREATE TABLE elite_cache " +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "key TEXT NOT NULL," +
                "blob BLOB NOT NULL," +
                "create_timestamp INTEGER NOT NULL," +
                "valid_duration INTEGER NOT NULL," +
                "UNIQUE (key) ON CONFLICT REPLACE" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change every cached row is lost, and onCreate rebuilds both tables empty.
        db.execSQL("DROP TABLE IF EXISTS general_cache");
        db.execSQL("DROP TABLE IF EXISTS elite_cache");
        onCreate(db);
    }
}
