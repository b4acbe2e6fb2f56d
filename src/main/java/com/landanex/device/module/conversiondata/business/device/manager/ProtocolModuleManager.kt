/*
 * Keeps the protocol modules built for one device and passes each device operation to them. init
 * first tears down any earlier set. For each protocol entry it looks up a class name, creates that
 * class by reflection and gives the module an id of the form deviceId_index. Entries with no
 * mapping, or whose creation fails, are left out. Most methods call every module in list order.
 * readRssi and sendCommandAndData can be limited to given module ids, while getModuleState and
 * getPairStart answer from the first module only. Once destroy has run, every call does nothing
 * until init runs again.
 */
package com.landanex.device.module.conversiondata.business.device.manager

import android.text.TextUtils
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolModuleBean
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.DeviceProtocolMappingUtil
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.protocolModule.core.base.BaseProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IBaseProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.inter.ICommandCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IDisConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IReadModuleRssiCallBack

/**
 *  协议模块管理者 ： 负责管理 协议模块
 */
class ProtocolModuleManager {

    /**
     * Null before init and after destroy; every method reaches it through ?. and so does nothing,
     * or returns its default, while it is null.
     */
    private var moduleList:MutableList<IBaseProtocolModule>? =null

    /**
     * Returns the live list itself, so callers see later additions and can change it.
     */
    @Synchronized
    fun getModuleList():MutableList<IBaseProtocolModule>?{
        return moduleList
    }

    /**
     * 生成 module id  ; 格式 ：deviceId_0 ；deviceId_1
     */
    private fun buildModuleId(deviceId: String, index: Int) = "${deviceId}_${index}"

    /**
     * 根据传入信息创建协议模块类
     */
    private fun crateProtocolModuleInstance(
        deviceId: String,
        moduleId: String,
        bean: FactoryProtocolBean,
        className: String?
    ): IBaseProtocolModule? {
        // The class needs a public no-argument constructor and must implement IBaseProtocolModule,
        // or null comes back. A missing class or a failing constructor is printed and gives null.
        // If init throws, null is returned as well.
        var module: IBaseProtocolModule? = null
        try {
            className?.apply {
                // newInstance needs an accessible no-argument constructor; a class that does not
                // implement IBaseProtocolModule gives null through as?, and init is then skipped.
                module = (Class.forName(this).newInstance() as? IBaseProtocolModule)
                module?.apply {
                    init(deviceId, moduleId, bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            module = null
        }
        return module
    }

    fun closeA2dpProfileProxy() {
        moduleList?.forEach {
            it.closeA2dpProfileProxy()
        }
    }

    fun connDevice(deviceMac: String, back: IConnStateCallBack?) {
        moduleList?.forEach {
            it.connDevice(deviceMac, back)
        }
    }

    fun connectA2dp(deviceMac: String) {
        moduleList?.forEach {
            it.connectA2dp(deviceMac)
        }
    }

    /**
     * Each module is destroyed before the list is emptied and dropped, so no later forwarding call
     * reaches a destroyed module.
     */
    fun destroy() {
        moduleList?.forEach {
            it.destroy()
        }
        moduleList?.clear()
        moduleList = null
    }

    fun disConnDevice(deviceMac: String, back: IDisConnStateCallBack?) {
        moduleList?.forEach {
            it.disConnDevice(deviceMac, back)
        }
    }

    fun disconnectA2dp(deviceMac: String) {
        moduleList?.forEach {
            it.disconnectA2dp(deviceMac)
        }
    }

    /**
     * The cast to T is checked only against BaseProtocolModule at runtime, so a module of a
     * different subclass surfaces as ClassCastException where the caller uses it; returns the
     * first id match or null.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : BaseProtocolModule> getModuleById(moduleId: String): T? {
        moduleList?.forEach {
            if (moduleId == it.moduleId) {
                return it as T
            }
        }
        return null
    }

    /**
     * Builds a new list in module order; it is empty when there are no modules.
     */
    fun getModuleIds(): MutableList<String> {
        val result = ArrayList<String>()
        moduleList?.forEach {
            result.add(it.moduleId)
        }
        return result
    }

    /**
     * Returns on the first iteration, so only the first module's state counts; with no modules it
     * returns the unknown-type code.
     */
    @Synchronized
    fun getModuleState(): Int {
        moduleList?.forEach {
            return it.moduleConnState
        }
        return DeviceConnectStateCode.DEVICE_CODE_UNKNOWN_TYPE.key
    }

    /**
     * Like getModuleState, only the first module answers; it returns false when there are no
     * modules.
     */
    fun getPairStart(deviceMac: String): Boolean {
        moduleList?.forEach {
            return it.getPairStart(deviceMac)
        }
        return false
    }

    /**
     * 初始化操作
     * @param bean InitProtocolMappingBean
     */
    fun init(bean: InitProtocolMappingBean) {
        // Clears any previous modules, so calling init twice does not keep or leak the old set.
        destroy()
        moduleList = ArrayList()
        // index is the position in protocolList, not in moduleList; if entry 1 has no mapping, the
        // ids become deviceId_0 and deviceId_2.
        bean.protocolList?.forEachIndexed { index, it ->
            val moduleClassName = DeviceProtocolMappingUtil.getModuleClassNameByFactoryProtocol(
                InitProtocolModuleBean(
                    it.protocolType, it.factoryName, it.protocolVersion, bean.deviceType
                )
            )
            // A null or empty class name means no mapping was found, so the entry is logged and
            // skipped.
            if (TextUtils.isEmpty(moduleClassName).not()) {
                crateProtocolModuleInstance(
                    bean.deviceId,
                    buildModuleId(bean.deviceId, index),
                    it,
                    moduleClassName
                )?.also { module ->
                    moduleList?.add(module)
                }
            } else {
                DeviceBusinessLog.e("module class name is empty ,not find mapping")
            }
        }
    }

    fun openA2dpProfileProxy() {
        moduleList?.forEach { module ->
            module.openA2dpProfileProxy()
        }
    }

    fun pair(deviceMac: String) {
        moduleList?.forEach { module ->
            module.pair(deviceMac)
        }
    }

    @Synchronized
    fun readRssi(ids:Array<String>?=null,readModuleRssiCallBack: IReadModuleRssiCallBack) {
        moduleList?.forEach { module ->
            if(ids!=null && ids.isNotEmpty() && ids.contains(module.moduleId).not()) {
                return@forEach
            }
            module.readRssi(readModuleRssiCallBack)
        }
    }

    fun scanAndConnectDeviceEx(deviceMac: String, back: IConnStateCallBack?) {
        moduleList?.forEach { module ->
            module.scanAndConnectDeviceEx(deviceMac, back)
        }
    }

    /**
     * Filters by ids the same way as readRssi; minSmoothTime defaults to 0 and responseOutTime to
     * null, and both are passed to each module unchanged.
     */
    fun sendCommandAndData(
        ids:Array<String>?,
        cmdCode: String,
        data: String,
        minSmoothTime: Long = 0L,
        responseOutTime: Long? = null
    ) {
        moduleList?.forEach { module ->
            if(ids!=null && ids.isNotEmpty() && ids.contains(module.moduleId).not()) {
                return@forEach
            }
            module.sendCommandAndData(cmdCode, data, minSmoothTime, responseOutTime)
        }
    }

    fun setCommandCallBack(back: ICommandCallBack?) {
        moduleList?.forEach { module ->
            module.setCommandCallBack(back)
        }
    }

    fun setCommonConnStateCallBack(back: IConnStateCallBack?) {
        moduleList?.forEach { module ->
            module.setCommonConnStateCallBack(back)
        }
    }

    fun setCurrentConnStateCallBack(back: IConnStateCallBack?) {
        moduleList?.forEach { module ->
            module.setCurrentConnStateCallBack(back)
        }
    }

    /**
     * Ids are rebuilt from the current list positions, so modules with the ids dev_0 and dev_2
     * become newId_0 and newId_1 and no longer match their protocol index.
     */
    fun setDeviceId(deviceId: String) {
        moduleList?.forEachIndexed { index, it ->
            it.setDeviceId(deviceId)
            it.moduleId = buildModuleId(deviceId, index)
        }
    }

    /**
     * Each module gets the same mtu and callback, so the callback may be invoked once per module.
     */
    fun setDeviceMtu(mtu: Int, back: IConnStateCallBack?) {
        moduleList?.forEach { module ->
            module.setDeviceMtu(mtu,back)
        }
    }

    fun setReConnectCount(count: Int) {
        moduleList?.forEach { module ->
            module.setReConnectCount(count)
        }
    }

    fun unpair(deviceMac: String) {
        moduleList?.forEach { module ->
            module.unpair(deviceMac)
        }
    }

}
