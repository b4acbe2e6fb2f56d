package com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.wear.watch

/** The S7 watch reads its replies as every watch does. */
class S7WatchReceiveDataTransform : ReceiveWatchDataTransform()
