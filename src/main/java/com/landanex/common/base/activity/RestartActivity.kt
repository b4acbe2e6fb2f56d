/*
 * Restarts the app after a process-death restore. BaseVmActivity calls start, which launches this
 * activity with the caller's pid and finishes the caller. onCreate then launches the package's
 * launcher activity as a fresh task, finishes itself, kills that pid and exits the process.
 */
package com.landanex.common.base.activity

import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.landanex.common.utils.CommonLogUtil
import kotlin.system.exitProcess

class RestartActivity: AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.run {

            // Defaults to 0 when the extra is missing, which makes killProcess skip the kill but
            // still exit.
            val pid = getIntExtra("MAIN_PID",0)

            val componentName = packageManager.getLaunchIntentForPackage(packageName)?.component
            // makeRestartActivityTask clears the existing task so the launcher activity starts as
            // its root.
            val mainIntent = Intent.makeRestartActivityTask(componentName).also {
                startActivity(it)
            }
            finish()
            CommonLogUtil.i("==RestartApp==Restart Successful -pid:$pid,componentName:$componentName,mainIntent:$mainIntent")

            killProcess(pid)
        }?: run {
            CommonLogUtil.i("==RestartApp==intent is null")
        }
    }

    companion object{
        //杀死进程
        fun killProcess(pid:Int = Process.myPid()) {
            pid?.run {
                if (this != 0){
                    try {
                        CommonLogUtil.e("===RestartApp==killProcess，pid:$this")
                        Process.killProcess(this)
                    } catch(e:Exception) {
                        CommonLogUtil.e("===RestartApp==killProcess，error:${e.message}")
                    }
                }

            }
            exitProcess(0)
        }

        fun start(activity: FragmentActivity){
            CommonLogUtil.i("==RestartApp==start")
            Intent(activity,RestartActivity::class.java).apply {
                // Records the caller's pid so RestartActivity knows which process to kill.
                putExtra("MAIN_PID",Process.myPid())
                activity.run {
                    startActivity(this@apply)
                    finish()
                }
            }
        }
    }

}
