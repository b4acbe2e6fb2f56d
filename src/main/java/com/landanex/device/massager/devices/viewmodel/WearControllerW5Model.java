/*
 * A controller view model that runs the base start work first and then calls readDeviceInfoToBt
 * again on every start.
 */
package com.landanex.device.massager.devices.viewmodel;

import com.landanex.device.massager.base.BaseControllerViewModel;

public final class WearControllerW5Model extends BaseControllerViewModel {

    @Override
    public void onStart() {
        super.onStart();
        readDeviceInfoToBt(); //W5 需要额外再次读取设备信息
    }
}
