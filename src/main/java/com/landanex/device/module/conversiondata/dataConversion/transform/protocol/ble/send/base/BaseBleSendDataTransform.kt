package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.base

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.bean.CommonDataParse

/** Turns what a device notifies into a CommonDataParse; a protocol's subclass knows its frames. */
open class BaseBleSendDataTransform {
    open fun read(data: ByteArray): CommonDataParse? = null
}
