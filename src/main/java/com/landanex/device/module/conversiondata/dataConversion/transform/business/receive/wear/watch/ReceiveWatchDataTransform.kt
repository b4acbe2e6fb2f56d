package com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.wear.watch

import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform

/** Reads the JSON of a watch reply into the bean the wear parsers expect. */
open class ReceiveWatchDataTransform : BaseBasicReceiveDataTransform()
