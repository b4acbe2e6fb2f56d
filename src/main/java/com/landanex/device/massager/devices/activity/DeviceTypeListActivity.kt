/*
 * Lists device classifications loaded by DeviceTypeListViewModel, and a tap on one opens
 * DeviceUseGuideActivity with that entry's device list. requestData starts the load. The observer
 * then stops the refresh animation, sets up the toolbar and the RecyclerView adapter, and on
 * success fills mAdapterType. When the guide screen returns, this screen always finishes, and it
 * passes on RESULT_OK with key_is_close_window only if the guide screen returned RESULT_OK.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.base.activity.BaseRefreshActivity
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.device.R
import com.landanex.device.massager.adapter.DeviceTypeListAdapter
import com.landanex.device.massager.adapter.DeviceUseGuideAdapter
import com.landanex.device.massager.bean.DeviceClassificationBean
import com.landanex.device.massager.devices.viewmodel.DeviceTypeListViewModel

/**
 * 设备类型介绍
 */
class DeviceTypeListActivity : BaseRefreshActivity<DeviceTypeListViewModel>() {

    private val customToolBarBean = CustomToolBarBean()
    /**
     * Chooses the adapter that setAdapter attaches and decides whether setTitle shows a back
     * image.
     */
    var isDeviceUseGuide = false
    val mAdapterType: DeviceTypeListAdapter by lazy { DeviceTypeListAdapter() }
    val mAdapterDevice: DeviceUseGuideAdapter by lazy { DeviceUseGuideAdapter() }
    private lateinit var mRecyclerView: RecyclerView //列表内容
    /**
     * Request code used only to recognise the guide screen's result in onActivityResult.
     */
    val OPEN_DEVICE_TYPE_LIST_CODE = 1024

    private fun clickItem(item: DeviceClassificationBean) {
        //跳转到开机引导页
        if (CollectionUtils.isNotEmpty(item.list)) {
            val intent = Intent()
            // DeviceUseGuideActivity reads its list from this same "series_data_extra" key.
            intent.putParcelableArrayListExtra("series_data_extra", item.list)
            intent.setClass(this,DeviceUseGuideActivity::class.java)
            startActivityForResult(intent, OPEN_DEVICE_TYPE_LIST_CODE)
        }

    }

    fun setAdapter() {
        if (isDeviceUseGuide) {
            // The adapter is attached only while the RecyclerView has none, so later results reuse
            // it and only replace its data.
            if (mRecyclerView.adapter == null)
                mRecyclerView.init(LinearLayoutManager(this), mAdapterDevice)
            setHeadView()
        } else {
            if (mRecyclerView.adapter == null)
                mRecyclerView.init(LinearLayoutManager(this), mAdapterType)
        }
    }

    private fun setHeadView() {
        // Checking the header count stops repeated results from adding a second header.
        if (mAdapterDevice.headerLayoutCount == 0) {
            val headerView = LayoutInflater.from(this).inflate(R.layout.item_device_use_guide_head_view, null)
            mAdapterDevice.setHeaderView(headerView)
        }
    }

    fun setTitle() {
        if (isDeviceUseGuide) {
            customToolBarBean.titleResource = getString(R.string.d_bind_4)
            customToolBarBean.rightResource = "关闭"
            customToolBarBean.isNeedLine = true
            customToolBarBean.rightClick = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    rightBtnOnClick()
                }

            }
        } else {
            // Only this branch shows the back image; otherwise it matches the guide branch.
            customToolBarBean.isNeedBackImg = true
            customToolBarBean.titleResource = getString(R.string.d_bind_4)
            customToolBarBean.rightResource = "关闭"
            customToolBarBean.isNeedLine = true
            customToolBarBean.rightClick = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    rightBtnOnClick()
                }

            }
        }
        this.setToolbar(customToolBarBean)
    }

    private fun rightBtnOnClick() {
        // Returns the same result as DeviceUseGuideActivity's close button, so a caller that
        // checks key_is_close_window can close too.
        setResult(Activity.RESULT_OK, Intent().putExtra("key_is_close_window", true)) //finish page
        finish()
    }

    override fun addContent(): View? {
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_no_refresh_list, null)
        // setAdapter uses this lateinit field, so results must not be handled before addContent
        // has run.
        mRecyclerView = contentView.findViewById(R.id.swipe_target)
        return contentView
    }

    override fun createObserver() {
        mViewModel.deviceClassificationListResult.observe(this) { resultState ->
            smartRefreshLayout.finishRefresh()
            parseState(resultState, {
                setTitle()
                setAdapter()
                mAdapterType.setList(it)
            }, {
                // On failure the toolbar and an empty list are still set up, so the page is not
                // left bare.
                setTitle()
                setAdapter()
            })
        }
    }

    override fun initListener() {
        mAdapterType.setOnItemClickListener { _, _, position -> clickItem(mAdapterType.getItem(position)) }
    }

    override fun isTileBarEnabled(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: the guide screen's close button returns RESULT_OK with the flag, so this screen
        // sets the same result and finishes. Its confirm button sets no result, so RESULT_CANCELED
        // arrives and this screen finishes without the flag.
        if (requestCode == OPEN_DEVICE_TYPE_LIST_CODE) {//如果子页面页面返回成功，关闭父页面
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, Intent().putExtra("key_is_close_window", true)) //finish page
            }
            finish()
        }
    }

    override fun requestData() {
        mViewModel.getDeviceClassificationList()
    }
}
