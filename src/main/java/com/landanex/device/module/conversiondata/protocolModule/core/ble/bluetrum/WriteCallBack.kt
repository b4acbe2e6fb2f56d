/*
 * Each write handed to the BLE library gets its own instance, so its result is tied to that
 * write's code, message id and bytes.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.ble.bluetrum

import com.king.bluetooth.fastble.callback.BleWriteCallback
import com.king.bluetooth.fastble.exception.BleException
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule

/** Result of one write: success goes to the module and advances its write queue; failure to handleWriteFailure. */
class WriteCallBack(
    private val cmdCode: String?,
    private val module: BaseBleProtocolModule,
    private val messageId: String,
    private val data: ByteArray?
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        // A write without a cmdCode is not reported as a success, yet it still advances the queue.
        if (cmdCode != null) {
            module.writeSuccessCallBack(messageId, data, cmdCode, module.mCommandCallBack)
        }
        module.removeDataFromQueue()
    }

    override fun onWriteFailure(exception: BleException) {
        // The queue is not advanced here on failure; that is left to handleWriteFailure.
        module.handleWriteFailure(exception, messageId, cmdCode, data)
    }
}
