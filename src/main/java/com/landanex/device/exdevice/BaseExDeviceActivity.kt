/*
 * Shows an external measuring device's Bluetooth name, MAC and connection state, and unbinds the
 * device on request, leaving the layout to each subclass. The three values read through extraAct
 * drive everything: the MAC feeds the display, the connection check and the cleanup, and the
 * device id feeds the unbind call. The unbind result arrives through
 * mViewModel.unbindDeviceResult. On success, the Bluetooth link and the bound-device record for
 * the MAC are dropped, a refreshDevicePage event is posted, and the activity finishes.
 */
package com.landanex.device.exdevice

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.base.activity.BaseVmActivity
import com.landanex.common.ext.parseState
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.device.R
import com.landanex.device.exdevice.viewmodel.WeiCeViewModel
import com.landanex.device.massager.devices.DeviceHelper
import com.selvobex.skg.exdevice.BleExDeviceController

/**
 * 外接设备（血压计、血糖仪）页面：设备名、MAC、连接状态，解绑设备
 */
abstract class BaseExDeviceActivity : BaseVmActivity<WeiCeViewModel>() {

    private val deviceId: String? by extraAct("deviceId")
    private val bluetoothName: String? by extraAct("bluetoothName")
    private val deviceMac: String? by extraAct("key_bluetooth_mac")

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvExDeviceName).text = bluetoothName ?: ""
        findViewById<TextView>(R.id.tvExDeviceMac).text = deviceMac ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so the label reflects connects and drops that happened while the
        // page was hidden; a missing MAC counts as disconnected.
        val connected = deviceMac?.let { BleExDeviceController.getInstance().isConnected(it) } ?: false
        findViewById<TextView>(R.id.tvExDeviceState).setText(
            if (connected) R.string.ex_device_connected else R.string.ex_device_disconnected
        )
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvExDeviceUnbind).setOnClickListener {
            // If the id is missing or not numeric, the tap does nothing.
            deviceId?.toLongOrNull()?.let { mViewModel.unbindDevice(it) }
        }
    }

    override fun createObserver() {
        mViewModel.unbindDeviceResult.observe(this) { resultState ->
            parseState(resultState, {
                deviceMac?.let { mac ->
                    BleExDeviceController.getInstance().disconnect(mac)
                    DeviceHelper.removeBoundDevice(mac)
                }
                LiveEventBus.get<Boolean>("refreshDevicePage").post(true)
                finish()
            }, {
                showToast(it.errorMsg)
            })
        }
    }

    override fun showLoading(message: String, showLoading: Boolean, canOutsideBeClose: Boolean) {}

    override fun dismissLoading() {}

    override fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
