package com.landanex.device.module.conversiondata.dataConversion.bean

/** Totals of a workout. */
data class SportSummary(
    var utc: UInt = 0u,
    var count: UShort = 0u,
    var dataFormat: UByte = 0u,
    var sportType: UByte = 0u,
    var sportTime: UShort = 0u,
    var step: UInt = 0u,
    var calorie: UInt = 0u,
    var distance: UInt = 0u,
    var averageHeartRate: UByte = 0u,
    var maxHeartRate: UByte = 0u,
    var minHeartRate: UByte = 0u,
    var avgPace: UShort = 0u,
    var avgSpeed: UShort = 0u,
    var maxSpeed: UShort = 0u,
    var minSpeed: UShort = 0u,
    var avgStrideFreq: UByte = 0u,
    var avgStrideLen: UByte = 0u,
    var warmUp: UShort = 0u,
    var burning: UShort = 0u,
    var aerobic: UShort = 0u,
    var anaerobic: UShort = 0u,
    var extreme: UShort = 0u
)
