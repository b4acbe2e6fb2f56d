package com.landanex.teaching.bean

import java.io.Serializable

/**
 * 社区回答
 */
data class CommunityAnswerBean(
    val pkId: Int,
    val questionId: Int,
    val avatarUrl: String,
    val nickName: String,
    val recommendState: Int,
    val answer: String,
    val addTimeStr: String,
    var likeTotal: Int,
    var isLike: Boolean,
    val resourcesList: MutableList<NetResources>
) : Serializable
