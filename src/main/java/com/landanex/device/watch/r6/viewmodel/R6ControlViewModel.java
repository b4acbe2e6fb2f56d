package com.landanex.device.watch.r6.viewmodel;

import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel;

/**
 * @Description R6控制页面viewModel
 */
public final class R6ControlViewModel extends BaseR6ControlViewModel {

}
