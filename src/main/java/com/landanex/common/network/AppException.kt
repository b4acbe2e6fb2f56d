/*
 * Carries a numeric code and a user-facing message for a failed request, built either from a
 * server code and text or from an Error kind plus the thrown cause.
 */
package com.landanex.common.network

/**
 * 请求失败：服务器的错误码与信息，或网络、解析等错误
 */
class AppException : Exception {

    var errorMsg: String
    var errCode: Int = 0
    var errorLog: String?
    var throwable: Throwable? = null

    constructor(errCode: Int, error: String?, errorLog: String? = "", throwable: Throwable? = null) : super(error) {
        // Null or empty text falls back to the UNKNOWN message, while super still gets the raw
        // text.
        this.errorMsg = if (error.isNullOrEmpty()) Error.UNKNOWN.getValue() else error
        this.errCode = errCode
        this.errorLog = if (errorLog.isNullOrEmpty()) this.errorMsg else errorLog
        this.throwable = throwable
    }

    constructor(error: Error, e: Throwable?) : super(error.getValue(), e) {
        errCode = error.getKey()
        errorMsg = error.getValue()
        errorLog = e?.message
        throwable = e
    }
}
