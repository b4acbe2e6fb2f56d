/*
 * Lists the per-app notification switches for a wearable and lets the user toggle them, along with
 * a main switch that gates them all. getNotice loads a bean into listMessageNotification, and the
 * observer reconciles that bean with the phone's notification-listener permission. It then stores
 * the bean in S7WearNotificationSwitchStatusUtil and pushes the main state and item list into the
 * adapter. Clicks on the toggles turn into updateNotice calls, some of them routed through the
 * util's permission checks with a refuse callback. updateNoticeCallback only reports errors as
 * toasts. onResume refetches the list when the user comes back to this screen.
 */
package com.landanex.device.newStructure.activity.wear.watch

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.landanex.business.activity.WebActivity
import com.landanex.business.bean.MessageNotificationBean
import com.landanex.business.enums.NotificationUniKeyType
import com.landanex.business.utils.NotificationUtils
import com.landanex.business.utils.S7WearNotificationSwitchStatusUtil
import com.landanex.common.base.activity.BaseRefreshActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.device.R
import com.landanex.device.massager.adapter.MessageNotificationAdapter
import com.landanex.device.newStructure.enums.NotificationStopOrStartType
import com.landanex.device.newStructure.viewmodel.wear.watch.S7MessageNotificationViewModel

class S7MessageNotificationActivity : BaseRefreshActivity<S7MessageNotificationViewModel>() {
    /**
     * Starts empty; rows arrive only through setList in the observer.
     */
    private val messageNotificationAdapter: MessageNotificationAdapter by lazy {
        MessageNotificationAdapter(arrayListOf())
    }

    /**
     * Taken from the "url" intent extra; while it is null or empty, the link opens nothing.
     */
    private var hintUrl: String? = null

    /**
     * Set to false after the first onResume, so that later resumes can trigger a refetch.
     */
    var isFirstTime = true

    override fun addContent(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_s7_message_notification, null)
    }

    override fun createObserver() {
        mViewModel.listMessageNotification.observe(this, Observer {
            // The loading state is cleared on every emission, including a null bean.
            loadsir.showSuccess()
            it?.let {
                // Example: the server says OPEN, but notification-listener access is off on the
                // phone, so the bean is changed in place to STOP. The switch then shows off, and
                // the stored config reflects that.
                if (it.openStatus == NotificationStopOrStartType.OPEN_NOTIFICATION.type
                    && !NotificationUtils.isNotificationListenersEnabled(this)
                ) {
                    it.openStatus = NotificationStopOrStartType.STOP_NOTIFICATION.type
                }

                // The bean is saved after the correction, so the util sees the same status the UI
                // shows.
                S7WearNotificationSwitchStatusUtil.setNetNotificationConfigData(it, true)

                findViewById<ImageButton>(R.id.btn_main_notification).isSelected =
                    it.openStatus == NotificationStopOrStartType.OPEN_NOTIFICATION.type
                messageNotificationAdapter.setMain(it.openStatus)
                it.noticeList?.let { list ->
                    messageNotificationAdapter.setList(list)
                }
            }
        })
        // Success needs no action here; only failures are surfaced, as a toast with the error
        // message.
        mViewModel.updateNoticeCallback.observe(this, Observer { resultState ->
            parseState(
                resultState,
                {
                },
                {
                    showToast(it.errorMsg)
                })
        })
    }

    override fun initIntentData() {
        super.initIntentData()
        if (intent != null) {
            hintUrl = intent.getStringExtra("url")
        }
    }

    override fun initListener() {
        messageNotificationAdapter.setOnItemClickListener { adapter, view, position ->
            adapter.getItem(position)
        }

        messageNotificationAdapter.setOnItemChildClickListener { adapter, view, position ->

            if (S7WearNotificationSwitchStatusUtil.checkMainNotification()) {
                when (view.id) {
                    R.id.btn_notification -> {
                        val data: MessageNotificationBean =
                            adapter.getItem(position) as MessageNotificationBean

                        when {
                            // Turning SMS or phone-call forwarding on goes through a util helper,
                            // which decides whether to run the supplied callback that requests
                            // OPEN for this key.
                            data.uniKey == NotificationUniKeyType.SMS_NOTIFICATION.type && data.openStatus == NotificationStopOrStartType.STOP_NOTIFICATION.type -> {
                                S7WearNotificationSwitchStatusUtil.clickSmsNotificationSwitch(this, data, refuse = {
                                    mViewModel.updateNotice(
                                        NotificationStopOrStartType.OPEN_NOTIFICATION.type,
                                        data.uniKey
                                    )
                                })
                            }
                            data.uniKey == NotificationUniKeyType.TELE_PHONE_NOTIFICATION.type && data.openStatus == NotificationStopOrStartType.STOP_NOTIFICATION.type -> {
                                S7WearNotificationSwitchStatusUtil.clickTelephoneNotificationSwitch(this, data, refuse = {
                                    mViewModel.updateNotice(
                                        NotificationStopOrStartType.OPEN_NOTIFICATION.type,
                                        data.uniKey
                                    )
                                })
                            }
                            else -> {
                                // Plain toggle: an item in STOP requests OPEN, and any other
                                // status requests STOP. Example: an SMS item already OPEN lands
                                // here and is switched to STOP directly.
                                mViewModel.updateNotice(
                                    if (data.openStatus == NotificationStopOrStartType.STOP_NOTIFICATION.type) {
                                        NotificationStopOrStartType.OPEN_NOTIFICATION.type
                                    } else {
                                        NotificationStopOrStartType.STOP_NOTIFICATION.type
                                    }, data.uniKey
                                )
                            }
                        }
                    }
                }

            } else {
                ToastUtils.showShort(getString(R.string.open_notification))
            }
        }

        setOnclickNoRepeat(arrayOf<View>(
            findViewById<TextView>(R.id.tv_toUrl),
            findViewById<ImageButton>(R.id.btn_main_notification)
        )) {
            // The clicked view is matched against fresh findViewById lookups of the same two
            // views.
            when (it) {
               findViewById<TextView>(R.id.tv_toUrl) -> {
                    // Open the hint URL in a web page
                    if (AntiShakeUtils.isFastClick() && !TextUtils.isEmpty(hintUrl)) {
                        startActivity(
                            Intent(
                                this,
                                WebActivity::class.java
                            ).putExtras(
                                "h5Url" to hintUrl,
                                "title" to getString(R.string.d_details_7)
                            )
                        )
                    }
                }
                findViewById<ImageButton>(R.id.btn_main_notification) -> {
                    // Before the first load the value is null, and a click on the main switch is
                    // ignored.
                    val value = mViewModel.listMessageNotification.value
                    if (value != null) {
                        if (value.openStatus == NotificationStopOrStartType.STOP_NOTIFICATION.type) {
                            // Switching the main toggle on is delegated to the util with the
                            // current bean; the callback requests OPEN for MAIN_NOTIFICATION.
                            S7WearNotificationSwitchStatusUtil.clickNotificationSwitch(this, value, refuse = {
                                mViewModel.updateNotice(
                                    NotificationStopOrStartType.OPEN_NOTIFICATION.type,
                                    NotificationUniKeyType.MAIN_NOTIFICATION.type
                                )
                            })
                        } else {
                            // Switching it off needs no checks and sends STOP for
                            // MAIN_NOTIFICATION straight away.
                            mViewModel.updateNotice(
                                NotificationStopOrStartType.STOP_NOTIFICATION.type,
                                NotificationUniKeyType.MAIN_NOTIFICATION.type
                            )
                        }
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.c_r6_4)
            )
        )

        findViewById<RecyclerView>(R.id.rv_app_name).init(
            LinearLayoutManager(this),
            messageNotificationAdapter
        )

        findViewById<TextView>(R.id.tv_toUrl).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Pull-to-refresh is turned off, so data reaches the screen only through requestData.
        smartRefreshLayout.setEnableRefresh(false)
    }

    override fun requestData() {
        mViewModel.getNotice()
    }

    override fun layoutId(): Int {
        return super.layoutId()
    }


    override fun onResume() {
        super.onResume()
        // Rows are redrawn on every resume, even when nothing is refetched.
        messageNotificationAdapter.notifyDataSetChanged()
        // The first resume never refetches. Later resumes reload only when a config bean is
        // already stored and listener access is enabled, so that coming back after access changes
        // shows up-to-date switches.
        if (!isFirstTime && S7WearNotificationSwitchStatusUtil.getNotificationConfigBean() != null && NotificationUtils.isNotificationListenersEnabled(this)) {
            requestData()
        }
        isFirstTime = false
    }

}
