/*
 * Shows a live log of BLE traffic for one device as a scrolling list. Data written by the app
 * appears as "App" entries, and notified data appears as entries named after the device. Each
 * entry is stamped with the current time to the millisecond. A ble_clean_communication bus event
 * empties the list. initData looks up the device from bleMac, and notify entries are only added
 * once that device is set.
 */
package com.landanex.device.massager.devices.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.base.fragment.BaseFragment
import com.landanex.device.R
import com.landanex.device.databinding.FragmentCommunicationBinding
import com.landanex.device.massager.adapter.CommunicationListAdapter
import com.landanex.device.massager.bean.CommunicationMode
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.CommunicationViewModel
import com.landanex.device.massager.util.TimeUtils
import kotlinx.android.synthetic.main.fragment_communication.*

class CommunicationFragment(private val bleMac: String? = null) :
    BaseFragment<CommunicationViewModel, FragmentCommunicationBinding>() {

    override fun layoutId(): Int {
        return R.layout.fragment_communication
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun createObserver() {
        super.createObserver()
        // The last argument is true for entries written by the app and false for device entries.
        mViewModel.liveDataBtNeckWriteData.observe(this) {
            addContent(
                CommunicationMode(
                    "App",
                    TimeUtils.formatDate(System.currentTimeMillis(), "HH:mm:ss.SSS"), it, true
                )
            )
        }
        mViewModel.liveDataBtNeckNotifyData.observe(this) {
            // Entries are dropped while userDeviceBean is null, for example when initData got no
            // device for bleMac.
            if (mViewModel.userDeviceBean != null) {
                addContent(
                    CommunicationMode(
                        mViewModel.userDeviceBean!!.deviceName,
                        TimeUtils.formatDate(System.currentTimeMillis(), "HH:mm:ss.SSS"), it, false
                    )
                )
            }
        }
        // Any event on this key clears all entries, whatever its Boolean value.
        LiveEventBus.get("ble_clean_communication", Boolean::class.java)
            .observe(this) {
                this@CommunicationFragment.mAdapter.data.clear()
                this@CommunicationFragment.mAdapter.notifyDataSetChanged()
            }

    }

    override fun initListener() {
    }

    private val mAdapter: CommunicationListAdapter by lazy {
        CommunicationListAdapter(ArrayList())
    }

    override fun initData() {
        super.initData()
        mViewModel.userDeviceBean = DeviceHelper.getConnectDevice(bleMac)
    }


    fun initRecyclerView() {
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(context)
    }


    // Appends to the end and refreshes the whole list.
    fun addContent(content: CommunicationMode) {
        mAdapter.data.add(content)
        mAdapter.notifyDataSetChanged()
        // Targets itemCount, one past the last index. With 5 entries it scrolls toward position 5,
        // while the newest entry is at 4.
        rv.smoothScrollToPosition(mAdapter.itemCount)
    }
}
