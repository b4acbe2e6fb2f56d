/*
 * Holds one upgrade's identifiers, source URL, local file path, progress and result as mutable
 * fields.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean

data class UpgradeProgressInfoBean constructor(
    var id: String = "",
    var deviceId: String? = "",
    var url: String = "",
    var filePath: String = "",
    var progress: ProgressInfo = ProgressInfo(),
    var result: ResultInfo = ResultInfo()
) {
    /**
     * The text leaves out deviceId.
     */
    override fun toString(): String = "UpgradeProgressInfoBean(id='$id', url='$url', filePath='$filePath', progress=$progress, result=$result)"

}
