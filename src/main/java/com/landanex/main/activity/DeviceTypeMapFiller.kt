/*
 * Copies each non-empty bluetooth key and its deviceTypeList from the bean's entries into the map
 * from activity.getDeviceTypeMap(), then assigns that map to the BLE neck manager; null input or
 * an empty list changes nothing.
 */
package com.landanex.main.activity

import com.king.bluetooth.protocol.neck.BleNeckService
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.massager.bean.DeivceTypeBean

class DeviceTypeMapFiller(private val activity: MainProgramActivity) :
    Function1<DeivceTypeBean?, Unit> {
    override fun invoke(it: DeivceTypeBean?) {
        it?.let {
            if (CollectionUtils.isNotEmpty(it.list)) {
                for (info in it.list!!) {
                    if (StringUtils.isNotEmpty(info.bluetooth)) {
                        // A later entry with the same bluetooth key overwrites the earlier one.
                        activity.getDeviceTypeMap()[info.bluetooth!!] = info.deviceTypeList
                    }
                }
                BleNeckService.get().bleManager.deviceTypeMap = activity.getDeviceTypeMap()
            }
        }
    }
}
