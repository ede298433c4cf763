package com.selnevex.chat.data.model.anchor

import android.os.Parcel
import android.os.Parcelable

/** A host's video (GET /user/{uid}/albums?type=video): locked ones are unlocked with coins or VIP. */
class AnchorVideoInfo : Parcelable {
    var id: String? = null
    var uid: String? = null
    var url: String? = null
    var thumbnail: String? = null
    /** 1 locked (private), 0 public. */
    var locked: Int = 0
    /** Coins that unlock a locked video. */
    var coins: Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(uid)
        dest.writeString(url)
        dest.writeString(thumbnail)
        dest.writeInt(locked)
        dest.writeInt(coins)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnchorVideoInfo> {
        // Read here rather than in a Parcel constructor: fastjson builds a Kotlin class through its
        // widest constructor, so the class keeps only the no-argument one.
        override fun createFromParcel(parcel: Parcel): AnchorVideoInfo = AnchorVideoInfo().apply {
            id = parcel.readString()
            uid = parcel.readString()
            url = parcel.readString()
            thumbnail = parcel.readString()
            locked = parcel.readInt()
            coins = parcel.readInt()
        }
        override fun newArray(size: Int): Array<AnchorVideoInfo?> = arrayOfNulls(size)
    }
}
