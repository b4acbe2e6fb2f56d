/*
 * Holds two non-null strings, id and deviceId, used as GotoAppPageBean params.
 */
package com.landanex.common.bean

data class H5Params(
    val id: String, val deviceId: String
)
