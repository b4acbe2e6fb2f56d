/*
 * Holds one community question as a plain value object: its timestamps, answer and browse counts,
 * category, author id and attached resources. Implementing Serializable lets an instance travel
 * through Java serialization, for example in Bundle extras.
 */
package com.landanex.teaching.bean

import java.io.Serializable

/**
 * Serializing succeeds only when every NetResources element in resourcesList is itself
 * serializable.
 */
data class CommunityQuestionBean(val addTime: String,
                                 val addTimeSecond: String,
                                 val addTimeStr: String,
                                 val answerTotal: Int,
                                 val browseTotal: Int,
                                 val categoryId: Int,
                                 val lastAnswerId: Int,
                                 val lastAnswerTime: String,
                                 val lastUpdateTime: String,
                                 val lastUpdateTimeStr: String,
                                 val pkId: Int,
                                 val question: String,
                                 val recommendState: Int,
                                 val resourcesList: List<NetResources>,
                                 val state: Int,
                                 val userId: Int) : Serializable {

}
