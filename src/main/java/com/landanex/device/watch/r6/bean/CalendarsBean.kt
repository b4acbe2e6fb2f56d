/*
 * Marks one calendar day and how many records it holds.
 */
package com.landanex.device.watch.r6.bean

data class CalendarsBean(
    val day: String,  //yyyy-MM-dd
    val size: Int   //大于0标志记录存在
    )
