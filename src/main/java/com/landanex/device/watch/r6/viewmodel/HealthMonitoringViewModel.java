package com.landanex.device.watch.r6.viewmodel;

import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel;

/**
 * @Description 健康监测
 */
public final class HealthMonitoringViewModel extends BaseR6ControlViewModel {
}
