/*
 * Lists every device model that can be added and sends a tap to the matching search or scan
 * screen. The view model's device list is observed and flattened from product lines, through
 * series, into one model list. That list fills the adapter and is also passed whole to the model
 * search screen. Screens opened from an item are started by the host activity with request code 0,
 * so their results go there, not to this fragment.
 */
package com.landanex.device.massager.devices.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.business.bean.AllDeviceInfoBean
import com.landanex.business.bean.DeviceChildBean
import com.landanex.common.base.fragment.BaseFragment
import com.landanex.common.constants.Constants
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.device.R
import com.landanex.device.databinding.FragmentManualSearchBinding
import com.landanex.device.massager.adapter.DeviceConditionManualSearchAdapter
import com.landanex.device.massager.devices.activity.AppointDeviceSearchActivity
import com.landanex.device.massager.devices.activity.DeviceManualSearchActivity
import com.landanex.device.massager.devices.viewmodel.DeviceManualSearchViewModel
import com.landanex.device.massager.enums.DeviceCustomIntentPutCode
import com.landanex.device.newStructure.activity.DeviceScanQrCodeActivity

/**
 * 添加设备-手动添加：列出可添加的设备型号，选中后按型号搜索（AppointDeviceSearchActivity），
 * 顶部搜索框进入型号搜索页（DeviceManualSearchActivity）
 */
class ManualSearchFragment : BaseFragment<DeviceManualSearchViewModel, FragmentManualSearchBinding>() {

    companion object {
        fun newInstance() = ManualSearchFragment()
    }

    private val mDeviceAdapter by lazy { DeviceConditionManualSearchAdapter() }

    //全部型号，交给型号搜索页过滤
    private val totalDeviceList = ArrayList<DeviceChildBean>()

    override fun layoutId(): Int = R.layout.fragment_manual_search

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvDevice).init(LinearLayoutManager(context), mDeviceAdapter)
    }

    override fun lazyLoadData() {
        mViewModel.getAllDeviceList()
    }

    override fun createObserver() {
        mViewModel.allDeviceListResult.observe(viewLifecycleOwner) {
            parseState(it, { list: List<AllDeviceInfoBean>? ->
                totalDeviceList.clear()
                // Flattens two levels: lines whose series hold 3 and 2 models give 5 entries. The
                // clear before it stops a repeated delivery from doubling the list.
                list?.forEach { line -> line.childList.forEach { series -> totalDeviceList.addAll(series.childList) } }
                mDeviceAdapter.setList(totalDeviceList)
            })
        }
    }

    override fun initListener() {
        setOnclickNoRepeat(requireView().findViewById<LinearLayout>(R.id.llSearch)) {
            // Started by the fragment itself with request code 0, unlike the item screens. It gets
            // whatever list the last delivery filled, which is empty before the first one.
            startActivityForResult(
                Intent(requireContext(), DeviceManualSearchActivity::class.java)
                    .putParcelableArrayListExtra("totalDeviceList", totalDeviceList), 0
            )
        }
        mDeviceAdapter.setOnItemClickListener { _, _, position ->
            if (AntiShakeUtils.isFastClick()) {
                // The item opens only when AntiShakeUtils.isFastClick() returns true for this tap.
                clickItem(mDeviceAdapter.getItem(position))
            }
        }
    }

    private fun clickItem(bean: DeviceChildBean) {
        //S7使用相机扫码
        if (bean.bluetoothName.indexOf("SKG WATCH S7") != -1) {
            // Models whose Bluetooth name contains the fixed watch string go to the QR scan screen
            // instead, and the return skips the search extras.
            activity?.startActivityForResult(Intent(requireContext(), DeviceScanQrCodeActivity::class.java), 0)
            return
        }
        val intent = Intent(requireContext(), AppointDeviceSearchActivity::class.java)
        intent.putExtra("entity", bean.openInfo)
        intent.putExtra(DeviceCustomIntentPutCode.IS_VAGUE_SEARCH_INTENT_PUT_CODE.nameStr, false)
        intent.putExtra("name", bean.bluetoothName)
        // Only models listed in this constant get the two extras. "param" is true when the series
        // name starts with the fixed prefix, otherwise false.
        if (Constants.SAN_MU_4098_BLE_NAME.contains(bean.bluetoothName)) {
            intent.putExtra("param", bean.productGeneraVersionName.startsWith("其它系列"))
            intent.putExtra("type", Constants.SAN_MU_4098)
        }
        //由搜索页（DeviceSearchPlusActivity）接收关闭窗口的结果
        activity?.startActivityForResult(intent, 0)
    }
}
