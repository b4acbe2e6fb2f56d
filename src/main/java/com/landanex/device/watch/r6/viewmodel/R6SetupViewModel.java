/*
 * R6 settings view model using the R6 base behaviour with no changes.
 */
package com.landanex.device.watch.r6.viewmodel;

import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel;

public final class R6SetupViewModel extends BaseR6ControlViewModel {
}
