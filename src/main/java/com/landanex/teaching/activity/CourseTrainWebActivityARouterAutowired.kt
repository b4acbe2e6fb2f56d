/*
 * Copies the "h5Url" intent extra into `CourseTrainWebActivity.h5Url` when `ARouter.inject` is
 * called on that activity.
 */
package com.landanex.teaching.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CourseTrainWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as CourseTrainWebActivity
        // With no extras bundle, or no "h5Url" key, the field keeps its current value (initially
        // the empty string).
        target.h5Url = target.intent.run { if (extras == null) target.h5Url else extras!!.getString("h5Url", target.h5Url) }
    }
}
