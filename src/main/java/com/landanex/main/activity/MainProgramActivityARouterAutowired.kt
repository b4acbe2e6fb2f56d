/*
 * ARouter field injector for MainProgramActivity: inject() casts its target to that activity and
 * reads comSchemeBean and tabPressStr from its intent. It then looks up six service providers by
 * route path. It must run after the intent is set and before the activity reads these fields, and
 * the cast throws if the target is not a MainProgramActivity.
 */
package com.landanex.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.landanex.common.aroute.provider.ICommunityProvide
import com.landanex.common.aroute.provider.ICourseTrainProvide
import com.landanex.common.aroute.provider.IDevicesProvide
import com.landanex.common.aroute.provider.IHomeProvide
import com.landanex.common.aroute.provider.IPersonalProvider
import com.landanex.common.aroute.provider.IWarningProvider
import com.landanex.common.bean.ComSchemeBean

class `MainProgramActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MainProgramActivity
        substitute.comSchemeBean =
            substitute.intent.getParcelableExtra<ComSchemeBean?>("entity")
        // With no extras or no such key, tabPressStr keeps its current value, so a default set in
        // the activity survives.
        substitute.tabPressStr =
            substitute.intent.extras?.getString(
                "tabPressStr",
                substitute.tabPressStr
            ) ?: substitute.tabPressStr
        // Each navigation result is cast to a nullable type, so a null result leaves the field
        // null, but an object of another type throws ClassCastException; note mTeachingProvide
        // gets the ICommunityProvide at "/teaching/Community".
        substitute.mDevicesProvide = ARouter.getInstance().build("/wear/Main").navigation() as IDevicesProvide?
        substitute.mHomeProvide = ARouter.getInstance().build("/home/HealthScience").navigation() as IHomeProvide?
        substitute.mTeachingProvide =
            ARouter.getInstance().build("/teaching/Community").navigation() as ICommunityProvide?
        substitute.mPersonalProvider =
            ARouter.getInstance().build("/personal/Main").navigation() as IPersonalProvider?
        substitute.mCourseTrainProvide =
            ARouter.getInstance().build("/teaching/CourseTrain").navigation() as ICourseTrainProvide?
        substitute.mWarningProvider =
            ARouter.getInstance().build("/warning/Main").navigation() as IWarningProvider?
    }
}
