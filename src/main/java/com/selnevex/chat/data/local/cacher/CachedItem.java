/*
 * Holds one cache entry: a key, its byte blob, the time it was written and how long it stays
 * valid. An entry can be built from values, from a database cursor row or from a Parcel. isExpired
 * compares the time elapsed since the write with the validity, and a validity of -1 never expires.
 */
package com.selnevex.chat.data.local.cacher;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CachedItem implements Parcelable {

    private long createTimestamp;
    private byte[] blob;
    private String key;
    private long validDuration; //in milliseconds

    /**
     * createTimestamp stays 0 here. CacheStore writes the real time into the row, and an item read
     * back through a cursor carries it.
     */
    public CachedItem(String key, byte[] blob, long validDuration) {
        this.key = key;
        this.blob = blob;
        this.validDuration = validDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTimestamp);
        dest.writeByteArray(this.blob);
        dest.writeString(this.key);
        dest.writeLong(this.validDuration);
    }

    public long getValidDuration() {
        return this.validDuration;
    }

    public CachedItem(String key, String blob) {
        // The string is encoded with the platform default charset, and the validity is set to -1,
        // so the item never expires.
        this(key, blob.getBytes(), -1);
    }

    public CachedItem(Cursor cursor) {
        this.key = cursor.getString(cursor.getColumnIndex("key"));
        this.blob = cursor.getBlob(cursor.getColumnIndex("blob"));
        this.createTimestamp = cursor.getLong(cursor.getColumnIndex("create_timestamp"));
        this.validDuration = cursor.getLong(cursor.getColumnIndex("valid_duration"));
    }

    protected CachedItem(Parcel in) {
        this.createTimestamp = in.readLong();
        this.blob = in.createByteArray();
        this.key = in.readString();
        this.validDuration = in.readLong();
    }

    public static final Parcelable.Creator<CachedItem> CREATOR = new Parcelable.Creator<CachedItem>() {
        @Override
        public CachedItem createFromParcel(Parcel source) {
            return new CachedItem(source);
        }

        @Override
        public CachedItem[] newArray(int size) {
            return new CachedItem[size];
        }
    };

    public String getBlobString() {
        // Decodes with the platform default charset, the same one the string constructor used to
        // encode.
        return new String(blob);
    }

    public String getKey() {
        return key;
    }

    public byte[] getBlob() {
        return blob;
    }

    public boolean isExpired() {
        if (validDuration == -1) return false;
        // The value is the time elapsed since the write. With createTimestamp 1000, validDuration
        // 500 and now 1600, 600 exceeds 500, so the item is expired; at now 1500 it is not.
        long expiry = System.currentTimeMillis() - createTimestamp;
        return (expiry > validDuration);
    }
}
