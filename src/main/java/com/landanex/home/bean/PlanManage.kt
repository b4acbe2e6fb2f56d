/*
 * Immutable list entry holding a plan's id, title, subtitle, picture and jump URL.
 */
package com.landanex.home.bean

data class PlanManage(
    val planType: Int,
    val h5Url: String,//方案跳转地址
    val pictureUrl: String,//列表图片
    val planManagerId: String,
    val planManagerName: String,//标题
    val remark: String//副标题
)
