package com.landanex.teaching.bean

import java.io.Serializable

/**
 * 我的问答
 * **/
data class MyQaBean(
    val answer: CommunityAnswerBean,
    val question: CommunityQuestionBean,
    val isQuestion: Boolean
) : Serializable
