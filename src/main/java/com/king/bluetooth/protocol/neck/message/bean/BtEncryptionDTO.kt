package com.king.bluetooth.protocol.neck.message.bean

import java.util.Date

/**
 * Bluetooth payload encryption exchange of a neck massager (access/bt/security/encrypt|decrypt):
 * the device MAC and time that key the cipher, the plain text and the cipher blocks, each coded as
 * encode says ("hex" or Base64).
 */
data class BtEncryptionDTO(
    var mac: String = "",
    var datetime: Date = Date(),
    var encode: String? = null,
    var plain: String? = null,
    var cipher: MutableList<String> = ArrayList(),
)
