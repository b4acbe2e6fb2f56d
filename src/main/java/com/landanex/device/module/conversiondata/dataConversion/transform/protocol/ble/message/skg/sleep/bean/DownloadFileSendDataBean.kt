/*
 * Carries one outgoing download frame: frame number, sent and content sizes and bytes, content
 * file offset, data index.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

data class DownloadFileSendDataBean(
    var frameNum: Short,

    var sendDataSize: Int,

    var sendData: ByteArray? = null,

    var contentDataSize: Int,

    var contentData: ByteArray? = null,

    var contentFileOffset: Int = 0,

    var dataIndex: Int = 0

)
