/*
 * Carries a single integer type, so data-class equality compares only that value.
 */
package com.landanex.business.bean

data class WarningInfoBean(
    val type: Int
)
