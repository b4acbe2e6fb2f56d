package com.landanex.device.massager.devices.viewmodel

import com.landanex.device.massager.base.BaseControllerViewModel

/**
 * 通用控制页（新版普通面板）：模式、档位、热敷、红光、语音包等命令均由 BaseControllerViewModel 提供
 */
class WearControllerNewNormalViewModel : BaseControllerViewModel()
