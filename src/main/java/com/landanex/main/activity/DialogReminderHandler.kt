/*
 * Turns a fetched dialog reminder into a delayed message on the activity's mKtxHandler, which
 * receives and processes it later. A null result is logged and then dropped.
 */
package com.landanex.main.activity

import com.landanex.common.bean.DialogReminderBean
import com.landanex.common.constants.Constants
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils

private class DialogReminderHandler(
    private val activity: MainProgramActivity
) : (DialogReminderBean?) -> Unit {
    override fun invoke(dialogReminderBeanResult: DialogReminderBean?) {
        CommonLogUtil.i("dialogReminderBeanResult dialogReminderBean ${GsonUtils.toJson(dialogReminderBeanResult)}")
        // The message's what comes from informType, falling back to the celebrity type when that
        // is null. The whole bean travels as JSON in obj.
        dialogReminderBeanResult?.let { reminderBean ->
            // 延迟 3 秒发送弹窗消息
            activity.mKtxHandler.obtainMessage().also { msg ->
                msg.what = reminderBean.informType
                    ?: Constants.ActivityExtra.InformTypeEnum.CELEBRITY.type
                msg.obj = GsonUtils.toJson(reminderBean)
                activity.mKtxHandler.sendMessageDelayed(msg, 3000)
            }
        }
    }
}
