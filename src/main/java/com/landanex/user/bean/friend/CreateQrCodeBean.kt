/*
 * Java-serializable immutable holder, so Bundles and Intents can carry it.
 */
package com.landanex.user.bean.friend

import java.io.Serializable

data class CreateQrCodeBean(
    val avatarUrl: String,
    val nickName: String,
    val deadLine: Long,
    val rfUserId: String
) : Serializable
