/*
 * Runs a four-page swipeable intro that shows the use button only on the last page. Skip or use
 * marks the intro as seen and routes onward. The destination depends on login state and on the
 * install channel: logged-in users go to the main screen after their id is recorded, and others go
 * to a login screen chosen by channel.
 */
package com.landanex.main.activity

import android.os.Bundle
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.enums.LaunchSourceType
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.main.R
import com.landanex.main.adapter.GuidePagerAdapter
import com.landanex.main.databinding.ActivitySplashBinding

import kotlinx.android.synthetic.main.activity_guide.*

import me.jessyan.autosize.internal.CancelAdapt

class GuideActivity : BaseActivity<BaseViewModel, ActivitySplashBinding>(), CancelAdapt {

    private var currentItem = 0

    /**
     * Its size drives both the last-page test and the pager's offscreen limit, so adding a
     * drawable updates both.
     */
    private val images = mutableListOf<Int>(
        R.drawable.bg_guide_1,
        R.drawable.bg_guide_2,
        R.drawable.bg_guide_3,
        R.drawable.bg_guide_4
    )

    /**
     * 新手引导页面Adapter
     */
    private val mAdapter: GuidePagerAdapter by lazy {
        // Starts empty; initView gives it the images list.
        GuidePagerAdapter(arrayListOf())
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .fitsSystemWindows(false)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun createObserver() {
    }

    override fun initListener() {

        //体验应用、跳过
        setOnclickNoRepeat(btnUse, tvSkip) {
            when (it.id) {
                R.id.tvSkip, R.id.btnUse -> {
                    CacheUtil.isFirstGuide = false
                    showMain()
                }
            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentItem = position
                // With four images, only position 3 shows the button.
                btnUse.visibility = if (position == images.size - 1) View.VISIBLE else View.GONE
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mAdapter.setList(images)
        // A limit equal to the page count keeps every page built, so swiping back does not
        // re-create one.
        viewPager.offscreenPageLimit = images.size
        viewPager.adapter = mAdapter
        // currentItem is still 0 here, so the pager opens on the first page without animation.
        viewPager.setCurrentItem(currentItem,false)

    }

    override fun layoutId(): Int = R.layout.activity_guide


    private fun showMain() {
        // Set before any branch, so every exit from the intro reports launch source type 3.
        DataAcquisitionUtil.instance.setLaunchOptions(LaunchSourceType.LAUNCH_SOURCE_TYPE_3.type)//启动参数
        if (UserInfoUtils.get().isLogin) {//跳转首页
            DataAcquisitionUtil.instance.setUserIdEvent(UserInfoUtils.get().userId)
            RouteUtil.toMain()
        } else {
            // Users who are not logged in get the regular login splash on the overseas channel and
            // one-key login on all other channels.
            if(ChannelUtil.getChannelIntNum(this)== ChannelType.OVERSEAS.key){//海外包
               RouteUtil.toLoginSplash()
            }else{
                RouteUtil.toOneKeyLoginSplash()
            }
        }
        finish()
        overridePendingTransition(0, 0)
    }
}
