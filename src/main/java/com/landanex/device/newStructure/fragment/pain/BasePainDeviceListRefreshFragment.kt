/*
 * Base for list pages of one pain-therapy device. The fragment always gets a
 * BasePainDeviceControlViewModel, whatever view model class is asked for. initIntent loads the
 * device control named by the "deviceId" argument into it. receiveEvent passes on only bus events
 * for that device. The view model then feeds installTechniqueLiveData and handleExceptionLiveData,
 * which call the two empty hooks that subclasses override.
 */
package com.landanex.device.newStructure.fragment.pain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.base.fragment.BaseListRefreshFragment
import com.landanex.common.bean.MessageEvent
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.UpgradeTechniqueInfoBean
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import com.landanex.device.newStructure.viewmodel.pain.BasePainDeviceControlViewModel

/**
 * 疼痛类设备列表页面基类：按参数deviceId取设备控制对象，接收本设备的事件（安装技法进度、异常）
 */
@Suppress("UNCHECKED_CAST")
abstract class BasePainDeviceListRefreshFragment<T : IBasePainDeviceControl, D> :
    BaseListRefreshFragment<BasePainDeviceControlViewModel<T>, D>() {

    /**
     * 页面的viewModel总是疼痛类设备viewModel
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // modelClass is ignored. Every request yields the pain view model, so the unchecked
            // cast to VM holds only when the requested type is that class or a supertype.
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                DeviceViewModelFactory<T>().create(BasePainDeviceControlViewModel::class.java) as VM
        }

    override fun initIntent() {
        // A missing argument or an unknown id leaves mDeviceControl null, and the safe call then
        // leaves userDeviceBean null as well.
        val deviceId = arguments?.getString("deviceId")
        mViewModel.mDeviceControl = DeviceBusinessManager.getDeviceById(deviceId) as T?
        mViewModel.userDeviceBean = mViewModel.mDeviceControl?.getDeviceInfo()
    }

    /**
     * Subclasses return a layout manager to replace the list's default; null keeps whatever the
     * base list set up.
     */
    open fun initLayoutManger(): RecyclerView.LayoutManager? = null

    /**
     * Runs after super.addContent so that recyclerView already exists when the layout manager is
     * assigned.
     */
    override fun addContent() = super.addContent().also {
        initLayoutManger()?.let { recyclerView.layoutManager = it }
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so updates stop when the view is destroyed,
     * even while the fragment is kept.
     */
    override fun createObserver() {
        mViewModel.installTechniqueLiveData.observe(viewLifecycleOwner) { handleInstallTechnique(it.data) }
        mViewModel.handleExceptionLiveData.observe(viewLifecycleOwner) { handleExceptionLiveData(it) }
    }

    open fun handleInstallTechnique(parse: CommBusinessDataParse<UpgradeTechniqueInfoBean>?) {
    }

    open fun handleExceptionLiveData(event: CommonDataEvent<String>?) {
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun receiveEvent(event: MessageEvent) {
        // Events whose data is not a CommonDataEvent are dropped. An empty deviceId, or a fragment
        // with no device control (its id compares as null), also drops the event.
        val data = event.data as? CommonDataEvent<*> ?: return
        if (data.deviceId.isNotEmpty() && data.deviceId == mViewModel.mDeviceControl?.getDeviceId()) {
            mViewModel.handleAndDispatchEvent(event)
        }
    }
}
