package com.landanex.device.module.conversiondata.business.device.business.wear.base

import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.module.conversiondata.business.device.bean.HealthRecordBean
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.getHealthRecordsList
import com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today's health overview of the signed-in user, whose daily targets become the watch's moving target. */
suspend fun movingTargetRequest(): ApiResponse<HealthRecordBean> =
    apiService.getHealthRecordsList(
        "1",
        "${UserInfoUtils.get().userId}",
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    )
