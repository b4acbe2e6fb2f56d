/*
 * Holds one page of message box entries along with its paging counts.
 */
package com.landanex.user.bean

data class MessageBoxPaging(
    var list: List<MessageBoxMessageDetail>, var pageNum: Int,
    var pageSize: Int, var total: Int, var totalPage: Int
)
