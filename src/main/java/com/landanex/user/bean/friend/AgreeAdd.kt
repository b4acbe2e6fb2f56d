/*
 * Holds five nullable strings about a friend and carries them between Android components as a
 * Parcel, rebuilt through the CREATOR companion.
 */
package com.landanex.user.bean.friend

import android.os.Parcel
import android.os.Parcelable

data class AgreeAdd(
    var nickName: String?,
    var rfConfig: String?,
    val rfUserId: String?,
    val userId: String?,
    val avatarUrl: String?
) : Parcelable {
    /**
     * Reads the five strings in the same order that writeToParcel writes them. Since they all
     * share one type, a mismatched order would swap values without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickName)
        parcel.writeString(rfConfig)
        parcel.writeString(rfUserId)
        parcel.writeString(userId)
        parcel.writeString(avatarUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgreeAdd> {
        override fun createFromParcel(parcel: Parcel): AgreeAdd {
            return AgreeAdd(parcel)
        }

        override fun newArray(size: Int): Array<AgreeAdd?> {
            return arrayOfNulls(size)
        }
    }
}
