package com.landanex.common.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One protocol a device speaks: type, factory and version name its protocol module
 * ("<protocolType>_<factoryName>_<protocolVersion>").
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class FactoryProtocolBean(
    var protocolType: String? = null,
    var factoryName: String? = null,
    var protocolVersion: String? = null,
) : Parcelable
