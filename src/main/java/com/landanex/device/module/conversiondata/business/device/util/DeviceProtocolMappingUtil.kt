/*
 * Maps a device's protocol description to the fully qualified class name of the protocol module
 * that handles it. A fixed table is filled once when the object is first used. The lookup normally
 * builds the key "protocolType_factoryName_protocolVersion" from the InitProtocolModuleBean.
 * Device types found in the T5 sleep blindfold constant skip that key and always get the Bluetrum
 * sleep module. Combinations not in the table give null.
 */
package com.landanex.device.module.conversiondata.business.device.util

import com.landanex.common.utils.StringUtils
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolModuleBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.protocolModule.core.ble.bluetrum.BluetrumSleepVersionOneBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.ble.rongyao.HFiveSofaBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.ble.skg.SkgSleepVersionOneBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.ble.skg.SkgVersionTwoBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.ble.skg.SkgWatchBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.spp.SkgVersionTwoSppProtocolModule

object DeviceProtocolMappingUtil {

    //用来保存模块对应的类名
    private val moduleClassNameMap = hashMapOf<String, String>()

    init {
        // Each key here must equal, character for character, the string built in the lookup,
        // version suffix included. The values are class names as text, so a caller can load the
        // module by name.
        moduleClassNameMap["BLE_SKG_WATCH_1.0.0"] =
            SkgWatchBleProtocolModule::class.qualifiedName.toString()
        moduleClassNameMap["BLE_SKG_PAIN_2.0.0"] =
            SkgVersionTwoBleProtocolModule::class.qualifiedName.toString()
        moduleClassNameMap["BLE_SKG_SLEEP_1.0.0"] =
            SkgSleepVersionOneBleProtocolModule::class.qualifiedName.toString()
        moduleClassNameMap["BLE_SKG_AND_BLUETRUM_SLEEP_1.0.0"] =
            BluetrumSleepVersionOneBleProtocolModule::class.qualifiedName.toString()
        moduleClassNameMap["SPP_SKG_PAIN_2.0.0"] =
            SkgVersionTwoSppProtocolModule::class.qualifiedName.toString()
        moduleClassNameMap["BLE_RONGYAO_CHAIR_1.0.0"] =
            HFiveSofaBleProtocolModule::class.qualifiedName.toString()
    }

    /**
     * 通过厂商获取到对应模块
     */
    fun getModuleClassNameByFactoryProtocol(bean: InitProtocolModuleBean): String? {
        // The device-type check wins over the protocol fields. An empty deviceType skips it and
        // falls through to the composed key.
        return if (StringUtils.isNotEmpty(bean.deviceType) && WearConstants.SKG_DEVICETYPE_SLEEP_BLINDFOLD_T5.contains(
                bean.deviceType
            )
        ) {
            moduleClassNameMap["BLE_SKG_AND_BLUETRUM_SLEEP_1.0.0"]
        } else {
            // A null field is written into the key as "null" by the string template, so such a
            // lookup just returns null.
            moduleClassNameMap["${bean.protocolType}_${bean.factoryName}_${bean.protocolVersion}"]
        }
    }
}
