/*
 * Holds one advertisement's display settings and material, and makes it Parcelable so it can
 * travel in Android parcels; fields are written and read back in one fixed order.
 */
package com.landanex.main.bean

import android.os.Parcel
import android.os.Parcelable

data class AdvertisementBean(
    val displayTime: Int,
    val isSkipped: Int, // 1是0否
    val eventType: Int,//广告类型
    val pkId: Int,
    val resType: Int, // 素材类型
    val resUrl: String? = "", // 素材url
    val title: String? = "",//标题
    val toUrl: String? = "" //跳转url
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<AdvertisementBean> {
        override fun createFromParcel(parcel: Parcel): AdvertisementBean {
            return AdvertisementBean(parcel)
        }

        override fun newArray(size: Int): Array<AdvertisementBean?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them, five ints then three
     * strings; reordering either side would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Only the value 1 counts as skippable; 0 or any other number gives false.
     */
    fun isSkipped():Boolean {
        return isSkipped == 1
    }

    override fun toString(): String {
        return "AdvertisementBean(displayTime=$displayTime, isSkipped=$isSkipped, eventType=$eventType, pkId=$pkId, resType=$resType, resUrl='$resUrl', title='$title', toUrl='$toUrl')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(displayTime)
        parcel.writeInt(isSkipped)
        parcel.writeInt(eventType)
        parcel.writeInt(pkId)
        parcel.writeInt(resType)
        parcel.writeString(resUrl)
        parcel.writeString(title)
        parcel.writeString(toUrl)
    }

    override fun describeContents() = 0
}
