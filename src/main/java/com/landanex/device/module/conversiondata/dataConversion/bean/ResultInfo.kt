package com.landanex.device.module.conversiondata.dataConversion.bean

data class ResultInfo(
    var stateCode: Int = -1,// [ -1 ] Failure [ 1 ]  Success   [ 2 ] Timeout   [ 0 ] impair
    var stateMsg: String = "",
    var errorCode: Int = -1,//telling the user what the hell happened
) {
    /**
     * Wraps stateMsg in quotes, so an empty or blank message stays visible in logs.
     */
    override fun toString(): String {
        return "ResultInfo(stateCode=$stateCode, stateMsg='$stateMsg', errorCode=$errorCode)"
    }
}
