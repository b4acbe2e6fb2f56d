/*
 * Confirm handler for deleting a device. If the device's MAC equals the cached newly connected
 * Bluetooth MAC, it first stops automatic BLE connection through the fragment's view model. In
 * every case it then asks the view model to unbind the device.
 */
package com.landanex.device.massager.devices.fragment

import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper

class ChinaDeviceListFragmentDeleteDeviceListener(private val bean: UserDeviceBean,private val fragment: ChinaDeviceListFragment) : DefaultDialogTipViewHoder.IDialogClickListener {
    override fun onClick(content: String, dialog: IDialog) {
        if (bean.deviceMac == DeviceHelper.getCacheNewConnectedBluetoothMac()) {//是新的连接设备，
            fragment. mViewModel.stopBleAutoConnect()
        }
        fragment. mViewModel.unBindDevice(bean)
    }

}
