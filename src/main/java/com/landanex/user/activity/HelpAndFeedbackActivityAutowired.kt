/*
 * Generated ARouter injector that copies the "feedbackTypeName" extra into the activity when the
 * extra is present.
 */
package com.landanex.user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HelpAndFeedbackActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: HelpAndFeedbackActivity = target as HelpAndFeedbackActivity
        // Without extras, or without this key, the field keeps its default value.
        substitute.feedbackTypeName = if (null == substitute.intent!!.extras) {
            substitute.feedbackTypeName
        } else {
            substitute.intent.extras!!.getString("feedbackTypeName", substitute.feedbackTypeName)
        }
    }
}
