/*
 * A controller view model that adds nothing to BaseControllerViewModel, so all of its behaviour is
 * inherited.
 */
package com.landanex.device.massager.devices.viewmodel;

import com.landanex.device.massager.base.BaseControllerViewModel;

public final class WearControllerCervicalVertebraG1ThirdViewModel extends BaseControllerViewModel {
}
