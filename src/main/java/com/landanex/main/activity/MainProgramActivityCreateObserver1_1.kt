package com.landanex.main.activity

import com.landanex.main.bean.OPSAnnouncementBean

/**
 * Passes the announcement list, null included, to the activity unchanged.
 */
class MainProgramActivityCreateObserver1_1(private val activity: MainProgramActivity) :
    Function1<List<OPSAnnouncementBean>?, Unit> {
    override fun invoke(it: List<OPSAnnouncementBean>?) {
        activity.handleOPSAnnouncement(it)
    }
}
