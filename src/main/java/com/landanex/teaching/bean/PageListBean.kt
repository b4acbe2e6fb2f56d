/*
 * Holds one page's generic item list along with its page number, page size, total and total-page
 * counts.
 */
package com.landanex.teaching.bean

class PageListBean<T>(
    val list : List<T>,
    val pageNum : Int,
    val pageSize : Int,
    val total : Int,
    val totalPage : Int
) {
}
