package com.landanex.device.module.conversiondata.dataConversion.bean.pain

import com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo

/** Progress and result of a technique or firmware upgrade. */
data class UpgradeTechniqueInfoBean(
    var modeId: String? = null,
    var progress: ProgressInfo = ProgressInfo(),
    var result: ResultInfo = ResultInfo(),
    var techniqueResultInfo: TechniqueResultInfo? = null,
)
