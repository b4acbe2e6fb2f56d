/*
 * Carries a friend request's details between Android components by flattening them into a Parcel
 * and rebuilding them through the CREATOR companion.
 */
package com.landanex.user.bean.friend

import android.os.Parcel
import android.os.Parcelable

data class AddFriend(
    val deadLine: Long,
    var nickName: String?,
    var rfConfig: String?,
    val rfUserId: String?,
    val userId: String?,
    var avatarUrl: String?
) : Parcelable {
    /**
     * Reads in the exact order that writeToParcel writes: the Long first, then five strings.
     * Changing either order shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(deadLine)
        parcel.writeString(nickName)
        parcel.writeString(rfConfig)
        parcel.writeString(rfUserId)
        parcel.writeString(userId)
        parcel.writeString(avatarUrl)
    }

    /**
     * Zero means no file descriptors are marshalled.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddFriend> {
        override fun createFromParcel(parcel: Parcel): AddFriend {
            return AddFriend(parcel)
        }

        /**
         * Array slots start as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<AddFriend?> {
            return arrayOfNulls(size)
        }
    }
}
