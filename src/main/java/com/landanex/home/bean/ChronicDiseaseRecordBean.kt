/*
 * Mutable holder of an integer type and a deviceType string, both required at construction.
 */
package com.landanex.home.bean

data class ChronicDiseaseRecordBean(
        var type: Int,
        var deviceType: String
)
