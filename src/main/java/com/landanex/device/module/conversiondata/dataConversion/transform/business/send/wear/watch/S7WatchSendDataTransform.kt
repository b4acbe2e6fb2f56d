package com.landanex.device.module.conversiondata.dataConversion.transform.business.send.wear.watch

import com.landanex.device.module.conversiondata.dataConversion.transform.business.send.base.BaseBasicSendDataTransform

/** The S7 watch takes the app's command JSON as it is. */
class S7WatchSendDataTransform : BaseBasicSendDataTransform()
