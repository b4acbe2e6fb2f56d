package com.landanex.device.module.conversiondata.dataConversion.bean

import com.landanex.device.module.conversiondata.dataConversion.enums.OtherOperationType

/** Other watch requests (find phone, weather, charging, shut down). */
data class OtherOperationNotificationBean(
    var type: OtherOperationType? = null
)
