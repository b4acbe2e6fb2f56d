/*
 * Carries one ECG measurement record across Android components as a Parcelable and into a
 * multi-type list adapter, where dataType picks the row layout. Parceling writes and reads all
 * thirteen properties by position, with no keys.
 */
package com.landanex.device.watch.r6.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

data class EcgBean(
    val dataType: Int = 0,
    val title: String? = "",
    val tips: String? = "",
    val bodyStatus: String? = "",
    val heartEcgUrl: String? = "",
    val heartRate: Int = 0,
    val measureResult: Int = 0,
    var measureTime: String? = "",
    var measureTimeComplete: String? = "",
    val measureType: Int = 0,
    val pkId: String? = "",
    val remark: String? = "",
    val resultRemark: String? = "",
) : Parcelable, MultiItemEntity {
    /**
     * Reads values in exactly the order writeToParcel writes them, because a Parcel holds no field
     * names. A mismatch shifts every later value; for example, swapping heartRate and
     * measureResult silently exchanges their numbers.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dataType)
        parcel.writeString(title)
        parcel.writeString(tips)
        parcel.writeString(bodyStatus)
        parcel.writeString(heartEcgUrl)
        parcel.writeInt(heartRate)
        parcel.writeInt(measureResult)
        parcel.writeString(measureTime)
        parcel.writeString(measureTimeComplete)
        parcel.writeInt(measureType)
        parcel.writeString(pkId)
        parcel.writeString(remark)
        parcel.writeString(resultRemark)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list adapter picks a layout from this value. ITEM_NORMAL (0) is also dataType's default,
     * and ITEM_BIG is 1.
     */
    override val itemType: Int
        get() = dataType

    /**
     * It is named CREATOR so the Parcelable framework finds it as the static factory.
     */
    companion object CREATOR : Parcelable.Creator<EcgBean> {
        const val ITEM_NORMAL = 0
        const val ITEM_BIG = 1

        override fun createFromParcel(parcel: Parcel): EcgBean {
            return EcgBean(parcel)
        }

        override fun newArray(size: Int): Array<EcgBean?> {
            return arrayOfNulls(size)
        }
    }
}
