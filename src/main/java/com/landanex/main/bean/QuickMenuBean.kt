package com.landanex.main.bean

/**
 * 常用操作菜单项。type: 1 健康金签到, 2 今日任务, 3 设备控制, 4 疼痛评分, 5 血糖, 6 血压, 7 家人；
 * selected 为已完成（已签到）；url 为跳转页面
 */
data class QuickMenuBean(
    val type: Int = 0,
    val name: String? = null,
    val url: String? = null,
    var selected: Boolean = false
)
