package com.landanex.business.event

/**
 * 首页加号弹窗事件：当前任务标题
 */
data class ShortcutMenuEvent(val currentTaskTitle: String = "")
