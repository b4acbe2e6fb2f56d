package com.landanex.service.bean

/**
 * 健康记录卡片（健康记录概览 list 的一项）；排序列表只用 type、selected、title
 */
data class NewHealthRecord(
    val type: Int,
    val date: String,
    var selected: Boolean,
    val status: String,
    val statusBgColor: String,
    val statusColor: String,
    val tag: String,
    val title: String,
    val unit: String,
    val url: String,
    val value: String
)
