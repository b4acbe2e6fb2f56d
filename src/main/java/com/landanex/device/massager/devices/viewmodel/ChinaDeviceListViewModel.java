/*
 * On every resume, after the base resume work, calls autoConnectDevice with one second (1000 ms)
 * when isBlueEnable() is true.
 */
package com.landanex.device.massager.devices.viewmodel;

import java.util.concurrent.TimeUnit;

public final class ChinaDeviceListViewModel extends CommDeviceControllerViewModel {

    @Override
    public void onResume() {
        super.onResume();

        if(isBlueEnable()){
            autoConnectDevice(TimeUnit.SECONDS.toMillis(1));
        }
    }

}
