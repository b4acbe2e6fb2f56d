/*
 * One page of a paged result with its counters.
 */
package com.landanex.common.bean

import com.landanex.common.utils.CollectionUtils

class ApiPagerResponse<T>(
    val list : List<T> = mutableListOf(),
    val pageNum : Int,
    val pageSize : Int,
    val total : Int,
    val totalPage : Int
) {

    /**
     * Page 2 of 3 gives true; page 3 of 3 gives false.
     */
    fun hasMore(): Boolean = pageNum < totalPage

    fun isEmpty(): Boolean = CollectionUtils.isEmpty(list)

    //是否是刷新
    fun isRefresh() = (pageNum == 0)
}
