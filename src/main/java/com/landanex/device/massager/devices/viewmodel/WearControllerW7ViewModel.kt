package com.landanex.device.massager.devices.viewmodel

import com.landanex.device.massager.base.BaseControllerViewModel

/**
 * W7 腰部按摩仪控制页：按键锁等命令由 BaseControllerViewModel 提供
 */
class WearControllerW7ViewModel : BaseControllerViewModel()
