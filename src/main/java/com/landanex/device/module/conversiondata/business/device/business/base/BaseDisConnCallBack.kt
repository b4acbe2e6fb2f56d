package com.landanex.device.module.conversiondata.business.device.business.base

import com.landanex.device.module.conversiondata.protocolModule.core.inter.IDisConnStateCallBack

/** The callback a control hands over with a disconnect when its caller gives none. */
class BaseDisConnCallBack : IDisConnStateCallBack
