/*
 * Shows the device list passed under "series_data_extra" in a DeviceUseGuideAdapter with a footer,
 * beneath a toolbar whose right button closes the screen with key_is_close_window. The confirm
 * button finishes without setting a result, and the contact link in the footer opens the customer
 * service screen. Click handlers are bound in createObserver and look up a view inside the footer,
 * so the footer added in initView must already exist by then.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.init
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.device.R
import com.landanex.device.databinding.ActivityDeviceUseGuideBinding
import com.landanex.device.massager.adapter.DeviceUseGuideAdapter
import com.landanex.device.massager.bean.DeviceBean
import com.landanex.third.sdk.constants.SdkSwitch

class DeviceUseGuideActivity : TopBarBaseActivity<BaseViewModel, ActivityDeviceUseGuideBinding>() {

    private val customToolBarBean = CustomToolBarBean()
    /**
     * Filled through extraAct from the list that DeviceTypeListActivity puts with
     * putParcelableArrayListExtra.
     */
    private var mList: MutableList<DeviceBean> by extraAct("series_data_extra")

    private val mAdapter: DeviceUseGuideAdapter by lazy { DeviceUseGuideAdapter() }

    private fun doRight() {
        // DeviceTypeListActivity sees RESULT_OK here and passes the same close flag on to its own
        // caller.
        setResult(Activity.RESULT_OK, Intent().putExtra("key_is_close_window", true)) //finish page
        finish()
    }

    private fun onDeviceLoading() {
        // No result is set, so the caller gets RESULT_CANCELED and finishes without the close
        // flag.
        finish()
    }

    private fun onStaffService() {
        //联系客服
        SdkSwitch.tag = "设备开机引导页进入"
        FunctionJumpUtil.startQiYuServiceDefaultActivity(
            this,
            UserInfoUtils.get().userInfo.avatarUrl,
        )
    }

    override fun layoutId(): Int {
        return R.layout.activity_device_use_guide
    }

    override fun initView(savedInstanceState: Bundle?) {
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.titleResource = getString(R.string.d_bind_4)
        customToolBarBean.rightResource = "关闭"
        customToolBarBean.isNeedLine = true
        customToolBarBean.rightClick = object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                doRight()
            }

        }
        this.setToolbar(customToolBarBean)
        val rvList: RecyclerView = findViewById(R.id.swipe_target)
        rvList.init(LinearLayoutManager(this), mAdapter)
        // Added before the list data, and before createObserver looks up tvcontact inside it.
        setFootView()
        // Guarded so that an empty list leaves only the footer on screen.
        if (CollectionUtils.isNotEmpty(mList)) mAdapter.setList(mList)

    }

    private fun setFootView() {
        val footerView =
            LayoutInflater.from(this).inflate(R.layout.item_device_use_guide_foot_view, null)
        mAdapter.setFooterView(footerView)
    }

    override fun initListener() {

    }

    override fun createObserver() {
        setOnclickNoRepeat(
            findViewById<ButtonView>(R.id.bt_confirm),
            mAdapter.footerLayout?.findViewById(R.id.tvcontact)
        ) {
            when (it.id) {
                R.id.bt_confirm -> onDeviceLoading()
                R.id.tvcontact -> onStaffService()
            }
        }
    }


}
