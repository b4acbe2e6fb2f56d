/*
 * Base fragment for R6 control screens that binds the view model to the R6 device found in the
 * connected device list by its cached MAC.
 */
package com.landanex.device.watch.r6.base;

import androidx.databinding.ViewDataBinding;

import com.king.bluetooth.r6.utils.R6CacheUtil;
import com.landanex.common.base.fragment.TopBarBaseFragment;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel;

/**
 * @description : R6控制页面基类，初始化时设置当前连接的R6设备
 */
public abstract class BaseControllerR6Fragment<VM extends BaseR6ControlViewModel, VDB extends ViewDataBinding>
        extends TopBarBaseFragment<VM, VDB> {


    @Override
    public void initIntent() {
        // The parent handles the intent first; only after that is the view model given the device
        // matching the cached MAC.
        super.initIntent();
        getMViewModel().setUserDeviceBean(DeviceHelper.INSTANCE.getConnectDevice(R6CacheUtil.INSTANCE.getDeviceMac()));
    }

}
