package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota

/** A firmware file being sent: its frames (built), checksum and progress. */
class OTAFileInfo {
    var fileName: String = ""
    var filePath: String = ""
    var fileSize: String = "0"
    var packageSize: Int = 100
    var checkSum: Int = 0
    var fileData: List<ByteArray> = emptyList()
    var fileTransferDataCount: Int = 0
    var currentTransferDataIndex: Int = 0
    var repeat: Boolean = false
    var repeatCount: Int = 0
}
