/*
 * Carries a watch's firmware version, two addresses, model, serial number and deviceFotaType, and
 * makes them Android Parcelable so an instance can travel inside a Parcel. The Parcel constructor
 * and writeToParcel must handle the six fields in the same order.
 */
package com.landanex.device.watch.r6.bean

import android.os.Parcel
import android.os.Parcelable

class HardwareInfoBean(
    var firmwareVersion: String? = "",
    var firmwareAddress: String? = "",
    var resAddress: String? = "",
    var deviceModel: String? = "",
    var deviceSn: String? = "",
    var deviceFotaType: Int = 0
) :
    Parcelable {




    /**
     * Reads the five strings and then the Int in writeToParcel's order; changing the order on only
     * one side would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )




    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firmwareVersion)
        parcel.writeString(firmwareAddress)
        parcel.writeString(resAddress)
        parcel.writeString(deviceModel)
        parcel.writeString(deviceSn)
        parcel.writeInt(deviceFotaType)
    }




    /**
     * Returns 0 because only strings and an Int are written.
     */
    override fun describeContents(): Int {
        return 0
    }




    /**
     * Android looks up the CREATOR name to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<HardwareInfoBean> {
        override fun createFromParcel(parcel: Parcel): HardwareInfoBean {
            return HardwareInfoBean(parcel)
        }




        override fun newArray(size: Int): Array<HardwareInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
