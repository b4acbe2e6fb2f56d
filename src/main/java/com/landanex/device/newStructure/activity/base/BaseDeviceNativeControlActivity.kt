/*
 * Base for natively drawn device pages. initIntentData reads the device parameters from the intent
 * and reuses the control that DeviceBusinessManager already holds for that id; otherwise it has
 * the viewModel init one with the class name taken from T. It then copies the control's device
 * info into the viewModel. receiveEvent forwards only events whose payload carries this control's
 * device id. OTA progress reaches subclasses through handleOtaUpgradeInfoLiveData, and activity
 * results through myActivityResult.
 */
package com.landanex.device.newStructure.activity.base

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.ConnectionStatusDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.BaseDeviceBusinessEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDeviceStaticInfoDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import java.lang.reflect.ParameterizedType

/**
 * 原生设备控制页面基类：从intent读取设备参数，取设备管理器中该设备的控制对象（没有时按T创建），
 * 只把本设备的事件交给viewModel分发
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseDeviceNativeControlActivity<T : IBaseDeviceControl, VM : BaseDeviceControlViewModel<T>, VDB : ViewDataBinding> :
    TopBarBaseActivity<VM, VDB>() {

    /**
     * Null when the intent lacks it, in which case initIntentData throws if no control is found.
     */
    protected var deviceId: String? = null
    protected var deviceType: String? = null
    protected var jumpPage = 0
    protected var protocolList: List<FactoryProtocolBean>? = null

    val customToolBarBean = CustomToolBarBean()

    //是否已提示过低电量
    var isCheckLowBatteryToast = false

    //是否正在显示充电提示
    var isShowChargingDialogTip = false

    override fun initIntentData() {
        deviceId = intent.getStringExtra("deviceId")
        deviceType = intent.getStringExtra("deviceType")
        jumpPage = intent.getIntExtra("jumpPage", 0)
        // May be null; it is passed to init as is.
        protocolList = intent.getParcelableArrayListExtra("protocolList")
        val control = DeviceBusinessManager.getDeviceById(deviceId)
        if (control != null) {
            // The cast is checked only against IBaseDeviceControl, because T is erased to its
            // bound.
            mViewModel.mDeviceControl = control as T
        } else {
            // getControlClassName supplies the class name of T, so a subclass must bind T to a
            // concrete type.
            mViewModel.init(InitProtocolMappingBean(deviceId!!, protocolList, deviceType, jumpPage), getControlClassName())
        }
        // Runs on both paths and stays null if no control was set.
        mViewModel.userDeviceBean = mViewModel.mDeviceControl?.getDeviceInfo()
    }

    /**
     * 获取V层泛型T参数的实现类类名
     */
    open fun getControlClassName(): String {
        // Uses the first type argument of the direct superclass: for a page declared as
        // Base<com.x.Ctrl, ...>, "class com.x.Ctrl" yields "com.x.Ctrl".
        val type = this.javaClass.genericSuperclass as ParameterizedType
        val typeStr = type.actualTypeArguments[0].toString()
        if (typeStr.startsWith("class")) {
            return typeStr.split(" ")[1]
        }
        return typeStr
    }

    override fun createViewModel(): VM {
        // Subclasses override this to get a more specific viewModel class from the same factory.
        return ViewModelProvider(this, DeviceViewModelFactory<T>())[BaseDeviceControlViewModel::class.java] as VM
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
    }

    override fun createObserver() {
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        mViewModel.otaUpgradeInfoLiveData.observe(this) { handleOtaUpgradeInfoLiveData(it) }
    }

    /**
     * OTA升级进度
     */
    open fun handleOtaUpgradeInfoLiveData(commonDataEvent: CommonDataEvent<UpgradeProgressInfoBean>?) {
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun isInvisibleUnEventBus(): Boolean = false

    override fun receiveEvent(event: MessageEvent) {
        // Four payload types carry a device id; any other payload yields an empty id and is
        // ignored.
        val deviceId = when (val data = event.data) {
            is CommonDataEvent<*> -> data.deviceId
            is ConnectionStatusDataEvent -> data.deviceId
            is BaseDeviceBusinessEvent -> data.deviceId
            is CommonDeviceStaticInfoDataEvent<*> -> data.deviceId
            else -> ""
        }
        //同一个设备id才进行事件处理
        val control = mViewModel.mDeviceControl ?: return
        if (!StringUtils.isEmpty(deviceId) && deviceId == control.getDeviceId()) {
            mViewModel.handleAndDispatchEvent(event)
        }
    }

    /**
     * 设备充电中：更新设备的充电状态
     */
    open fun handleChargingStatus(mac: String?) {
        // Flags the stored device only when its MAC equals mac; a null or different MAC changes
        // nothing.
        mViewModel.userDeviceBean?.takeIf { it.deviceMac == mac }?.isCharging = true
    }

    /**
     * 设备充电中不能使用，提示后关闭页面（只提示一次）
     */
    open fun showChargingDialogTip() {
        // This class never resets the flag, so the tip shows at most once per activity instance.
        if (isShowChargingDialogTip) return
        isShowChargingDialogTip = true
        DialogUtils.showDialogTip(this, content = getString(R.string.ns_device_charging), isCancelable = false,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // With isCancelable false, this click is how the tip is left, and it closes
                    // the page.
                    finish()
                }
            })
    }

    open fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after super, so the subclass hook sees the result after the base class has handled
        // it.
        myActivityResult(requestCode, resultCode, data)
    }
}
