/*
 * Copies the "h5Url" intent extra into a WarningWebDetailActivity's activityH5Url when ARouter
 * injects it; with no extras, or no such key, the field keeps the value it had.
 */
package com.landanex.warning.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class name suffix
class `WarningWebDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = `object` as WarningWebDetailActivity
        // getString with a default returns the current field value when the key is absent or holds
        // null, so an existing address is never cleared.
        substitute.activityH5Url = if (substitute.intent.extras == null) substitute.activityH5Url else substitute.intent.extras!!.getString(
            "h5Url", substitute.activityH5Url)
    }
}
