package com.landanex.device.module.conversiondata.dataConversion.bean

/** EcgSingleLeadMeasureReminder of the watch (fields of MeasureReminderBean). */
class EcgSingleLeadMeasureReminderBean : MeasureReminderBean()
