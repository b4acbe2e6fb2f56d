/*
 * Routes a share to the handler whose getJumpId matches the given id; the handler list is filled
 * once, in init.
 */
package com.landanex.business.utils.thirdshare

import com.landanex.common.bean.ThirdPlatformShareBean

object ThirdPlatformShareUtils {

    const val WX_SESSION = 1
    const val WX_TIMELINE = 2

    private val jumpList = ArrayList<JumpInterface>()
    fun jumpToThirdPlatform(jumpId: Int, thirdShareBean: ThirdPlatformShareBean): Boolean {
        var flag = false
        for (item in jumpList){
            if (item.getJumpId() == jumpId){
                flag = item.jump(thirdShareBean)
                break
            }
        }
        // Stays false when no handler matches the id.
        return flag
    }

    init {
        jumpList.add(JumpWxSession())
        jumpList.add(JumpWxTimeline())
    }
}
