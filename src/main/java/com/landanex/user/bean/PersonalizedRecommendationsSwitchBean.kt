package com.landanex.user.bean

/**
 * Description: 个性化开关
 */
class PersonalizedRecommendationsSwitchBean(
        /**催眠音乐推荐开关*/
        var sleepPlanMusicGuess: Boolean = true
)
