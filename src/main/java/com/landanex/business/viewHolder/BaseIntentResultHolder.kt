/*
 * Contract for launching intents for a result; every member has a no-op or null default, so
 * implementers override only what they need.
 */
package com.landanex.business.viewHolder

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface BaseIntentResultHolder {
    fun setIntentResultCallback(
        okCallBack: (requestCode: Int,intent: Intent?) -> Unit,
        cancelCallBack: (requestCode: Int)->Unit
    ) {}
    fun startIntentForResult(intent: Intent?, requestCode: Int) {}
    val activityResultLauncher: ActivityResultLauncher<Intent>?
        get() = null
}
