package com.landanex.device.module.conversiondata.dataConversion.bean.pain

import com.king.bluetooth.fastble.enums.CmdSourceType

/** Common part of the control beans: whether the change came from the app or the device. */
open class BaseCommonParamBean(var cmdSourceType: CmdSourceType? = null)
