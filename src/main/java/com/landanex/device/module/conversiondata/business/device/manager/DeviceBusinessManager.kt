package com.landanex.device.module.conversiondata.business.device.manager

import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.business.base.BaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.DeviceSPUMappingUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Owns the device controls of the bound devices, one per device id. A control is made from the
 * class the caller names, else from the product's jump page (DeviceSPUMappingUtil).
 */
object DeviceBusinessManager {

    private val deviceMap = ConcurrentHashMap<String, IBaseDeviceControl>()

    /**
     * Makes (or replaces) the control of bean.deviceId and initialises it with its protocols. An
     * existing control of the same class is kept (it may hold the device's link); the device record
     * of a replaced control is kept. A control given this id by setDeviceID (the watch's pairing
     * control, made under a temporary id) becomes the control of this id: it holds the link.
     */
    @JvmStatic
    @JvmOverloads
    fun createAndAddDevice(initProtocolMappingBean: InitProtocolMappingBean, className: String? = null): IBaseDeviceControl {
        val name = className ?: controlClassNameByJumpPage(initProtocolMappingBean.jumpPage)
        val id = initProtocolMappingBean.deviceId
        deviceMap.entries.find { it.key != id && it.value.getDeviceId() == id }?.let { e -> val moved = deviceMap.remove(e.key)!!; deviceMap.put(id, moved)?.takeIf { it !== moved }?.destroy() }
        deviceMap[initProtocolMappingBean.deviceId]?.takeIf { it.javaClass.name == name }?.let { return it }
        val control = try {
            Class.forName(name).newInstance() as IBaseDeviceControl
        } catch (e: Exception) {
            DeviceBusinessLog.e("createAndAddDevice: no control $name, ${e.message}")
            BaseDeviceControl()
        }
        val old = deviceMap.remove(initProtocolMappingBean.deviceId)
        control.init(initProtocolMappingBean)
        old?.let {
            it.getDeviceInfo()?.let { info -> control.setDeviceInfo(info) }
            it.destroy()
        }
        deviceMap[initProtocolMappingBean.deviceId] = control
        return control
    }

    /** The control class DeviceSPUMappingUtil names for the device's jump page. */
    private fun controlClassNameByJumpPage(jumpPage: Int): String =
        DeviceSPUMappingUtil.INSTANCE.getDeviceControlClassNameByJumpPage(jumpPage)

    @JvmStatic
    fun getDeviceById(deviceId: String?): IBaseDeviceControl? = deviceId?.let { deviceMap[it] }

    @JvmStatic
    fun getDeviceList(): List<IBaseDeviceControl> = ArrayList(deviceMap.values)

    @JvmStatic
    fun removeDeviceById(deviceId: String?) {
        deviceId?.let { deviceMap.remove(it)?.destroy() }
    }

    @JvmStatic
    fun destroy() {
        deviceMap.values.forEach { it.destroy() }
        deviceMap.clear()
    }
}
