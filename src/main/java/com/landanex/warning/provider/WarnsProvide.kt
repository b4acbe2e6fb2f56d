/*
 * Serves the warning module through IWarningProvider at /warning/Main. Each getWarningFragment
 * call builds a new WarningIndexFragment and remembers it, and showDetailFromPushMessage forwards
 * a push to the fragment built most recently.
 */
package com.landanex.warning.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.aroute.provider.IWarningProvider
import com.landanex.warning.fragment.WarningIndexFragment

/**
 * 预警模块对外服务：主页的预警 tab 页面，以及从通知栏推送打开预警详情
 */
@Route(path = "/warning/Main")
class WarnsProvide : IWarningProvider {

    // 最近一次交给主页的预警页面，推送详情交给它打开
    private var mWarningFragment: WarningIndexFragment? = null

    override fun init(context: Context?) {
    }

    override fun getWarningFragment(): Fragment {
        return WarningIndexFragment().also { mWarningFragment = it }
    }

    override fun showDetailFromPushMessage(device: Int, sn: String?, eventId: Int, ensTime: Long) {
        // Does nothing when no fragment has been requested yet.
        mWarningFragment?.showDetailFromPushMessage(device, sn, eventId, ensTime)
    }
}
