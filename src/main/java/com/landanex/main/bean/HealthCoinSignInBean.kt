/*
 * Holds the result fields of a health coin sign-in, all non-null.
 */
package com.landanex.main.bean

data class HealthCoinSignInBean(
    val buttonTitle: String,
    val coin: String,
    val taskUrl: String,
    val timestamp: Long,
    val tips: String,
    val tipsBy: String
)
