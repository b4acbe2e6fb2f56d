/*
 * App entry with minimum version parts and recommendation details that can be written to and
 * rebuilt from a Parcel; the parcel constructor reads the ten fields in exactly the order
 * writeToParcel writes them.
 */
package com.landanex.common.bean

import android.os.Parcel
import android.os.Parcelable

data class AppInfoDto(
    //app的图标
    var appIcon: String?,
    //应用类型
    var appType: String?,
    //最小版本号major
    var minVersionMajor: Int?,
    //最小版本号minor
    var minVersionMinor: Int?,
    //最小版本号patch
    var minVersionPatch: Int?,
    //推荐app名称
    var recommendApp: String?,
    //推荐app类型
    var recommendAppType: Int?,
    //推荐app地址
    var recommendAppUrl: String?,
    //包名
    var packageName: String?,
    //h5地址
    var h5Url: String?

): Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appIcon)
        parcel.writeString(appType)
        // Nullable Ints go through writeValue, which records a type marker so a null survives;
        // readValue then returns null or an Int, and the safe cast turns any other value into null
        // instead of throwing.
        parcel.writeValue(minVersionMajor)
        parcel.writeValue(minVersionMinor)
        parcel.writeValue(minVersionPatch)
        parcel.writeString(recommendApp)
        parcel.writeValue(recommendAppType)
        parcel.writeString(recommendAppUrl)
        parcel.writeString(packageName)
        parcel.writeString(h5Url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field Android needs to
     * unparcel AppInfoDto, including inside AppDeviceConfigBean's typed list.
     */
    companion object CREATOR : Parcelable.Creator<AppInfoDto> {
        override fun createFromParcel(parcel: Parcel): AppInfoDto {
            return AppInfoDto(parcel)
        }

        override fun newArray(size: Int): Array<AppInfoDto?> {
            return arrayOfNulls(size)
        }
    }
}
