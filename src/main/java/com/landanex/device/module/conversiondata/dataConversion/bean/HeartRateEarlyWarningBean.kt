package com.landanex.device.module.conversiondata.dataConversion.bean

/** HeartRateEarlyWarning of the watch (fields of EarlyWarningBean). */
class HeartRateEarlyWarningBean : EarlyWarningBean()
