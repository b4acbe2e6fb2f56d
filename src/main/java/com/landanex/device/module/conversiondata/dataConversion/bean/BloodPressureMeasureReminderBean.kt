package com.landanex.device.module.conversiondata.dataConversion.bean

/** BloodPressureMeasureReminder of the watch (fields of MeasureReminderBean). */
class BloodPressureMeasureReminderBean : MeasureReminderBean()
