/*
 * Maps a chosen node id to an action. 1 rechecks the serial with snPicUrl, 2 finishes, 3 opens
 * contact service then finishes, and other ids do nothing.
 */
package com.landanex.device.massager.devices.activity

/**
 * 功能: 假检测的选择
 */
class FakeCheckChoice(private val activity: BaseControllerActivity<*, *>) : (Int) -> Unit {
    override fun invoke(nodeId: Int) {
        when (nodeId) {
            1 -> activity.userCheckSn(activity.snPicUrl)
            2 -> activity.finish()
            3 -> {
                activity.goToContactServicePage()
                activity.finish()
            }
        }
    }

}
