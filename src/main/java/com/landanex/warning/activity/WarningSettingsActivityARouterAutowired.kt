/*
 * Fills WarningSettingsActivity's activityH5Url from the launching intent's "h5Url" extra when
 * ARouter injects it.
 */
package com.landanex.warning.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class name suffix
class `WarningSettingsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = `object` as WarningSettingsActivity
        // The current value is kept when there are no extras or when the key is missing.
        substitute.activityH5Url = if (substitute.intent.extras == null) substitute.activityH5Url else substitute.intent.extras!!.getString(
            "h5Url", substitute.activityH5Url)
    }
}
