/*
 * Subclass of BaseViewModel adding no fields or methods beyond its constructor.
 */
package com.landanex.device.massager.base;

import com.landanex.common.base.viewmodel.BaseViewModel;

public class BaseV3BluetoothViewModel extends BaseViewModel {
    public BaseV3BluetoothViewModel() {
        super();
    }
}
