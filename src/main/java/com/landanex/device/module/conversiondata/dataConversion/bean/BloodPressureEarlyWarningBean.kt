package com.landanex.device.module.conversiondata.dataConversion.bean

/** BloodPressureEarlyWarning of the watch (fields of EarlyWarningBean). */
class BloodPressureEarlyWarningBean : EarlyWarningBean()
