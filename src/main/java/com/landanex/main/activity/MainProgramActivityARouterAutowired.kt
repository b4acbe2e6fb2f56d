package com.landanex.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.a_2 as ARouter
import com.landanex.common.aroute.provider.ICommunityProvide
import com.landanex.common.aroute.provider.ICourseTrainProvide
import com.landanex.common.aroute.provider.IDevicesProvide
import com.landanex.common.aroute.provider.IHomeProvide
import com.landanex.common.aroute.provider.IPersonalProvider
import com.landanex.common.aroute.provider.IWarningProvider
import com.landanex.common.bean.ComSchemeBean

/**
 * Fills MainProgramActivity fields from its launch intent and from providers looked up by route
 * path.
 */
class `MainProgramActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.j().p(SerializationService::class.java)
        // A null target or any other type fails this cast with an exception.
        val substitute = target as MainProgramActivity
        substitute.comSchemeBean =
            substitute.intent.getParcelableExtra<ComSchemeBean?>("entity")
        // The field's current value is kept when the intent has no extras or no "tabPressStr"
        // entry.
        substitute.tabPressStr =
            substitute.intent.extras?.getString(
                "tabPressStr",
                substitute.tabPressStr
            ) ?: substitute.tabPressStr
        // The nullable casts let a null lookup leave the field null, but a provider of another
        // type still throws.
        substitute.mDevicesProvide = ARouter.j().d("/wear/Main").navigation() as IDevicesProvide?
        substitute.mHomeProvide = ARouter.j().d("/home/HealthScience").navigation() as IHomeProvide?
        substitute.mTeachingProvide =
            ARouter.j().d("/teaching/Community").navigation() as ICommunityProvide?
        substitute.mPersonalProvider =
            ARouter.j().d("/personal/Main").navigation() as IPersonalProvider?
        substitute.mCourseTrainProvide =
            ARouter.j().d("/teaching/CourseTrain").navigation() as ICourseTrainProvide?
        substitute.mWarningProvider =
            ARouter.j().d("/warning/Main").navigation() as IWarningProvider?
    }
}
