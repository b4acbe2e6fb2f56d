/*
 * Groups a list of DeviceBean entries under a type string, and passes them between components
 * through Parcelize.
 */
package com.landanex.device.massager.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
data class DeviceClassificationBean(
    val list:ArrayList<DeviceBean>,
    val type:String
) : Parcelable
