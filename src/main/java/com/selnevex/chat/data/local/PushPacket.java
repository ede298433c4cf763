/*
 * Builds an immutable notification payload from a string map of push data and carries it between
 * Android components as a Parcelable. The map constructor fills each missing string key with an
 * empty string, except uri, which has its own default. Each missing flag becomes false and each
 * missing size becomes -1. writeToParcel and the Parcel constructor must list the fields in the
 * same order and with the same types, and CREATOR is what Android uses to rebuild instances.
 */
package com.selnevex.chat.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class PushPacket implements Parcelable {

    public final String id;
    public final String title;
    public final String maxTitle;
    /**
     * This and the other size fields hold -1 when their key is absent, so -1 means no size was
     * sent.
     */
    public final int titleSize;
    public final int maxTitleSize;
    public final String subTitle;
    public final String maxSubTitle;
    public final String maxSubTitleMinor;
    public final int subTitleSize;
    public final int maxSubTitleSize;
    public final int maxSubTitleMinorSize;
    public final String dpLink;
    public final String expandedDpLink;
    public final String uri;
    public final boolean showWhenUserIsActive;
    public final boolean showForcefully;
    public final boolean isExpandable;
    public final boolean showStandardNotification;

    /**
     * Throws NumberFormatException when a size key is present but not a plain integer; for example
     * "12px" or an empty string for title_size fails. A null map throws NullPointerException on
     * the first lookup.
     */
    public PushPacket(Map<String, String> data) {
        //noinspection ConstantConditions
        id = data.get("id") != null ? data.get("id") : "";
        title = data.get("title") != null ? data.get("title") : "";
        subTitle = data.get("sub_title") != null ? data.get("sub_title") : "";
        dpLink = data.get("dp_link") != null ? data.get("dp_link") : "";
        expandedDpLink = data.get("expanded_dp_link") != null ? data.get("expanded_dp_link") : "";
        // uri falls back to a fixed link instead of an empty string, so a packet built from a map
        // without a uri still has a non-empty target.
        uri = data.get("uri") != null ? data.get("uri") : "nabu://open";

        // Expanded
        maxTitle = data.get("max_title") != null ? data.get("max_title") : "";
        maxSubTitle = data.get("max_sub_title") != null ? data.get("max_sub_title") : "";
        maxSubTitleMinor = data.get("max_sub_title_minor") != null ? data.get("max_sub_title_minor") : "";

        // Boolean.parseBoolean accepts only "true", ignoring case, so "1", "yes" or a missing key
        // all give false.
        showWhenUserIsActive = data.get("show_when_user_is_active") != null &&
                Boolean.parseBoolean(data.get("show_when_user_is_active"));
        showForcefully = data.get("show_forcefully") != null && Boolean.parseBoolean(data.get("show_forcefully"));
        isExpandable = data.get("is_expandable") != null && Boolean.parseBoolean(data.get("is_expandable"));
        showStandardNotification = data.get("show_standard_notification") != null && Boolean.parseBoolean(data.get("show_standard_notification"));

        titleSize = data.get("title_size") != null ? Integer.parseInt(data.get("title_size")) : -1;
        maxTitleSize = data.get("max_title_size") != null ? Integer.parseInt(data.get("max_title_size")) : -1;
        subTitleSize = data.get("sub_title_size") != null ? Integer.parseInt(data.get("sub_title_size")) : -1;
        maxSubTitleSize = data.get("max_sub_title_size") != null ? Integer.parseInt(data.get("max_sub_title_size")) : -1;
        maxSubTitleMinorSize = data.get("max_sub_title_minor_size") != null ? Integer.parseInt(data.get("max_sub_title_minor_size")) : -1;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: strings and ints interleaved, then four flags as
        // bytes. Adding or moving a field means changing the Parcel constructor in the same way.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.maxTitle);
        dest.writeInt(this.titleSize);
        dest.writeInt(this.maxTitleSize);
        dest.writeString(this.subTitle);
        dest.writeString(this.maxSubTitle);
        dest.writeString(this.maxSubTitleMinor);
        dest.writeInt(this.subTitleSize);
        dest.writeInt(this.maxSubTitleSize);
        dest.writeInt(this.maxSubTitleMinorSize);
        dest.writeString(this.dpLink);
        dest.writeString(this.expandedDpLink);
        dest.writeString(this.uri);
        dest.writeByte(this.showWhenUserIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showForcefully ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExpandable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showStandardNotification ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; a single mismatch would
     * shift every later value into the wrong field.
     */
    protected PushPacket(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.maxTitle = in.readString();
        this.titleSize = in.readInt();
        this.maxTitleSize = in.readInt();
        this.subTitle = in.readString();
        this.maxSubTitle = in.readString();
        this.maxSubTitleMinor = in.readString();
        this.subTitleSize = in.readInt();
        this.maxSubTitleSize = in.readInt();
        this.maxSubTitleMinorSize = in.readInt();
        this.dpLink = in.readString();
        this.expandedDpLink = in.readString();
        this.uri = in.readString();
        // Any non-zero byte reads as true, matching the 1 written for true.
        this.showWhenUserIsActive = in.readByte() != 0;
        this.showForcefully = in.readByte() != 0;
        this.isExpandable = in.readByte() != 0;
        this.showStandardNotification = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name when it rebuilds a PushPacket from a Parcel.
     */
    public static final Creator<PushPacket> CREATOR = new Creator<PushPacket>() {
        @Override
        public PushPacket createFromParcel(Parcel source) {
            return new PushPacket(source);
        }

        @Override
        public PushPacket[] newArray(int size) {
            return new PushPacket[size];
        }
    };
}
