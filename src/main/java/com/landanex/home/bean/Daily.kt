/*
 * Immutable record of four strings, title, value, targetValue and unit, with no defaults.
 */
package com.landanex.home.bean

data class Daily(
        val targetValue: String,
        val title: String,
        val unit: String,
        val value: String
)
