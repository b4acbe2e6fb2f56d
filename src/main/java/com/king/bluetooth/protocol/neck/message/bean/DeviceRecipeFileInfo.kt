package com.king.bluetooth.protocol.neck.message.bean

/** A recipe (technique) file for the device: its SHA-256 and its content in Base64. */
class DeviceRecipeFileInfo {
    var sha256: String = ""
    var fileBase64: String = ""
}
