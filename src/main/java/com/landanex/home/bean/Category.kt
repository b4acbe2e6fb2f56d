/*
 * Immutable data holder pairing a name with an integer pkId; equality compares both fields.
 */
package com.landanex.home.bean

data class Category(
        val name: String,
        val pkId: Int
)
