/*
 * Gives each eye sleep device a new burial-point collector. init runs the parent setup first and
 * then stores the collector from the factory method. destroy tears down the parent, stops the
 * heartbeat loop and closes the collector.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep.eye

import com.landanex.device.gather.DeviceBurialPointCollectManage
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseEyeSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.sleep.BaseSleepDeviceControl

/**
 * 每个类型的设备继承自该类，作为该类型的具体实现
 */
open class BaseEyeSleepDeviceControl : BaseSleepDeviceControl(),
    IBaseEyeSleepDeviceControl {

    override fun crateDeviceBurialPointCollectManage(): DeviceBurialPointCollectManage? {
        return DeviceBurialPointCollectManage()
    }

    override fun destroy() {
        super.destroy()
        stopLoopHeartBeat()
        // The safe call skips closing when the getter returns null.
        getDeviceBurialPointCollectManage()?.close()
    }

    override fun init(bean: InitProtocolMappingBean) {
        super.init(bean)
        // This runs after super.init, so the collector is created only once parent setup has
        // finished.
        mDeviceBurialPointCollectManage = crateDeviceBurialPointCollectManage()
    }
}
