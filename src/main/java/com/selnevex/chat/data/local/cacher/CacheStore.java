/*
 * Reads, writes and deletes cached byte blobs by key in the general_cache table through the shared
 * helper, which must be initialised before a CacheStore is constructed. put stamps the current
 * time on each row and refuses any key that overlaps an entry in the shared static keyword list.
 * get returns the stored row and removes it from the table when it has expired. All three
 * operations are synchronized on the store instance and turn any exception into a false or null
 * result after printing its trace.
 */
package com.selnevex.chat.data.local.cacher;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevex.chat.util.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheStore {
    public static List<String> keywords = new ArrayList<>();
    /**
     * A match is a substring in either direction: with the keyword "user", both "user_list" and
     * "use" match.
     */
    private static boolean matchesAnyKeyword(String key){
        for (int i = 0; i<keywords.size(); i++){
            String keyword = keywords.get(i);
            if (key.contains(keyword) || keyword.contains(key)){
                return true;
            }
        }
        return false;
    }

    CacheDatabaseHelper dbHelper;
    private String tableName = "general_cache";
    public CacheStore() {
        // Throws NullPointerException here if CacheDatabaseHelper.init has not run yet.
        dbHelper = CacheDatabaseHelper.getInstance();
    }

    // An expired item is removed from the table but still returned
    public synchronized CachedItem get(String key) {
        Cursor cursor = null;
        CachedItem cachedItem = null;

        try {
            cursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM " + tableName + " WHERE key = ? ", new String[]{key});
            if (cursor.moveToFirst()) {
                cachedItem = new CachedItem(cursor);
            }
            if (cachedItem != null && cachedItem.isExpired()) {
                // remove is synchronized on the same store, and Java monitors are reentrant, so
                // calling it while get holds the lock does not block.
                remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return cachedItem;
    }


    public synchronized boolean put(CachedItem cachedItem) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues values = toContentValues(cachedItem);
            // The keyword check runs before any insert, so a refused key leaves any older row
            // under that key untouched.
            if (CacheStore.matchesAnyKeyword(cachedItem.getKey())) {
                return false;
            }
            // insert returns the new row id, or -1 on failure. An existing key is replaced by the
            // table's conflict rule and gets a fresh row id.
            if (database.insert(tableName, null, values) > 0) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean remove(String key) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            if (database.delete(tableName, "key = ? ", new String[]{key}) > 0) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private ContentValues toContentValues(CachedItem item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", item.getKey());
        contentValues.put("blob", item.getBlob());
        contentValues.put("valid_duration", item.getValidDuration());
        // The timestamp is taken at write time and not from the item, so putting the same item
        // again restarts its validity period.
        contentValues.put("create_timestamp", System.currentTimeMillis());
        return contentValues;
    }
}
