/*
 * Fills SleepPlanWebActivity.h5Url from the "h5Url" string extra when ARouter injection runs. A
 * missing bundle or missing key keeps the field's current value.
 */
package com.landanex.teaching.activity

import com.alibaba.android.arouter.facade.template.ISyringe

// Generated code. Do not modify!
class `SleepPlanWebActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: com.alibaba.android.arouter.facade.service.SerializationService? = null
    override public fun inject(target: Any): Unit {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService::class.java)
    val substitute = target as SleepPlanWebActivity
    substitute.h5Url = substitute.getIntent().getExtras()?.getString("h5Url",substitute.h5Url)?:substitute.h5Url
  }
}
