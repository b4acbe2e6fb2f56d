/*
 * Decodes the fixed 59-byte device information reply from the watch into device type, serial
 * number, Bluetooth address, IMEI and ICCID, and builds the request for it through BasicMessage.
 * The key, command and acknowledgement hooks below set the message fields before build delegates
 * to buildMessage with no payload. The parsed values are kept in mutable properties on the same
 * instance.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.ByteUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog

import java.nio.charset.StandardCharsets

class GetDeviceParamsInfoFromWatch : BasicMessage() {

    //设备型号 5
    var deviceType: String = ""

    //设备序列号 12
    var sn:String = ""

    //蓝牙地址
    var bleMac: String = ""

    //imei
    var imei: String = ""

    //iccid
    var iccid: String = ""

    override fun build(): ByteArray? {
        return buildMessage()
    }

    override fun buildDataCommandKey() {
        mDataCommandKey = 0x26
    }

    override fun buildDataCommandCmd() {
        mDataCommandCmd = 0x02
    }

    override fun buildNeedAck() {
        mNeedAck = true
    }

    /**
     * 解析
     */
    fun parse(data: ByteArray?) {
        DataConversionLog.i("data-->${HexUtils.formatHexString(data)}")
        // The five fields are packed back to back at offsets 0, 5, 17, 23 and 39, with lengths
        // 5+12+6+16+20 = 59. Any other length, or null, skips parsing and leaves every field at
        // its previous value, which is empty on a new instance.
        if (data != null && data.size == dataBytesSize) {
            var bytes = ByteArray(5)
            System.arraycopy(data, 0, bytes, 0, bytes.size)
            // The device type is stored as a hex string of the raw bytes, not as text.
            deviceType = HexUtils.encodeHexStr(bytes)

            bytes = ByteArray(12)
            System.arraycopy(data, 5, bytes, 0, bytes.size)
            sn=String(bytes, StandardCharsets.US_ASCII)

            bytes = ByteArray(6)
            System.arraycopy(data, 17, bytes, 0, bytes.size)
            // The six address bytes arrive in reverse order, so they are flipped before being
            // formatted as a MAC string.
            bleMac= ByteUtils.bytesFormatMacString(HexUtils.changeBytesEndian(bytes))

            bytes = ByteArray(16)
            System.arraycopy(data, 23,bytes, 0, bytes.size)
            // IMEI and ICCID are decoded with the platform default charset, unlike the serial
            // number, which is decoded as US-ASCII.
            imei=String(bytes)

            bytes = ByteArray(20)
            System.arraycopy(data, 39,bytes, 0, bytes.size)
            iccid=String(bytes)
        }
    }

    override fun toString(): String {
        return "GetParamsDeviceInfoFromWatch(deviceType='$deviceType', bleMac='$bleMac', imei='$imei', iccid='$iccid')"
    }

    companion object {
        const val dataBytesSize = 59
    }
}
