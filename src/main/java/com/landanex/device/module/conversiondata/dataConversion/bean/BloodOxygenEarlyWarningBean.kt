package com.landanex.device.module.conversiondata.dataConversion.bean

/** BloodOxygenEarlyWarning of the watch (fields of EarlyWarningBean). */
class BloodOxygenEarlyWarningBean : EarlyWarningBean()
