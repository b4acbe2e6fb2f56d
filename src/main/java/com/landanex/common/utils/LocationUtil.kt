/*
 * Reads the last known GPS fix, falls back to the network fix, and formats it as longitude then
 * latitude.
 */
package com.landanex.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.blankj.utilcode.util.Utils

/**
 * The phone's last known position as "longitude,latitude" (two decimals), "" when none.
 */
object LocationUtil {

    @SuppressLint("MissingPermission")
    fun getLocation(): String {
        val lm = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            // A missing location permission is treated like having no fix.
            null
        } ?: return ""
        // With Locale.US the separator is always a dot: 113.264 and 23.129 give "113.26,23.13".
        return String.format(java.util.Locale.US, "%.2f,%.2f", location.longitude, location.latitude)
    }
}
