/*
 * Applies the home-page warning data to the activity: watch info sets the trend-warning and bind
 * flags, and the notices' unread counts are summed to decide whether the unread marker shows. Any
 * exception inside is caught and logged instead of propagating.
 */
package com.landanex.main.activity

import com.landanex.common.bean.WarningIndexData
import com.landanex.common.utils.CommonLogUtil

class WarningIndexDataHandler(private val activity: MainProgramActivity) :
    Function1<WarningIndexData?, Unit> {
    override fun invoke(it: WarningIndexData?) {
        runCatching {
            CommonLogUtil.i("首页请求预警：Success")
            it?.let { warningIndexData ->
                warningIndexData.watchInfoVo?.let { watchInfo ->
                    activity.isOpenTrendWaring = watchInfo.openTrendWaring
                    activity.isBindWatch = watchInfo.bind
                }

                warningIndexData.noticeInfoVo?.let { infoVo ->
                    var hasUnRead = 0
                    for (unRead in infoVo) {
                        hasUnRead += unRead.unreadCount
                    }
                    // For counts 0, 2 and 0 the sum is 2, so the marker is shown; an empty notice
                    // list gives 0 and hides it.
                    activity.showWarningNoticeUnRead(hasUnRead > 0)
                }
            }
        }.onFailure {
            CommonLogUtil.i("首页请求预警：getWarningIndexData $it")
            it.printStackTrace()
        }
    }
}
