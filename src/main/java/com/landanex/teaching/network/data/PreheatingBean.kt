package com.landanex.teaching.network.data

/**
 * 预热图
 */
data class PreheatingBean(
    val pic: String,
    val url: String?
)
