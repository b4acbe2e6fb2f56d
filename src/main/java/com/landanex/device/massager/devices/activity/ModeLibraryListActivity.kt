/*
 * Lists a device's built-in modes and returns the chosen one to the caller. The mac from the
 * intent finds the device among connected devices first and then among bound devices. That
 * device's controlModeList fills the adapter. A tap sets RESULT_OK with the mode's cmdIndex and
 * closes the page.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.activity.setToolbar
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.databinding.ToolbarLayoutBinding
import com.landanex.device.R
import com.landanex.device.databinding.ActivityWearModeLibraryBinding
import com.landanex.device.massager.adapter.BuildInModeListAdapter
import com.landanex.device.massager.devices.DeviceHelper

/**
 * 模式库：列出设备（key_bluetooth_mac）的内置模式，点选的模式以 key_mode_cmd_index 返回控制页
 */
class ModeLibraryListActivity : BaseActivity<BaseViewModel, ActivityWearModeLibraryBinding>() {

    /**
     * Created empty with the item layout; initView fills it once the device is found.
     */
    private val modeAdapter = BuildInModeListAdapter(arrayListOf(), R.layout.rv_build_in_mode_library_item)

    override fun layoutId(): Int = R.layout.activity_wear_mode_library

    override fun initView(savedInstanceState: Bundle?) {
        // The included toolbar is bound directly, giving it a title and nothing else.
        ToolbarLayoutBinding.bind(findViewById(R.id.toolbar))
            .setToolbar(this, CustomToolBarBean(titleResource = getString(R.string.d_controller_13)))
        val mac = intent.getStringExtra("key_bluetooth_mac")
        // A connected device is preferred over a bound one with the same mac. If neither is found,
        // or the extra is missing, the list stays empty.
        val device = DeviceHelper.getConnectDevice(mac) ?: DeviceHelper.getBoundDevice(mac)
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(this@ModeLibraryListActivity)
            adapter = modeAdapter
        }
        device?.let { modeAdapter.setList(it.controlModeList) }
    }

    override fun initListener() {
        modeAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra("key_mode_cmd_index", modeAdapter.data[position].cmdIndex))
            finish()
        }
    }

    /**
     * Nothing to observe: the data comes synchronously from DeviceHelper.
     */
    override fun createObserver() {
    }
}
