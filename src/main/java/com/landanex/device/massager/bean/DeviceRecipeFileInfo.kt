package com.landanex.device.massager.bean

/** A recipe file the server offers: where to fetch it and its SHA-256 (Base64 content once read). */
data class DeviceRecipeFileInfo(
    var url: String? = null,
    var sha256: String? = null,
    var fileBase64: String? = null,
    // the technique store's recipe files (device/device/recipe/rawFilePath): recipe id (hex), file url, where it was saved
    var recipeId: String = "",
    var rawFilePath: String = "",
    var localPath: String = "",
)
