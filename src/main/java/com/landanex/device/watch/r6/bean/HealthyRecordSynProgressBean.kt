/*
 * Immutable progress snapshot for one named record: unit, progress value, and current versus total
 * day.
 */
package com.landanex.device.watch.r6.bean

class HealthyRecordSynProgressBean(val name: String, val unit: String, val progress: Int, val curDay: Int, val totalDay: Int)
