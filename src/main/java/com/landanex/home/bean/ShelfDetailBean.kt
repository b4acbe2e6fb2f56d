/*
 * Holds one shelf detail record whose fields are all nullable and mutable.
 */
package com.landanex.home.bean

data class ShelfDetailBean(
    var coverUrl: String?,
    var innerUrl: String?,
    var outerUrl: String?,
    var pkId: String?,
    var subtitle: String?,
    var title: String?,
    var type:Int?
)
