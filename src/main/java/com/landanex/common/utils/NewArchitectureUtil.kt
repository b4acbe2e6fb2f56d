package com.landanex.common.utils

import com.landanex.common.bean.FactoryProtocolBean

/**
 * Which devices run on the protocol-module architecture.
 */
object NewArchitectureUtil {

    /** A device whose config names its protocol modules. */
    fun isGoToNewArchitecture(factoryProtocolManagerList: List<FactoryProtocolBean>?): Boolean =
        CollectionUtils.isNotEmpty(factoryProtocolManagerList)

    /** The device object made while a watch pairs ("temp_<type>_<mac>"). */
    fun isTempDevice(deviceId: String?): Boolean = deviceId?.startsWith("temp_") == true
}
