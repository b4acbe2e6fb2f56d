/*
 * Pairs a page string with an optional H5Params; params may be null.
 */
package com.landanex.common.bean

data class GotoAppPageBean(
    val page: String,
    val params: H5Params?
)
