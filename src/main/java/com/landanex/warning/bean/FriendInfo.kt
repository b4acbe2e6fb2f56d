/*
 * Friend record passed between Android components as a Parcelable made of four nullable strings.
 */
package com.landanex.warning.bean

import android.os.Parcel
import android.os.Parcelable

data class FriendInfo(
    var nickName:String?,
    val friendId: String?,
    val userId: String?,
    var avatarUrl:String?): Parcelable{
    /**
     * Reads the fields in the same order writeToParcel writes them: nickName, friendId, userId,
     * avatarUrl. Any change of order would mix up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()){}
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickName)
        parcel.writeString(friendId)
        parcel.writeString(userId)
        parcel.writeString(avatarUrl)
    }
    override fun describeContents(): Int {
        return 0
    }
    /**
     * It is named CREATOR so Android finds the static factory it needs to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<FriendInfo> {
        override fun createFromParcel(parcel: Parcel): FriendInfo {
            return FriendInfo(parcel)
        }
        override fun newArray(size: Int): Array<FriendInfo?> {
            return arrayOfNulls(size)
        }
    }
}
