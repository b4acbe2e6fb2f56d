/*
 * Lets the user pick a device model and returns its modelId. initView asks the view model for the
 * full device list once. The observer flattens the nested result into a single list for the
 * adapter. A tap that passes the click check sets RESULT_OK with deviceModelId and closes the
 * page.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.business.bean.AllDeviceInfoBean
import com.landanex.business.bean.DeviceChildBean
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.device.R
import com.landanex.device.databinding.ActivityMoreDeviceBinding
import com.landanex.device.massager.adapter.DeviceConditionManualSearchAdapter
import com.landanex.device.massager.devices.viewmodel.DeviceManualSearchViewModel

/**
 * 选择设备型号（帮助与反馈页按型号查看帮助）：选中后返回型号 id（deviceModelId）
 */
class MoreDeviceActivity : BaseActivity<DeviceManualSearchViewModel, ActivityMoreDeviceBinding>() {

    /**
     * Lazy, so the adapter is built on first use in initView.
     */
    private val mDeviceAdapter by lazy { DeviceConditionManualSearchAdapter() }

    override fun layoutId(): Int = R.layout.activity_more_device

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.rvDevice).init(LinearLayoutManager(this), mDeviceAdapter)
        // Single request; the result arrives through allDeviceListResult in createObserver.
        mViewModel.getAllDeviceList()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { finish() }
        mDeviceAdapter.setOnItemClickListener { _, _, position ->
            if (AntiShakeUtils.isFastClick()) {
                // The extra carries the tapped DeviceChildBean's modelId under the key
                // deviceModelId.
                setResult(RESULT_OK, Intent().putExtra("deviceModelId", mDeviceAdapter.getItem(position).modelId))
                finish()
            }
        }
    }

    override fun createObserver() {
        mViewModel.allDeviceListResult.observe(this) {
            // Only the success branch is given to parseState, so a failed request leaves the
            // adapter unchanged.
            parseState(it, { list: List<AllDeviceInfoBean>? ->
                val devices = ArrayList<DeviceChildBean>()
                // Two levels are flattened: each entry's childList holds series, and each series'
                // childList holds devices. Example: 2 entries with 3 series of 4 devices give 24
                // rows. A null list gives an empty adapter.
                list?.forEach { line -> line.childList.forEach { series -> devices.addAll(series.childList) } }
                mDeviceAdapter.setList(devices)
            })
        }
    }
}
