/*
 * Lists the message box categories and sends each tap on a row to the screen for its type. Each
 * onStart asks the view model for the categories. The observer drops five types and passes the
 * rest to the adapter. Web-page types open a web screen with the item's url; every other type
 * opens the detail screen with its type and title. The toolbar's right button opens a two-item
 * dialog: its first entry marks all messages read, and a successful response reloads the list; its
 * second opens the settings screen. Each onResume checks the system notification switch and shows
 * or hides a banner that asks the user to turn notifications on.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.business.activity.WebActivity
import com.landanex.business.utils.NotificationUtils
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.dialog.viewhoder.ListDialogViewHolder
import com.landanex.user.R
import com.landanex.user.adapter.MessageBoxTypeListAdapter
import com.landanex.user.bean.MessageBoxType
import com.landanex.user.databinding.ActivityMessageBoxTypeBinding
import com.landanex.user.enums.MessageBoxTypeEnum
import com.landanex.user.util.CustomDialogUtils
import com.landanex.user.viewmodel.request.MessageBoxTypeViewModel

/**
 * 消息收纳盒--消息列表
 */
@Route(path = "/user/messageBox")
class MessageBoxTypeActivity :
    TopBarBaseActivity<MessageBoxTypeViewModel, ActivityMessageBoxTypeBinding>() {

    /**
     * Starts empty; rows only appear once getMessageBoxListResult delivers data.
     */
    private val mAdapter: MessageBoxTypeListAdapter by lazy {
        MessageBoxTypeListAdapter(arrayListOf())
    }


    override fun layoutId(): Int {
        return R.layout.activity_message_box_type
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.m_message_box_1),
                rightResource = getString(R.string.m_message_box_6),
                rightClick = object : NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View?) {
                        clickRight()
                    }

                },
                )
        )
        findViewById<RecyclerView>(R.id.recyclerView).init(LinearLayoutManager(this), mAdapter)
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun initListener() {
        // 打开系统通知权限
        setOnclickNoRepeat(findViewById<Button>(R.id.btnOpenNotification)) {
            // Only btnOpenNotification is registered here, so this when has a single branch.
            when (it.id) {
                R.id.btnOpenNotification -> {
                    NotificationUtils.openSystemNotification(this)
                }
            }
        }

        // 列表条目点击
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as MessageBoxType
            // Rows are routed by their type value, compared with the type field of
            // MessageBoxTypeEnum entries.
            when (item.type) {


                MessageBoxTypeEnum.TYPE_HEALTH_GOLD_COIN.type -> {
                    // 健康金币消息，查看H5
                    if (!TextUtils.isEmpty(item.url)) {
                        // The url travels under the "h5Url" key; a row with an empty url does
                        // nothing when tapped.
                        startActivity(Intent(this, HealthGoldCoinActivity::class.java).putExtras("h5Url" to item.url))
                    }
                }
                MessageBoxTypeEnum.HELP_FEEDBACK.type ->{
                    // 帮助与意见反馈
                    if (!TextUtils.isEmpty(item.url)) {
                        startActivity(Intent(this, WebActivity::class.java).putExtras("h5Url" to item.url))
                    }
                }
                else -> {
                    // Every type not matched above opens the detail screen, which receives the
                    // row's type and title.
                    startActivity(Intent(this, MessageBoxMessageDetailActivity::class.java).putExtras("type" to item.type,"title" to item.title))
                }
            }

               }
    }

    override fun createObserver() {
        mViewModel.apply {
            getMessageBoxListResult.observe(this@MessageBoxTypeActivity) {
                parseState(it,
                    {
                        if (CollectionUtils.isNotEmpty(it)) {
                            // Types TYPE_NEW_CONTENT, EXAMINATION_PASSED, MESSAGE_INTERACTION,
                            // CARING_MESSAGE and TYPE_HEALTH_WARNING are skipped; for example, 7
                            // categories that include one TYPE_HEALTH_WARNING row show as 6 rows.
                            val tagertList = arrayListOf<MessageBoxType>()
                            // 解析字段type  过滤掉部分消息类型
                            for (i in it!!) {
                                if (i.type != MessageBoxTypeEnum.TYPE_NEW_CONTENT.type &&
                                    i.type != MessageBoxTypeEnum.EXAMINATION_PASSED.type &&
                                    i.type != MessageBoxTypeEnum.MESSAGE_INTERACTION.type &&
                                    i.type != MessageBoxTypeEnum.CARING_MESSAGE.type &&
                                    i.type != MessageBoxTypeEnum.TYPE_HEALTH_WARNING.type
                                ) {
                                    tagertList.add(i)
                                }
                            }
                            // If every category is filtered out, the adapter receives an empty
                            // list and the screen shows no rows.
                            mAdapter.setList(tagertList)
                        } else {
                            mAdapter.setList(null)
                            mAdapter.notifyDataSetChanged()
                        }
                    },
                    {
                        showToast(it.errorMsg)
                    })
            }
            getReadAllMessageResult.observe(this@MessageBoxTypeActivity) {
                parseState(it,
                    {
                        // After all messages are marked read, the list is fetched again so the
                        // rows show the new state.
                        mViewModel.getMessageBoxList()
                    },
                    {
                        showToast(it.errorMsg)
                    })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The load runs in onStart, so the list also refreshes on return from the detail, web or
        // settings screens.
        mViewModel.getMessageBoxList()
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the banner goes away after the user turns
        // notifications on in system settings and comes back.
        checkNotificationPermission()
    }

    private fun checkNotificationPermission() {
        //检查系统通知开关状态
        val areNotificationsEnabled =
            NotificationUtils.isNotificationListenersEnabledNew(this)
        // Enabled notifications hide the banner; otherwise it is shown.
        findViewById<ConstraintLayout>(R.id.clNotification).visibility = if (areNotificationsEnabled) View.GONE else View.VISIBLE
    }

    private fun clickRight() {
        // The order of this list sets the indexes handled in onItemClick: 0 marks all read, 1
        // opens the settings screen.
        val items = arrayListOf(
            getString(R.string.m_message_box_5),
            getString(R.string.m_message_box_9))

        CustomDialogUtils.showListDialogView(this,
            items, true,
            object : ListDialogViewHolder.IDialogItemClickListener {
                override fun onItemClick(index: Int) {
                    when (index) {
                        0 -> {
                            mViewModel.messageBoxSetupAllRead()
                        }
                        1 -> {
                            showActivity(MessageBoxSettingActivity::class.java)
                        }
                        else -> {

                        }
                    }
                }

            }
        )
    }
}
