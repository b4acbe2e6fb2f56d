package com.landanex.device.module.conversiondata.dataConversion.bean

/** HeartRateMeasureReminder of the watch (fields of MeasureReminderBean). */
class HeartRateMeasureReminderBean : MeasureReminderBean()
