/*
 * Pairs a string identifier with a non-null target value of any type.
 */
package com.landanex.business.bean

data class Variable(
    val identifier: String,
    val targetValue: Any
)
