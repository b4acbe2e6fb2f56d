package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** How a technique is installed on the massager: kept, or only for this run. */
enum class InstallTechniqueType(val type: Int, val desc: String) {
    PERMANENT_TYPE(1, "永久安装"),
    TEMPORARY_TYPE(2, "临时安装");
}
