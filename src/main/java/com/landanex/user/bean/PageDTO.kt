package com.landanex.user.bean

/**
 * 分页结果
 */
data class PageDTO<T>(
    var list: MutableList<T>? = null,
    var pageNum: Int = 1,
    var pageSize: Int = 10,
    var total: Int = 0,
    var totalPage: Int = 0
)
