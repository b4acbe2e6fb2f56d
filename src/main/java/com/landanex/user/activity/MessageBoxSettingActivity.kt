/*
 * Shows the message box push settings as a list of switches and saves them as a whole list.
 * initView asks the view model for the settings, and the getPushSettingListResult observer fills
 * the adapter. Turning a switch changes that item's isOpen in place and then sends the full
 * adapter list back. A failed save reloads the list and shows the error; a successful save leaves
 * the screen unchanged.
 */
package com.landanex.user.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.utils.CollectionUtils
import com.landanex.user.R
import com.landanex.user.adapter.MessageBoxPushSettingListAdapter
import com.landanex.user.databinding.ActivityMessageBoxSettingBinding
import com.landanex.user.viewmodel.request.MessageBoxSettingViewModel

/**
 * 消息收纳盒设置
 */
class MessageBoxSettingActivity : TopBarBaseActivity<MessageBoxSettingViewModel, ActivityMessageBoxSettingBinding>() {
    /**
     * Created lazily with an empty list, so the first access from initView or initListener builds
     * it before any data arrives.
     */
    private val mAdapter: MessageBoxPushSettingListAdapter by lazy {
        MessageBoxPushSettingListAdapter(arrayListOf())
    }

    override fun layoutId(): Int {
        return R.layout.activity_message_box_setting
    }

    override fun createObserver() {
        mViewModel.apply {
            getPushSettingListResult.observe(this@MessageBoxSettingActivity) {
                parseState(it,
                    {
                        // A non-empty result replaces the adapter data; an empty or null result
                        // clears the list.
                        if (CollectionUtils.isNotEmpty(it)) {
                            mAdapter.setList(it)
                        } else {
                            mAdapter.setList(null)
                            mAdapter.notifyDataSetChanged()
                        }
                    },
                    {
                        showToast(it.errorMsg)
                    })
            }
            // A failed save fetches the settings again, and the get observer then replaces the
            // adapter data with the fetched settings.
            setPushSettingListResult.observe(this@MessageBoxSettingActivity) {
                parseState(it,
                    {

                    },
                    {
                        getPushSettingList()
                        showToast(it.errorMsg)
                    })
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.m_message_box_10), )
        )
        findViewById<RecyclerView>(R.id.recyclerView).init(LinearLayoutManager(this), mAdapter)
        mViewModel.apply {
            // Only the first load starts here; its result reaches the adapter through the
            // getPushSettingListResult observer in createObserver.
            getPushSettingList()
        }
    }

    override fun initListener() {
        mAdapter.apply {
            this.setOnCheckedChangeListener(object :
                MessageBoxPushSettingListAdapter.CheckedChangeListener {
                override fun onCheckedChangeListener(position: Int, isChecked: Boolean) {
                    // The item is changed before the request is sent, so the saved list holds
                    // every setting, with the new state for this one.
                    this@MessageBoxSettingActivity.mAdapter.getItem(position).isOpen = isChecked
                    mViewModel.setPushSettingList(mAdapter.data)
                }
            })
        }
    }

}
