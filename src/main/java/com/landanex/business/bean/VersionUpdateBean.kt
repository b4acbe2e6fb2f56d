package com.landanex.business.bean

/**
 * 版本更新信息：版本号、版本名、更新内容、是否强制更新（1 强制）、安装包地址与大小
 */
data class VersionUpdateBean(
    val code: Int = 0,
    val name: String = "",
    val content: String = "",
    val forceUpdate: Int = 0,
    val fileUrl: String = "",
    val size: Long = 0L
)
