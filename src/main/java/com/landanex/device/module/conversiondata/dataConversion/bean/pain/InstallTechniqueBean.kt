package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Techniques to install: {modeList}. */
data class InstallTechniqueBean(var installType: Int? = null, var modeList: MutableList<TechniqueBean> = arrayListOf())
