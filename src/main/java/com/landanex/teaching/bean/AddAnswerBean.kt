package com.landanex.teaching.bean

/**
 * 回答参数
 */
data class AddAnswerBean(
    var questionId: Int = 0,
    var answer: String = "",
    var resourcesList: List<NetResources> = listOf()
)
