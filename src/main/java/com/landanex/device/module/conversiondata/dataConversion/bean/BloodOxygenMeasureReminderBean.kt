package com.landanex.device.module.conversiondata.dataConversion.bean

/** BloodOxygenMeasureReminder of the watch (fields of MeasureReminderBean). */
class BloodOxygenMeasureReminderBean : MeasureReminderBean()
