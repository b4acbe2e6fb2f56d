/*
 * Queues intents and launches them one at a time through an activity-result launcher registered
 * for a Fragment or AppCompatActivity target. Each result is reported with the request code its
 * intent was queued under. Construction adds the holder as a lifecycle observer, onCreate
 * registers the launcher and onDestroy drops it. Each ok or cancel result runs its callback and
 * then overIntent, which clears the busy flag and launches the next queued intent.
 */
package com.landanex.business.viewHolder

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.landanex.business.registerForIntentResult
import com.landanex.common.utils.CommonLogUtil
import java.util.concurrent.ConcurrentLinkedQueue

open class BaseIntentResultHolderImpl(val target : Any):BaseIntentResultHolder,DefaultLifecycleObserver {
    private var resultOkCallBack:((requestCode: Int, intent: Intent?) -> Unit)? = null
    private var resultCancelCallBack:((requestCode: Int)->Unit)? = null
    private var mResultLifecycle: Lifecycle? =null
    private var onActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    // true while a launched intent is still waiting for its result
    private var intentOptionFinish = false
    // request code of the intent currently being handled
    private var requestCodeQueue = 0
    private val intentWrapperQueue = ConcurrentLinkedQueue<IntentWrapper>()

    /**
     * Launches immediately only when no result is pending; otherwise the new entry waits for
     * overIntent after the current result.
     */
    private fun checkAndDispatch(){
        if (!intentOptionFinish){
            nextIntent()
        }else{
            CommonLogUtil.i("==============checkAndDispatch================等待上一个执行完成")
        }
    }

    /**
     * Takes the head of the queue and sets the busy flag and request code before launching, so the
     * result of this launch reports this code. A wrapper with a null intent is removed without
     * launching.
     */
    @Synchronized
    private fun nextIntent(){
        if (!intentWrapperQueue.isEmpty()){
            intentWrapperQueue.poll()?.let { wrapper ->
                wrapper.startIntent?.let {
                    intentOptionFinish = true
                    requestCodeQueue = wrapper.requestCode
                    // If launch throws, the flag is cleared so later calls can dispatch, and the
                    // exception goes to the caller; the polled wrapper is not put back.
                    try {
                        onActivityResultLauncher?.launch(it)
                    } catch (e: Exception) {
                        intentOptionFinish = false
                        throw e
                    }
                    CommonLogUtil.i("==============checkAndDispatch================执行跳转")
                }

            }
        }

    }

    /**
     * Runs after each result; for example, with codes 1 and 2 queued, the result for 1 triggers
     * this, which launches 2.
     */
    @Synchronized
    private fun overIntent(){
        intentOptionFinish = false
        nextIntent()
    }

    init {
        registerObserver()
    }

    /**
     * Both branches register the same pair of lambdas: the first forwards the returned intent to
     * the ok callback, and the second reports cancellation. A registration failure is only logged
     * and leaves the launcher null.
     */
    private fun registerForActivityResult() {
        try {
            when(target){
                is Fragment ->{
                    onActivityResultLauncher = target.registerForIntentResult ({
                        // requestCodeQueue still holds the code of the intent that produced this
                        // result, because the next intent launches only after this callback.
                        resultOkCallBack?.invoke(requestCodeQueue,it)
                        overIntent()
                    }, {
                        resultCancelCallBack?.invoke(requestCodeQueue)
                        overIntent()

                    })
                }
                is AppCompatActivity ->{
                    onActivityResultLauncher = target.registerForIntentResult ({

                        resultOkCallBack?.invoke(requestCodeQueue,it)
                        overIntent()
                    }, {
                        resultCancelCallBack?.invoke(requestCodeQueue)
                        overIntent()
                    })
                }
            }
        } catch(e:Exception){
            CommonLogUtil.i("===========registerForActivityResult注册失败==============${e.message}")
        }
    }
    /**
     * A target that is neither a Fragment nor an AppCompatActivity gets no observer, so onCreate
     * never fires and no launcher is registered.
     */
    private fun registerObserver(){
        when(target){
            is Fragment ->{
                mResultLifecycle = target.lifecycle
                mResultLifecycle?.addObserver(this)
            }
            is AppCompatActivity ->{
                mResultLifecycle = target.lifecycle
                mResultLifecycle?.addObserver(this)
            }
        }
    }

    override val activityResultLauncher: ActivityResultLauncher<Intent>?
        get() = onActivityResultLauncher

    override fun setIntentResultCallback(
        okCallBack: (requestCode: Int, intent: Intent?) -> Unit,
        cancelCallBack: (requestCode: Int)->Unit
    ) {
        this.resultOkCallBack = okCallBack
        this.resultCancelCallBack = cancelCallBack
    }

    /**
     * Registers on the owner's creation, before it is started, as the activity result API
     * requires.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        CommonLogUtil.i("========================DialogBaseIntentResultHolderImpl onCreate===================")
        registerForActivityResult()
    }

    /**
     * Removes the observer and drops the launcher; the callbacks and any queued wrappers are kept.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        CommonLogUtil.i("========================DialogBaseIntentResultHolderImpl onDestroy===================")
        mResultLifecycle?.removeObserver(this)
        onActivityResultLauncher = null
    }

    /**
     * A null intent is ignored; exceptions from dispatch, including one rethrown by nextIntent,
     * are caught and logged here.
     */
    override fun startIntentForResult(intent: Intent?, requestCode: Int) {
        try {
            intent?.let {
                intentWrapperQueue.offer(IntentWrapper(intent, requestCode))
                CommonLogUtil.i("==============startIntentForResult================放进去$requestCode 当前大小：${intentWrapperQueue.size}")
                checkAndDispatch()
            }
        }catch (e:Exception){
            CommonLogUtil.i("==============没有匹配的Intent启动================${intent} requestCode:${requestCode}")
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Pairs an intent with the request code that is later passed to the result callbacks.
     */
    class IntentWrapper(val startIntent:Intent?, val requestCode:Int)
}
