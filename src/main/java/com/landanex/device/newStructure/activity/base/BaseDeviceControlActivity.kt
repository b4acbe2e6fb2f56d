/*
 * receiveEvent pulls a device id from CommonDataEvent or BaseDeviceBusinessEvent payloads and
 * passes the event to handleAndDispatchEvent only when that id equals the id of mDeviceControl.
 * Other payloads get an empty id and are ignored.
 */
package com.landanex.device.newStructure.activity.base

import androidx.databinding.ViewDataBinding
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.module.conversiondata.business.device.event.base.BaseDeviceBusinessEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel
import java.lang.reflect.ParameterizedType

/**
 * 手表类原生设备页面基类：viewModel持有设备控制对象，本设备的事件交给viewModel分发
 */
abstract class BaseDeviceControlActivity<VM : BaseDeviceControlViewModel<*>, VDB : ViewDataBinding> :
    TopBarBaseActivity<VM, VDB>() {

    val customToolBarBean = CustomToolBarBean()

    /**
     * viewModel类泛型参数（设备控制类）的类名
     */
    fun getControlClassName(viewModelClass: Class<*>): String {
        // Reads the first type argument of the class's generic superclass; a class whose
        // superclass is not parameterized throws ClassCastException here.
        val type = viewModelClass.genericSuperclass as ParameterizedType
        val typeStr = type.actualTypeArguments[0].toString()
        // A class type prints as "class a.b.Ctrl", so the part after the space is kept; any other
        // type string is returned as printed.
        if (typeStr.startsWith("class")) {
            return typeStr.split(" ")[1]
        }
        return typeStr
    }

    /**
     * 用户身高、体重、性别、年龄任一未设置
     */
    fun isEmptyUserInfo(): Boolean {
        with(UserInfoUtils.get()) {
            // For each field, zero or below counts as unset.
            return height.toInt() <= 0 || weight.toInt() <= 0 || sex <= 0 || age <= 0
        }
    }

    override fun initListener() {
    }

    override fun createObserver() {
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun receiveEvent(event: MessageEvent) {
        val deviceId = when (val data = event.data) {
            is CommonDataEvent<*> -> data.deviceId
            is BaseDeviceBusinessEvent -> data.deviceId
            else -> ""
        }
        //同一个设备id才进行事件处理
        val control = mViewModel.mDeviceControl ?: return
        // An empty id never matches, so payloads of other types are dropped; nothing happens
        // before the viewModel has a control.
        if (!StringUtils.isEmpty(deviceId) && deviceId == control.getDeviceId()) {
            mViewModel.handleAndDispatchEvent(event)
        }
    }
}
