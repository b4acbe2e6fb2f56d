/*
 * Callback taking a node id that always ends by finishing the activity. Only id 1 opens the
 * contact service page first.
 */
package com.landanex.device.massager.devices.activity

/**
 * 功能: 假检测的是或不是
 */
class FakeCheckYesNo(private val activity: BaseControllerActivity<*, *>) : (Int) -> Unit {
    override fun invoke(nodeId: Int) {
        //选1时进入联系客服页面，否则直接关闭
        if (nodeId == 1) {
            activity.goToContactServicePage()
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
