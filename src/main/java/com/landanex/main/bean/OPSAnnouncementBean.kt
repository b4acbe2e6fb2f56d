package com.landanex.main.bean

/**
 * 运营公告：content 为公告的 HTML 内容
 */
data class OPSAnnouncementBean(
    val content: String = ""
)
