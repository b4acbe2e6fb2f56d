package com.landanex.common.state

/**
 * 列表数据的状态：是否成功、是否刷新、是否为空、是否还有更多、第一页是否为空、错误信息与数据
 */
data class ListDataUiState<T>(
    val isSuccess: Boolean,
    val errMessage: String = "",
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val hasMore: Boolean = false,
    val isFirstEmpty: Boolean = false,
    val listData: ArrayList<T> = arrayListOf()
)
