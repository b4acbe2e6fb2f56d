/*
 * Runs a keep-alive handshake between the dialog and its web page over the "keepAlive" JS channel.
 * Page messages enter through jsImp, are split into key and data, and handleKeepAliveData steps
 * the protocol: SYN sets the timing and replies, SYN_ACK starts a repeating heartbeat, DATA_ACK
 * clears pending timeouts, and FIN/FIN_ACK close it. Each heartbeat posts a delayed timeout
 * message to a private HandlerThread. Enough unanswered timeouts, or no reply to the TIMELY_SYN
 * sent on resume, call onKeepAliveOffline. initView must run first, because the handler is null
 * until then and every post to it is skipped.
 */
package com.landanex.business.viewHolder

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ThreadUtils
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.enums.WebKeepAliveDataType
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.widget.dialog.IDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DialogBaseHeartViewHolder constructor(
    dialog: IDialog,
    contentView: View,
    tipsUrl: String
) : DialogBaseX5WebViewHolder(dialog, contentView, tipsUrl) {


    /**
     * Created in initKeepAlive and quit in dialogOnDestroy; its looper runs all timeout handling
     * off the main thread.
     */
    var mThread: HandlerThread? = null
    /**
     * Null before initView and after destroy, so every mHandler?. call is skipped and no timeout
     * is tracked then.
     */
    var mHandler: Handler? = null

    //最大检测次数
    @Volatile
    private var maxCheckCount = 2

    //心跳时间间隔（秒），该值由H5下发
    @Volatile
    private var heartHeartbeatInterval = 5

    //心跳超时时间（秒），该值由H5下发
    @Volatile
    private var heartHeartbeatTimeOut = 3

    /**
     * 当前存活检测次数
     */
    @Volatile
    private var currentCheckCount = 0

    /**
     * 当前定时器
     */
    private var disposable: Disposable? = null

    /**
     * 心跳包序号
     */
    @Volatile
    private var currentSeq = 0L // 当前序列号

    @Volatile
    private var lastSeq = 0L
    private val MSG_KEEP_ALIVE_TIME_OUT = 110111
    private val MSG_KEEP_ALIVE_TIMELY_SYN = 110112

    /**
     * Probes the page before the superclass resume work; the probe is only sent while a heartbeat
     * loop is running.
     */
    override fun dialogOnResume() {
        sendTimelySynRequestToH5()
        super.dialogOnResume()
    }

    /**
     * Stops the timer and purges messages before quitting the thread, so no tick or delayed
     * message reaches a dead looper; the fields are nulled last so later calls become no-ops.
     */
    override fun dialogOnDestroy() {
        stopLoopHeartBeat()
        mHandler?.removeCallbacksAndMessages(null)
        mThread?.quit()
        super.dialogOnDestroy()
        mThread = null
        mHandler = null
    }

    private fun initKeepAlive() {
        mThread = HandlerThread("KeepAlive").apply {
            start()
            mHandler = object : Handler(this!!.looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    when (msg.what) {
                        MSG_KEEP_ALIVE_TIME_OUT -> {
                            // With the defaults (interval 5 s, timeout 3 s, checkCount 2) and no
                            // DATA_ACK: the beat at 0 s times out at 3 s, making the count 1; the
                            // beat at 5 s times out at 8 s, making the count 2, which reaches the
                            // limit and goes offline.
                            synchronized(this@DialogBaseHeartViewHolder) {

                                currentCheckCount++

                                if (currentCheckCount >= maxCheckCount) {


                                    CommonLogUtil.e("=====================onKeepAliveOffline===================== ${javaClass.simpleName}")
                                    stopLoopHeartBeat()
                                    onKeepAliveOffline()
                                }
                            }
                        }
                        // This message is posted one second after a TIMELY_SYN, so arriving here
                        // means no TIMELY_SYN_ACK removed it in time; the page goes offline at
                        // once, without counting.
                        MSG_KEEP_ALIVE_TIMELY_SYN -> {
                            synchronized(this@DialogBaseHeartViewHolder) {
                                CommonLogUtil.e("=====================MSG_KEEP_ALIVE_TIMELY_SYN ===================== ${javaClass.simpleName}")
                                stopLoopHeartBeat()
                                onKeepAliveOffline()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys come from jsImp; a key that matches no branch is ignored.
     */
    fun handleKeepAliveData(key: String, content: String) {
        when (key) {
            WebKeepAliveDataType.SYN.value -> {
                CommonLogUtil.e("=====================create syn=====================")

                // A new SYN resets seq and counters and cancels any running loop before the new
                // timing is read.
                stopLoopHeartBeat()
                initLoopHeartParams(content)
                sendAckRequestToH5()
            }
            WebKeepAliveDataType.SYN_ACK.value -> {

                startLoopHeartBeat()
            }
            WebKeepAliveDataType.DATA_ACK.value -> {

                // Any acknowledgement resets the miss count and drops every pending timeout, and
                // the seq in the reply is not compared.
                currentCheckCount = 0
                removeTimeOutMessage()
            }
            WebKeepAliveDataType.FIN.value -> {

                CommonLogUtil.e("=====================FIN=====================")
                sendFinRequestToH5()
            }
            WebKeepAliveDataType.FIN_ACK.value -> {
                CommonLogUtil.e("=====================FIN_ACK=====================")
                stopLoopHeartBeat()

            }
            WebKeepAliveDataType.TIMELY_SYN_ACK.value -> {
                CommonLogUtil.e("=====================TIMELY_SYN_ACK=====================")
                mHandler?.removeMessages(MSG_KEEP_ALIVE_TIMELY_SYN)
            }
        }

    }

    /**
     * Open for subclasses. It is called from the handler thread, so the default hops to the UI
     * thread before reloading.
     */
    open fun onKeepAliveOffline() {
        ThreadUtils.runOnUiThread {
            this.reload()
        }
    }


    fun removeTimeOutMessage() {
        mHandler?.removeMessages(MSG_KEEP_ALIVE_TIME_OUT)
    }

    /**
     * Replies to SYN with a DATA message numbered 1, since the stop just before it reset
     * currentSeq to 0.
     */
    fun sendAckRequestToH5() {
        currentSeq++
        val msg = "{\"key\":\"DATA\",\"data\":{\"seq\":$currentSeq}}"
        mWebView?.quickCallJs("keepAlive", msg)

    }

    fun sendFinRequestToH5() {
        val msg = "{\"key\":\"FIN_ACK\",\"data\":{}}"
        CommonLogUtil.e("quickCallJs->  keepAlive =====================FIN_ACK=====================$msg")
        mWebView?.quickCallJs("keepAlive", msg)

    }


    /**
     * Empty content keeps the previous or default values. A non-integer interval, timeout or
     * checkCount makes its cast throw; jsImp's catch then ends the SYN handling before the ACK is
     * sent, and any fields already assigned are kept.
     */
    fun initLoopHeartParams(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        val json = JSON.parseObject(content)
        heartHeartbeatInterval = json.get("interval") as Int
        heartHeartbeatTimeOut = json.get("timeout") as Int
        maxCheckCount = json.get("checkCount") as Int
        CommonLogUtil.e(
            "heartHeartbeatInterval=$heartHeartbeatInterval  ,heartHeartbeatTimeOut=$heartHeartbeatTimeOut, maxCheckCount=$maxCheckCount"
        )
    }

    /**
     * The period is read only here, so new timing from a SYN applies through a restart. An initial
     * delay of 0 beats at once, then every interval seconds on the io scheduler, and each beat
     * arms its own timeout message.
     */
    fun startLoopHeartBeat() {
        stopLoopHeartBeat()
        disposable = Observable.interval(0, heartHeartbeatInterval.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                sendHeartDataToH5()
                mHandler?.sendEmptyMessageDelayed(
                    MSG_KEEP_ALIVE_TIME_OUT,
                    (heartHeartbeatTimeOut * 1000).toLong()
                )
            }
    }

    /**
     * Same DATA format as the SYN reply; seq keeps growing across beats until stopLoopHeartBeat
     * resets it.
     */
    fun sendHeartDataToH5() {
        currentSeq++
        val msg = "{\"key\":\"DATA\",\"data\":{\"seq\":$currentSeq}}"

        mWebView?.quickCallJs("keepAlive", msg)
    }


    /**
     * Clearing disposable is how sendTimelySynRequestToH5 tells that no loop is running.
     */
    fun stopLoopHeartBeat() {
        currentSeq = 0
        lastSeq = 0
        currentCheckCount = 0
        mHandler?.removeMessages(MSG_KEEP_ALIVE_TIME_OUT)
        mHandler?.removeMessages(MSG_KEEP_ALIVE_TIMELY_SYN)
        disposable?.also {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposable = null
    }

    /**
     * A TIMELY_SYN_ACK must arrive within one second to remove the delayed offline message.
     */
    fun sendTimelySynRequestToH5() {

        disposable ?: return
        val msg = "{\"key\":\"TIMELY_SYN\",\"data\":{\"seq\":$currentSeq}}"
        mWebView?.quickCallJs("keepAlive", msg)
        mHandler?.sendEmptyMessageDelayed(MSG_KEEP_ALIVE_TIMELY_SYN, (1 * 1000).toLong())
    }

    override fun initView() {
        super.initView()
        initKeepAlive()

    }

    /**
     * Expects data shaped like {"key":...,"data":...}. The inner data goes on as a raw JSON
     * string, and any parse or handling exception is printed and dropped.
     */
    override fun jsImp(content: Any) {
        super.jsImp(content)
        if (content is ComWebViewBean && content.type == "keepAlive") {
            if (TextUtils.isEmpty(content.data)) {
                return
            }
            try {
                val json = JSON.parseObject(content.data)

                val key = json.getString("key")
                val dataJson = json.getString("data")
                handleKeepAliveData(key, dataJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
