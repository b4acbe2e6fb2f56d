package com.landanex.device.module.conversiondata.protocolModule.core.enum_

/** What a protocol module is busy with: ordinary commands, or a firmware/file upgrade. */
enum class ModuleRunningStatus(val type: Int) {
    DEFAULT_TYPE(0),
    UPGRADE_TYPE(1);
}
