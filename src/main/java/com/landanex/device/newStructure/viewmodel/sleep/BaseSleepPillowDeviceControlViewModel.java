/*
 * Subclasses BaseSleepDeviceControlViewModel for pillow devices, with no added state or behaviour.
 */
package com.landanex.device.newStructure.viewmodel.sleep;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;

public class BaseSleepPillowDeviceControlViewModel<T extends IBaseDeviceControl> extends BaseSleepDeviceControlViewModel<T> {}
