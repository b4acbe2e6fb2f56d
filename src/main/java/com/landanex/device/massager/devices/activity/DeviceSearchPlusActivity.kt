/*
 * Hosts two device search tabs, automatic and manual, as fragments in a ViewPager2 linked to a
 * SlidingTabLayout. The starting tab comes from tabIndex, and "selectDeviceSearchTabMenu" events
 * on LiveEventBus later move the tab strip to the posted index. The top-right button opens
 * DeviceScanQrCodeActivity for a result, and a returned Intent whose key_is_close_window flag is
 * true closes this screen as well. On destroy it clears the connection state callback of every
 * device in DeviceBusinessManager's list.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.init
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.widget.flycoTabLayout.SlidingTabLayout
import com.landanex.device.R
import com.landanex.device.databinding.ActivityDeviceSearchPlusBinding
import com.landanex.device.massager.devices.fragment.AutomaticSearchFragment
import com.landanex.device.massager.devices.fragment.ManualSearchFragment
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.newStructure.activity.DeviceScanQrCodeActivity

@Route(path = "/wear/DeviceSearchPlus")
class DeviceSearchPlusActivity : BaseActivity<BaseViewModel, ActivityDeviceSearchPlusBinding>() {

    /**
     * Tab labels, in the same order as the fragments added in initFragment: index 0 is automatic
     * search and index 1 is manual search.
     */
    private val mTitles by lazy { arrayOf(getString(R.string.d_search_1),getString(R.string.d_search_2)) }

    /**
     * Index of the tab to show, read through the extraAct delegate under key "position" with 0 as
     * the default; the event observer overwrites it.
     */
    private var tabIndex by extraAct("position",0)


    private fun initFragment() {
        val mViewPager: ViewPager2? = findViewById(R.id.mViewPager)
        if (mViewPager != null) {
            fragmentList.add(AutomaticSearchFragment.newInstance())
            fragmentList.add(ManualSearchFragment.newInstance())
            // With two pages this sets the limit to 2, so the page that is off screen stays
            // created instead of being rebuilt on each swipe.
            mViewPager.offscreenPageLimit = fragmentList.size
            mViewPager.init(this, fragmentList, false)
            if (findViewById<SlidingTabLayout>(R.id.stl_product) != null){
                findViewById<SlidingTabLayout>(R.id.stl_product).setViewPager(mViewPager, mTitles)
                findViewById<SlidingTabLayout>(R.id.stl_product).currentTab = tabIndex
            }
        }
    }

    /**
     * initFragment appends to this list, so each call adds two more fragments.
     */
    private var fragmentList = ArrayList<Fragment>()

    override fun layoutId(): Int {
        return R.layout.activity_device_search_plus
    }

    override fun initView(savedInstanceState: Bundle?) {
        initFragment()
    }

    override fun createObserver() {
        LiveEventBus.get("selectDeviceSearchTabMenu", Int::class.java).observe(this) {
            // Stored so that tabIndex keeps the last requested tab.
            tabIndex = it
            findViewById<SlidingTabLayout>(R.id.stl_product).currentTab = tabIndex
        }
    }



    override fun onDestroy() {
        for (device in DeviceBusinessManager.getDeviceList()){
            device.setCurrentConnStateCallBack(null)
        }
        super.onDestroy()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any result carrying key_is_close_window true finishes
        // this screen. DeviceTypeListActivity and DeviceUseGuideActivity put that flag on their
        // close results. A null Intent or a false flag leaves the screen open.
        data?.run {
            val boolean = getBooleanExtra("key_is_close_window",false)
            if (boolean){
                finish()
            }
        }

    }

    override fun initListener() {

        // Back finishes the screen; the more button starts the QR scan with request code 0, and
        // its result arrives in onActivityResult.
        setOnclickNoRepeat(findViewById<ImageView>(R.id.iv_left),findViewById<ImageView>(R.id.ivRightMore)){
            when(it.id){
                R.id.iv_left->finish()
                R.id.ivRightMore-> startActivityForResult(Intent(this,DeviceScanQrCodeActivity::class.java),0)
            }

        }
    }
}
