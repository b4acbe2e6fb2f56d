/*
 * Subclasses BaseSofaDeviceControlViewModel for sofa devices, adding nothing beyond the generic
 * control type.
 */
package com.landanex.device.newStructure.viewmodel.sofa;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;

public class H5SofaDeviceControlViewModelOther<T extends IBaseDeviceControl> extends BaseSofaDeviceControlViewModel<T> {
}
