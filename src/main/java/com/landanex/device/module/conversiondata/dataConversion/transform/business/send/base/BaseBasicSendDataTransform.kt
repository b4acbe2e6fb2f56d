package com.landanex.device.module.conversiondata.dataConversion.transform.business.send.base

/** Turns the app's command data into the JSON a protocol module takes (passed on unchanged here). */
open class BaseBasicSendDataTransform {

    open fun read(data: String): String = data
}
