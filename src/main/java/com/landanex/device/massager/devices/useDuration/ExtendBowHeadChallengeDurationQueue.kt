package com.landanex.device.massager.devices.useDuration

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landanex.common.utils.CacheUtil

/** 低头挑战成功、尚未上报到后台的时长（CacheUtil.userBowHeadChallengeSuccessInfoData 里的 JSON 列表） */
object ExtendBowHeadChallengeDurationQueue {

    data class BowHeadChallengeSuccessInfo(
        val workedTime: Int,
        val createTime: Long,
        val phoneNumber: String
    )

    fun getBowHeadChallengeSuccessInfo(): List<BowHeadChallengeSuccessInfo> {
        val json = CacheUtil.userBowHeadChallengeSuccessInfoData
        if (json.isEmpty()) return emptyList()
        return Gson().fromJson<List<BowHeadChallengeSuccessInfo>>(
            json, object : TypeToken<List<BowHeadChallengeSuccessInfo>>() {}.type
        ) ?: emptyList()
    }
}
