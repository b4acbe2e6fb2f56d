/*
 * Carries a type code and four nullable strings through a Parcel using hand-written code, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.landanex.common.bean

import android.os.Parcel
import android.os.Parcelable

data class ComSchemeBean(
    var type: Int,
    var url: String?,
    var baseUrl: String?,
    var detailUrl: String?,
    var dataJson: String?
) : Parcelable {
    /**
     * Reads in writeToParcel's order; a field written as null comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(url)
        parcel.writeString(baseUrl)
        parcel.writeString(detailUrl)
        parcel.writeString(dataJson)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks this object up by the name CREATOR when rebuilding the bean; newArray returns
     * all-null slots.
     */
    companion object CREATOR : Parcelable.Creator<ComSchemeBean> {
        override fun createFromParcel(parcel: Parcel): ComSchemeBean {
            return ComSchemeBean(parcel)
        }

        override fun newArray(size: Int): Array<ComSchemeBean?> {
            return arrayOfNulls(size)
        }
    }
}
