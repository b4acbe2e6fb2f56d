/*
 * Fills CommunityActivity's provider field by building the /teaching/Community route and casting
 * its navigation result to a nullable ICommunityProvide, so the field stays null when nothing
 * answers that route.
 */
package com.landanex.user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.landanex.common.aroute.provider.ICommunityProvide

// ARouter looks this class up by name to inject CommunityActivity's fields.
open class `CommunityActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException if inject receives anything other than a CommunityActivity.
    val substitute = target as CommunityActivity
    substitute.mCommunityProvide = ARouter.getInstance().build("/teaching/Community").navigation() as
        ICommunityProvide?
  }
}
