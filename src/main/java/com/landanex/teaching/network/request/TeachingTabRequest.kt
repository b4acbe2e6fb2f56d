package com.landanex.teaching.network.request

import com.landanex.teaching.network.data.PreheatingBean
import com.landanex.teaching.network.data.TeachingBean

/**
 * 教学首页标签：预热图与各分类课程
 */
data class TeachingTabRequest(
    val preheatingList: List<PreheatingBean>?,
    val list: List<TeachingBean>?
)
