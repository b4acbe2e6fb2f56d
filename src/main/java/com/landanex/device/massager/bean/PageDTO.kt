package com.landanex.device.massager.bean

/**
 * 分页结果（PageExtendDTO 的父类；字段同服务端的分页结构）
 */
open class PageDTO<T>(
    var list: MutableList<T>? = null,
    var pageNum: Int = 1,
    var pageSize: Int = 10,
    var total: Int = 0,
    var totalPage: Int = 0
)
