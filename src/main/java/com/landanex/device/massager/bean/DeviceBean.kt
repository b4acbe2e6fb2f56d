/*
 * A device entry made of picture, description and name strings, made Parcelable through Parcelize.
 */
package com.landanex.device.massager.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
data class DeviceBean(
    val pic:String,
    val desc:String,
    val name:String
) : Parcelable
