/*
 * Shows a full-screen advertisement passed in the intent as an image, GIF or video, counts its
 * display time down on a label, and then leaves for the home screen or a login screen.
 * initIntentData reads the bean, and initView picks the media view and posts the first countdown
 * message. LooperHandler then reposts that message once a second until the count drops below zero.
 * The skip label, an ad tap and the end of the countdown all lead to goMain, which finishes the
 * activity and sets isEnterAdPage so the countdown cannot call it a second time.
 */
package com.landanex.main.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.activity.WebActivity
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.main.R
import com.landanex.main.bean.AdvertisementBean
import com.landanex.main.databinding.ActivityAdvertisementBinding
import com.landanex.main.network.enum_.AdvertisementType

import kotlinx.android.synthetic.main.activity_advertisement.*

import java.lang.ref.WeakReference

class AdvertisementActivity :BaseActivity<BaseViewModel, ActivityAdvertisementBinding>(){
    private lateinit var mHandler: LooperHandler
    private var mAdvertisementBean :AdvertisementBean?=null
    /**
     * Set by goMain so the final countdown tick does not navigate again after the user has already
     * left.
     */
    private var isEnterAdPage=false
    private val COUNTDOWN_TIME_CODE=99999
    /**
     * Overwritten by the bean's displayTime in startCountDown, and that value is the first number
     * shown.
     */
    private var MAX_COUNT=3
    private val DELAY_MILLIS=1000

    override fun initIntentData() {
        super.initIntentData()
        // Stays null if no "entity" extra was sent; then initView shows no media and
        // startCountDown posts nothing.
        mAdvertisementBean=intent.getParcelableExtra("entity") as AdvertisementBean?
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun createObserver() {

    }

    override fun initListener() {
        setOnclickNoRepeat(tvTime, ivAdvertisement) {
            when (it.id) {
                R.id.tvTime -> {
                    //跳转首页
                    goMain()
                }
                R.id.ivAdvertisement -> {
                    //跳转广告
                    mAdvertisementBean?.let {entity->
                        if(StringUtils.isNotEmpty(entity.toUrl)){
                            // goMain opens the home or login screen and finishes this activity
                            // before the web page starts, so closing the web page returns to that
                            // screen and not to the ad. A tap does nothing when toUrl is empty.
                            goMain()
                            startActivity(Intent(this@AdvertisementActivity, WebActivity::class.java).putExtras("h5Url" to entity.toUrl,"title" to entity.title))
                        }
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Created here on the main thread, so its messages run on the main looper and may update
        // views.
        mHandler = LooperHandler(this)
        mAdvertisementBean?.let {
            // When skipping is not allowed the label is hidden, but the handler still updates its
            // text every second.
            tvTime.visibility=if(it.isSkipped()) View.VISIBLE else View.GONE
            // A resType matching none of the three keys loads nothing and leaves both views as the
            // layout set them.
            if(it.resType == AdvertisementType.IMAGE_TYPE.key){
                ivAdvertisement.visibility=View.VISIBLE
                vdAdvertisement.visibility=View.GONE
                ImageLoadUtils.loadImage(this, ivAdvertisement, it.resUrl, R.drawable.layer_splash)
            }else if(it.resType == AdvertisementType.GIF_TYPE.key){
                ivAdvertisement.visibility=View.VISIBLE
                vdAdvertisement.visibility=View.GONE
                ImageLoadUtils.loadGifImage(this,ivAdvertisement,it.resUrl)
            }else if(it.resType == AdvertisementType.VIDEO_TYPE.key){//视频
                ivAdvertisement.visibility=View.GONE
                vdAdvertisement.visibility=View.VISIBLE
                vdAdvertisement.setVideoPath(it.resUrl)
                vdAdvertisement.start()
            }
        }

        startCountDown()
    }

    private fun startCountDown() {
        mAdvertisementBean?.let {
            MAX_COUNT = it.displayTime

            // Sent with no delay, so the first number appears at once. For example, displayTime 3
            // shows 3, 2, 1 and 0 one second apart, then navigates at about the 3-second mark.
            val msg = Message.obtain()
            msg.what = COUNTDOWN_TIME_CODE
            msg.arg1 = MAX_COUNT

            mHandler.sendMessage(msg)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_advertisement
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown messages so no tick runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }


    private fun goMain(){//跳转首页
        isEnterAdPage=true
        if(UserInfoUtils.get().isLogin){
            RouteUtil.toMain()
        }else {
            RouteUtil.toOneKeyLoginSplash()
        }
        finish()
    }

    /**
     * 使用静态内部类，配合弱引用，避免内存泄露
     */
    private class LooperHandler(activity: AdvertisementActivity) : Handler() {

        private val activityWeakReference: WeakReference<AdvertisementActivity> = WeakReference(activity)
        /**
         * Lowest count that still schedules another tick, so the label gets to show 0 before the
         * screen is left.
         */
        private var MIN_COUNT = 0

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityWeakReference.get()
            if (activity != null && msg.what == activity.COUNTDOWN_TIME_CODE) {
                val maxCount = msg.arg1
                val count = maxCount - 1

                activity.tvTime.text = ResourceUtils.getString(R.string.t_ad_1, maxCount)

                // count is arg1 - 1, so the tick that shows 0 yields -1 and ends the loop instead
                // of posting again.
                if (count >= MIN_COUNT) {
                    val newMsg = Message.obtain()
                    newMsg.what = activity.COUNTDOWN_TIME_CODE
                    newMsg.arg1 = count

                    sendMessageDelayed(newMsg, activity.DELAY_MILLIS.toLong())
                }else if(!activity.isEnterAdPage){
                    activity.goMain()
                }
            }
        }
    }
}
