/*
 * Copies a fetched user profile into the shared UserInfoUtils store. If the response or its
 * profile is null, it resets every stored profile field to an empty default instead.
 */
package com.landanex.main.activity

import com.landanex.common.bean.UserInfoBean
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils

internal object ProfileInfoSaver : (UserInfoBean?) -> Unit {
    override fun invoke(response: UserInfoBean?) {
        val profile = response?.profile
        if (profile != null) {
            // Age and birthday are updated only when birth is non-empty; otherwise their earlier
            // stored values remain.
            if (StringUtils.isNotEmpty(profile.birth)) {
                // birth is read in the yyyy-MM-dd form, and only its year part is kept and parsed
                // to an Int.
                val const_year = DateUtils.parseToString(
                    profile.birth,
                    "yyyy-MM-dd",
                    "yyyy"
                ).toInt()
                val now_year: Int = DateUtils.getYear()
                // Age is a plain difference of years. For example, birth year 1990 and current
                // year 2020 give 30, whether or not the birthday has passed.
                UserInfoUtils.get().age = now_year - const_year
                UserInfoUtils.get().birthday = profile.birth
            }
            UserInfoUtils.get().sex = profile.sex
            UserInfoUtils.get().weight = profile.weight
            UserInfoUtils.get().height = profile.height
            UserInfoUtils.get().job = profile.job
            UserInfoUtils.get().profile = profile
        } else {
            // Age 0, sex -1, and zero weight and height are the reset values used when no profile
            // is present.
            UserInfoUtils.get().age = 0
            UserInfoUtils.get().birthday = ""
            UserInfoUtils.get().sex = -1
            UserInfoUtils.get().weight = 0f
            UserInfoUtils.get().height = 0f
            UserInfoUtils.get().job = ""
            UserInfoUtils.get().profile = null
        }
    }
}
