/*
 * Turns phone-state broadcasts into app notification events. onReceive acts only on the
 * PHONE_STATE action and resolves the call state to the idle, ringing or off-hook string. It reads
 * the caller number from the incoming_number extra and, when that is non-empty, looks up the
 * contact name and packs both into a NotificationBarBean tagged with the matching NotificationType
 * key and CallType. Idle and ringing beans go both to the LiveEventBus channel
 * key_notification_data and through EventBusUtil; off-hook beans go through EventBusUtil only.
 * Nothing carries over between broadcasts except the last TelephonyManager reference.
 */
package com.landanex.business.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.event.CallStateDataEvent
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.NotificationBarBean
import com.landanex.common.enums.CallType
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.enums.NotificationType
import com.landanex.common.event.NotificationEvent
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.StringUtils

/**
 * 描述:电话状态广播接收
 *
 */
class PhoneStateReceiver : BroadcastReceiver() {
    private val TAG = PhoneStateReceiver::class.java.simpleName
    /**
     * Fetched again on every PHONE_STATE broadcast; read only for the log line and as the fallback
     * source of the call state when the broadcast has no state extra.
     */
    private var mTelephonyManager: TelephonyManager? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // A null intent, or one without an action, is ignored entirely.
        if (action != null) {
            /**
             * 来去电的处理
             */
            if (action == PHONE_STATE_ACTION) {
                mTelephonyManager =
                    context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                CommonLogUtil.d("onReceive: 电话状态的广播 : tm :${mTelephonyManager?.callState}")
                // The call state comes from the broadcast's state extra, not from
                // TelephonyManager at receive time; only a broadcast without it reads the live state.
                when (intent?.getStringExtra(TelephonyManager.EXTRA_STATE) ?: when (mTelephonyManager?.callState) {
                    // Maps the manager's integer call state to the same string constants the state
                    // extra uses, so one when block handles both sources; any other value,
                    // including a null manager, counts as idle.
                    TelephonyManager.CALL_STATE_RINGING -> TelephonyManager.EXTRA_STATE_RINGING
                    TelephonyManager.CALL_STATE_OFFHOOK -> TelephonyManager.EXTRA_STATE_OFFHOOK
                    else -> TelephonyManager.EXTRA_STATE_IDLE
                }) {
                    TelephonyManager.EXTRA_STATE_IDLE -> {//电话挂(闲置)
                        // The number comes from the broadcast extra; when it is null or empty this
                        // branch posts nothing, so an idle broadcast without a number is dropped.
                        val phone = intent?.getStringExtra("incoming_number")
                        if (StringUtils.isNotEmpty(phone)) {
                            val phoneName = AppUtils.getInstance(context)
                                .getContactNameByPhoneNumber(phone)
                            // The idle bean leaves title unset.
                            val notificationBarBean = NotificationBarBean().apply {
                                this.packageName = NotificationType.CALL_STATE_IDLE.key
                                this.phoneNumber = phone!!
                                this.phoneName = phoneName
                                this.callType = CallType.CALL_STATE_IDLE
                            }
                            // The same bean is published twice: once on this LiveEventBus channel,
                            // and once through EventBusUtil with the call-distribution event code
                            // and the bean wrapped in CallStateDataEvent.
                            LiveEventBus.get<NotificationEvent>("key_notification_data")
                                .post(NotificationEvent(notificationBarBean))
                            EventBusUtil.sendEvent(
                                MessageEvent(
                                    MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_CALL.code,
                                    CallStateDataEvent(notificationBarBean)
                                )
                            )
                        }
                    }
                    TelephonyManager.EXTRA_STATE_RINGING -> {//电话响(来电)
                        val phone = intent?.getStringExtra("incoming_number")
                        if (StringUtils.isNotEmpty(phone)) {
                            val phoneName = AppUtils.getInstance(context)
                                .getContactNameByPhoneNumber(phone)
                            val notificationBarBean = NotificationBarBean().apply {
                                // Ringing is the one state whose bean sets title, using the
                                // looked-up contact name.
                                this.title = phoneName
                                this.packageName = NotificationType.CALL_STATE_RINGING.key
                                this.phoneNumber = phone!!
                                this.phoneName = phoneName
                                this.callType = CallType.CALL_STATE_RINGING
                            }
                            LiveEventBus.get<NotificationEvent>("key_notification_data")
                                .post(NotificationEvent(notificationBarBean))
                            EventBusUtil.sendEvent(
                                MessageEvent(
                                    MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_CALL.code,
                                    CallStateDataEvent(notificationBarBean)
                                )
                            )
                        }
                    }
                    // Off-hook is sent only through EventBusUtil, not on the key_notification_data
                    // channel, so subscribers to that channel see idle and ringing calls but never
                    // off-hook ones.
                    TelephonyManager.EXTRA_STATE_OFFHOOK -> {//电话接通(去电)
                        val phone = intent?.getStringExtra("incoming_number")
                        if (StringUtils.isNotEmpty(phone)) {
                            val phoneName = AppUtils.getInstance(context)
                                .getContactNameByPhoneNumber(phone)
                            val notificationBarBean = NotificationBarBean().apply {
                                this.packageName = NotificationType.CALL_STATE_OFFHOOK.key
                                this.phoneNumber = phone!!
                                this.phoneName = phoneName
                                this.callType = CallType.CALL_STATE_OFFHOOK
                            }
                            EventBusUtil.sendEvent(
                                MessageEvent(
                                    MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_CALL.code,
                                    CallStateDataEvent(notificationBarBean)
                                )
                            )
                        }
                    }
                }
            }

        }
    }

    companion object {
        /**
         * The platform's phone-state broadcast action string; onReceive compares the intent action
         * against it before doing anything.
         */
        const val PHONE_STATE_ACTION = "android.intent.action.PHONE_STATE"

    }
}
