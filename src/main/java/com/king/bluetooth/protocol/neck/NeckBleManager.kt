/*
 * Reads Bluetooth, location and permission state fresh from the app context on every access, so
 * none of it is cached; deviceTypeMap is the only stored state. Connect permission and RSSI reads
 * go through fastble's BleManager singleton, enabling goes to the platform adapter, and
 * disconnecting is passed back to the owning BleNeckService.
 */
package com.king.bluetooth.protocol.neck

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import com.blankj.utilcode.util.Utils
import com.king.bluetooth.fastble.BleManager
import com.king.bluetooth.fastble.callback.BleRssiCallback
import com.king.bluetooth.fastble.data.BleDevice

/**
 * The neck service's view of the phone's Bluetooth: adapter and permission state, RSSI, and the
 * server's Bluetooth-name to device-type table that widens the scan rule.
 */
class NeckBleManager internal constructor(private val service: BleNeckService) {

    /** Bluetooth name → device types of the products the server knows (set by the main screen). */
    var deviceTypeMap: HashMap<String, List<String>> = HashMap()

    private val context: Context get() = Utils.getApp()

    /**
     * Null when the system has no Bluetooth service or adapter; isBlueEnable then reads false and
     * enableBluetooth does nothing.
     */
    private val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    val isBlueEnable: Boolean get() = adapter?.isEnabled == true

    val isLocationEnable: Boolean
        get() {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
            // && binds before ||, so this is true when the location switch is on at API 28+, or
            // when the GPS or network provider is on at any API level.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && lm.isLocationEnabled ||
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

    /**
     * Before Android 12 there is no runtime scan permission, so it counts as granted.
     */
    val isBleScanPermission: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(Manifest.permission.BLUETOOTH_SCAN)

    val isBleConnectPermission: Boolean get() = BleManager.getInstance().isBleConnectPermission

    val isLocationPermission: Boolean get() = granted(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun granted(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION", "MissingPermission")
    fun enableBluetooth() {
        // Asks to enable only when the adapter is off; the result of enable() is ignored.
        adapter?.takeIf { !it.isEnabled }?.enable()
    }

    fun disconnectAllDevice() = service.disconnectAll()

    fun readRssi(bleDevice: BleDevice, callback: BleRssiCallback) = BleManager.getInstance().readRssi(bleDevice, callback)
}
