package com.landanex.business.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AllDeviceInfoBean(
    val key: String,
    val name: String,
    val useLever: String,
    var childList: ArrayList<DeviceClassifyBean>,
) : Parcelable {
    /**
     * childList prints through each DeviceClassifyBean's own toString.
     */
    override fun toString(): String {
        return "AllDeviceInfoBean(key='$key', name='$name', useLever='$useLever', childList=$childList)"
    }
}
