/*
 * Copies the "h5Url" extra from the target activity's launch extras into its h5Url field, keeping
 * the field's current value when there are no extras or no such key.
 */
package com.landanex.device.massager.devices.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by its class name.
class `WearControllerW5WebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is called with anything other than this activity.
        val substitute = target as WearControllerW5WebActivity
        substitute.h5Url = if (null == substitute.intent.extras) substitute.h5Url else substitute.intent.extras!!.getString(
            "h5Url",
            substitute.h5Url
        )
    }
}
