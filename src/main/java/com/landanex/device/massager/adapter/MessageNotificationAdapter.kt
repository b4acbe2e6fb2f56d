/*
 * Binds one row per app that can forward notifications to the wearable, showing its name, its icon
 * and a toggle button. Before the toggle is drawn, an SMS or phone row marked open is turned to
 * stopped and saved through setNotificationSwitchState when the matching permission check fails.
 * The button shows as selected only when both the row's own status and the adapter-wide main
 * switch are OPEN. The main switch starts as STOP, so every button shows unselected until setMain
 * is given OPEN. Taps on the button reach the host as child clicks.
 */
package com.landanex.device.massager.adapter

import android.annotation.SuppressLint
import android.widget.ImageButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.bean.MessageNotificationBean
import com.landanex.business.enums.NotificationUniKeyType
import com.landanex.business.utils.S7WearNotificationSwitchStatusUtil
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R
import com.landanex.device.newStructure.enums.NotificationStopOrStartType

class MessageNotificationAdapter(data: MutableList<MessageNotificationBean>) : BaseQuickAdapter<MessageNotificationBean, BaseViewHolder>(R.layout.item_message_notification,data) {
    /**
     * Adapter-wide master switch that is ANDed with each row's status in convert; setMain only
     * stores it, so rows show a new value the next time convert runs for them.
     */
    private var mainMessageNotification: Int =NotificationStopOrStartType.STOP_NOTIFICATION.type

    // The child click ids are read when a row's holder is made, before convert: given only in
    // convert, the first row's switch got no click.
    init {
        addChildClickViewIds(R.id.btn_notification)
    }

    fun getMain(): Int {
        return mainMessageNotification
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMain(mainMessageNotification: Int){
        this.mainMessageNotification=mainMessageNotification
    }

    override fun convert(holder: BaseViewHolder, item: MessageNotificationBean) {
        val mImageView =holder.getView<ImageButton>(R.id.btn_notification)
        holder.setText(R.id.tv_name,item.appName)
        ImageLoadUtils.loadImage(context,holder.getView(R.id.img_app),item.appIcon)
        // The downgrade changes the bean itself, so the stopped status stays in the list after the
        // row scrolls away, and the same bean is also saved.
        if(item.uniKey==NotificationUniKeyType.SMS_NOTIFICATION.type&&item.openStatus==NotificationStopOrStartType.OPEN_NOTIFICATION.type){
            if (!S7WearNotificationSwitchStatusUtil.checkSmsPermission(context)){
                item.openStatus=NotificationStopOrStartType.STOP_NOTIFICATION.type        //短信没有开启权限
                S7WearNotificationSwitchStatusUtil.setNotificationSwitchState(item)
            }
        }

        if(item.uniKey==NotificationUniKeyType.TELE_PHONE_NOTIFICATION.type&&item.openStatus==NotificationStopOrStartType.OPEN_NOTIFICATION.type){
            if (!S7WearNotificationSwitchStatusUtil.checkTelephonePermission(context)){
                item.openStatus=NotificationStopOrStartType.STOP_NOTIFICATION.type        //电话没有开启权限
                S7WearNotificationSwitchStatusUtil.setNotificationSwitchState(item)
            }
        }
        // Example: item OPEN and main STOP gives an unselected button, while item.openStatus stays
        // OPEN, so setting main to OPEN later shows it as selected again.
        mImageView.isSelected = item.openStatus==NotificationStopOrStartType.OPEN_NOTIFICATION.type && mainMessageNotification== NotificationStopOrStartType.OPEN_NOTIFICATION.type
        addChildClickViewIds(R.id.btn_notification)
    }
}
