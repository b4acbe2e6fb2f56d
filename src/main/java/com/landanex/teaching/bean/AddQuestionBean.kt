package com.landanex.teaching.bean

/**
 * 提问参数
 */
data class AddQuestionBean(
    var categoryId: Int = 0,
    var question: String = "",
    var resourcesList: List<NetResources> = listOf()
)
