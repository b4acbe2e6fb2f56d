package com.landanex.warning.bean

/**
 * 预警消息 tab 标题：名称、未读数、是否选中
 */
data class TitleInfo(var titleName: String, var unReadNum: Int = 0, var selected: Boolean = false)
