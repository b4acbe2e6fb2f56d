package com.landanex.device.massager.devices.useDuration

import com.google.gson.reflect.TypeToken
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.GsonUtils

/**
 * Bow-head challenge successes whose report to the server failed, kept (CacheUtil) until a report
 * of them goes through; the home screen reports them again when the network comes back.
 */
object ExtendBowHeadChallengeDurationQueue {

    data class BowHeadChallengeSuccessInfo(val workedTime: Int, val createTime: Long, val phoneNumber: String)

    @Synchronized
    fun getBowHeadChallengeSuccessInfo(): List<BowHeadChallengeSuccessInfo> {
        val json = CacheUtil.userBowHeadChallengeSuccessInfoData
        if (json.isEmpty()) return emptyList()
        return runCatching {
            GsonUtils.fromJson<List<BowHeadChallengeSuccessInfo>>(json, object : TypeToken<List<BowHeadChallengeSuccessInfo>>() {}.type)
        }.getOrNull() ?: emptyList()
    }

    @Synchronized
    fun putBowHeadChallengeSuccessInfo(info: BowHeadChallengeSuccessInfo) {
        val list = getBowHeadChallengeSuccessInfo()
        if (!list.contains(info)) save(list + info)
    }

    @Synchronized
    fun removeBowHeadChallengeSuccessInfo(info: BowHeadChallengeSuccessInfo) {
        save(getBowHeadChallengeSuccessInfo() - info)
    }

    private fun save(list: List<BowHeadChallengeSuccessInfo>) {
        CacheUtil.userBowHeadChallengeSuccessInfoData = if (list.isEmpty()) "" else GsonUtils.toJson(list)
    }
}
