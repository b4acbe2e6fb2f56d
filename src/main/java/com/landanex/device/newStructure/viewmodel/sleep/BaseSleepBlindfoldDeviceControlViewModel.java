/*
 * Final subclass of BaseSleepDeviceControlViewModel for blindfold devices, adding no members of
 * its own.
 */
package com.landanex.device.newStructure.viewmodel.sleep;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;

public final class BaseSleepBlindfoldDeviceControlViewModel<T extends IBaseDeviceControl> extends BaseSleepDeviceControlViewModel<T>{
}
