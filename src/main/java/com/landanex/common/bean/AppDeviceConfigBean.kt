/*
 * Device configuration that can travel in a Parcel: the secondary constructor reads the fields in
 * the same order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.landanex.common.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 应用内部配置管理
 */
data class AppDeviceConfigBean(
    //app的关于设备信息
    var appInfoDtoList: List<AppInfoDto>?,
    //设备蓝牙名称
    var bluetoothName: String?,
    //设备图片
    var deviceImage: String?,
    //设备名称
    var deviceName: String?,
    //设备类型
    var deviceType: String?
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AppInfoDto.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The typed list goes first, and createTypedArrayList in the parcel constructor must read
        // it at the same position, so reordering either side shifts every later field.
        parcel.writeTypedList(appInfoDtoList)
        parcel.writeString(bluetoothName)
        parcel.writeString(deviceImage)
        parcel.writeString(deviceName)
        parcel.writeString(deviceType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppDeviceConfigBean> {
        override fun createFromParcel(parcel: Parcel): AppDeviceConfigBean {
            return AppDeviceConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<AppDeviceConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
