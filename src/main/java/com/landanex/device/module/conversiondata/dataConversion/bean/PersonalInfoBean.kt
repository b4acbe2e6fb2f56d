package com.landanex.device.module.conversiondata.dataConversion.bean

/** The wearer: height cm, weight kg, sex (0 male, 1 female), birthday. */
data class PersonalInfoBean(
    var height: Int = 0,
    var weight: Int = 0,
    var sex: Int = 0,
    var birthdayYear: Int = 0,
    var birthdayMonth: Int = 0,
    var birthdayDay: Int = 0
)
