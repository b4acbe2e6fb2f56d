package com.landanex.main.bean

/**
 * 常用操作菜单（user/quick/start）
 */
data class QuickStartOutBean(
    val list: MutableList<QuickMenuBean> = mutableListOf()
)
