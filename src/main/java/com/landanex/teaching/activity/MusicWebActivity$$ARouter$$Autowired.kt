/*
 * Copies the "h5Url" value from the launching intent's extras into a MusicWebActivity. If there
 * are no extras or no such entry, the field keeps its current value.
 */
package com.landanex.teaching.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MusicWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast fails for any other target, including null, so inject only works on this
        // activity.
        val substitute = target as MusicWebActivity
        substitute.h5Url = substitute.intent.extras?.getString("h5Url",substitute.h5Url) ?:substitute.h5Url
    }
}
