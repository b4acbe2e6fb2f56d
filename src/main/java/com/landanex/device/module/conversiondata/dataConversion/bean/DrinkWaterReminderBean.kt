package com.landanex.device.module.conversiondata.dataConversion.bean

/** DrinkWaterReminder of the watch (fields of MeasureReminderBean). */
class DrinkWaterReminderBean : MeasureReminderBean()
