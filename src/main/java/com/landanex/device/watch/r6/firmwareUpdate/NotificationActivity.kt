/*
 * When it is the root of its task, it opens FirmwareUpdateActivity in a new task with the same
 * extras; it always finishes itself.
 */
package com.landanex.device.watch.r6.firmwareUpdate

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity

class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            val activity = Intent(this, FirmwareUpdateActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The !! throws if the launch intent carried no extras.
                putExtras(intent.extras!!)
            }
            startActivity(activity)
        }
        finish()
    }
}
