package com.landanex.device.module.conversiondata.dataConversion.bean

/** PressureMeasureReminder of the watch (fields of MeasureReminderBean). */
class PressureMeasureReminderBean : MeasureReminderBean()
