/*
 * Groups the nullable sections of a warning home screen into one immutable data class tree: health
 * info, health proposals with recommendations, per-type notice counts and watch details.
 */
package com.landanex.common.bean

/**
 * 预警首页数据模型
 */
data class WarningIndexData(
    val healthInfoVo: HealthInfo?,
    val healthProposalVo: HealthProposal?,
    val noticeInfoVo: List<NoticeInfo>?,
    val watchInfoVo: WatchInfo?
) {
    /**
     * Only the recommendation list has a default, an empty list used when the argument is omitted;
     * it can still be passed null.
     */
    data class HealthInfo(
        val healthRecommendoList: List<String>? = mutableListOf(),
        val tips: String?,
        val tipsUrl: String?,
        val title: String?
    )

    data class HealthProposal(
        val healthRecommendVoList: List<HealthRecommend>?,
        val tips: String?,
        val title: String?
    ) {
        /**
         * Unlike its siblings, sortNo is a non-null Int.
         */
        data class HealthRecommend(
            val desc: List<String>?,
            val icon: String?,
            val sortNo: Int,
            val title: String?
        )
    }

    data class NoticeInfo(
        val type: Int,
        val unreadCount: Int
    )

    /**
     * Here pic is the only non-null String; watchTimeConfig defaults to 10 but accepts null.
     */
    data class WatchInfo(
        val bind: Boolean = false,
        val brandCategoryName: String?,
        val buyUrl: String?,
        val desc: String?,
        val explain: String?,
        val guardTime: Long,
        val openTrendWaring: Boolean = false,
        val pic: String,
        val productGeneraVersionName: String?,
        val trendUrl: String?,
        val waringUrl: String?,
        val needAddDesc: String?,
        val watchTimeConfig: Int? = 10
    )
}
