/*
 * Subclass of BaseV3BluetoothViewModel adding nothing beyond its constructor.
 */
package com.landanex.device.massager.base;

public class BaseV3ControllerViewModel extends BaseV3BluetoothViewModel {
    public BaseV3ControllerViewModel() {
        super();
    }
}
