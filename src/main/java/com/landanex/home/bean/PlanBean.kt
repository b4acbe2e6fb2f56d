package com.landanex.home.bean

/**
 * 训练计划入口
 */
data class PlanBean(
    val btnName: String,
    val name: String,
    val pic: String,
    val subtitle: String,
    val title: String,
    val url: String
)
