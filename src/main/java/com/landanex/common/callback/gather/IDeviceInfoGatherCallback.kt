package com.landanex.common.callback.gather

/**
 * 设备信息（SN、MAC、版本）采集回调，设备控制类保存后由解析方取回
 */
interface IDeviceInfoGatherCallback {
    /** What a reply told of the device; the parts it did not tell are empty. */
    fun onHardwareInfo(deviceMac: String?, deviceSn: String?, hardwareVersion: String?, firmwareVersion: String?, protocolVersion: String?)
}
