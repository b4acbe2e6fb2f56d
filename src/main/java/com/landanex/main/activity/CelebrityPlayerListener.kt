/*
 * Listens to music player events, logging each one and clearing the celebrity reminder view's
 * playing status when playback ends or fails.
 */
package com.landanex.main.activity

import com.landanex.common.utils.CelebrityReminderManager
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.MusicPlayerHelper

internal class CelebrityPlayerListener : MusicPlayerHelper.OnPlayerListener {
    override fun onCompletion() {
        CommonLogUtil.d("play onCompletion")
        CelebrityReminderManager.setViewPlayStatus(false)
    }

    override fun onPrepared() {
        CommonLogUtil.d("play onPrepared")
    }

    /**
     * An error resets the status just as completion does, so a failed playback leaves the view
     * marked as not playing.
     */
    override fun onError(e: Exception) {
        CommonLogUtil.e("play onError: ${e.message}")
        CelebrityReminderManager.setViewPlayStatus(false)
    }
}
