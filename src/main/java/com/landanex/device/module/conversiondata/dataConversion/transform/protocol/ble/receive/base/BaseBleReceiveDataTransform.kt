package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.base

/**
 * Builds the bytes of a command from the app's JSON. A protocol's subclass has one public method
 * per command, `name(data: String): ByteArray`, found by reflection from "OperationCode_Name".
 */
open class BaseBleReceiveDataTransform
