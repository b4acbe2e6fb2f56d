/*
 * Holds two pairs of systolic and diastolic readings plus a recording time, and implements
 * Parcelable so Android can pass it across components. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.landanex.device.watch.r6.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @desc 血压校准数据
 */
class R6BpCalibrationParamsBean(
    var sbp1:Int = 0,//第一组 收缩压
    var dbp1:Int = 0,//第一组 舒张压
    var sbp2:Int = 0,//第二组 收缩压
    var dbp2:Int = 0,//第二组 舒张压
    var recordingTime:Long = 0,
    var recordingTimeFormat:String ? = ""
) : Parcelable {
    /**
     * Reads four ints, a long, then a string, matching writeToParcel; reordering only one side
     * would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sbp1)
        parcel.writeInt(dbp1)
        parcel.writeInt(sbp2)
        parcel.writeInt(dbp2)
        parcel.writeLong(recordingTime)
        // recordingTimeFormat is nullable, so writeString and readString can carry null through
        // the parcel.
        parcel.writeString(recordingTimeFormat)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android's Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<R6BpCalibrationParamsBean> {
        override fun createFromParcel(parcel: Parcel): R6BpCalibrationParamsBean {
            return R6BpCalibrationParamsBean(parcel)
        }

        override fun newArray(size: Int): Array<R6BpCalibrationParamsBean?> {
            return arrayOfNulls(size)
        }
    }


}
