package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.fileTransfer

/** What a file transfer to the watch needs from its protocol module. */
interface IFileTransferCallBack {
    /** Progress or result (UpgradeProgressInfoBean JSON) of cmdCode; writeResult false: the transfer failed. */
    fun onWriteCallBack(cmdCode: String, cmdData: String?, writeResult: Boolean)

    fun writeToDevice(byteArray: ByteArray?, cmdCode: String, cmdDelayTime: Long)
}
