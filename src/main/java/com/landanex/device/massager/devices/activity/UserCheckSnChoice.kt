/*
 * Callback for the step after serial checking. Node 1 opens the service screen with the current
 * user's avatarUrl, then finishes. Node 2 reruns userCheckSn with the picUrl given at
 * construction.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.common.utils.UserInfoUtils

/**
 * 功能: 点击了sn校验后续步骤
 */
class UserCheckSnChoice(
    private val activity: BaseControllerActivity<*, *>,
    private val picUrl: String
) : (Int) -> Unit {
    override fun invoke(nodeId: Int) {

        // Ids other than 1 and 2 are ignored, and the activity stays open.
        when (nodeId) {
            1 -> {
                FunctionJumpUtil.startQiYuServiceDefaultActivity(
                    activity, UserInfoUtils.get().userInfo.avatarUrl
                )
                activity.finish()
            }

            2 -> {
                activity.userCheckSn(picUrl)
            }
        }
    }

}
