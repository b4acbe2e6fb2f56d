/*
 * Hosts a two-page, swipe-locked six-lead ECG flow with a guide fragment and a measuring fragment,
 * both driven by view model results. A state of 1 moves to the measuring page, and a state of 0
 * opens the failure screen and closes this one. Every state bean and each non-null data bean is
 * forwarded to the measuring fragment.
 */
package com.landanex.device.watch.r6.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.king.bluetooth.r6.log.R6Log
import com.landanex.common.base.adapter.BaseFragmentStateAdapter
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.device.R
import com.landanex.device.databinding.ActivityEcg6leadMeasureBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.fragment.Ecg6LeadMeasureGuideFragment
import com.landanex.device.watch.r6.fragment.Ecg6LeadMeasureStartFragment

/*
 * 6导联测量界面
 * */
class Ecg6LeadMeasureActivity :
    BaseControllerR6Activity<BaseR6ControlViewModel, ActivityEcg6leadMeasureBinding>() {

    /**
     * Lazy single instances shared by the adapter and the observers, so updates reach the same
     * fragments that are shown.
     */
    private val fragment1 by lazy { Ecg6LeadMeasureGuideFragment.getInstance() }
    private val fragment2 by lazy { Ecg6LeadMeasureStartFragment.getInstance() }

    private val fragmentList: MutableList<Fragment> = mutableListOf()
    private var adapter: BaseFragmentStateAdapter? = null


    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.ecg_13)
            )
        )
        initFragment()
    }

    override fun initListener() {
    }

    override fun createObserver() {
        mViewModel.ecg6LeadMeasureStateResult.observe(this@Ecg6LeadMeasureActivity) { bean ->
            when (bean.state) {
                0 -> {
                    fragment1.setEcg6LeadMeasureState(false)
                    //6导联界面测量失败
                    R6Log.d("6导测量失败")
                    startActivity<Ecg6LeadMeasureFailActivity>()
                    finish()
                }
                1 -> {
                    R6Log.d("6导测量开始")
                    // Jumps without animation; swiping is disabled, so this is the only way to
                    // reach page 1.
                    findViewById<ViewPager2>(R.id.mViewPager).setCurrentItem(1, false)
                    fragment1.setEcg6LeadMeasureState(true)
                }
            }
            // Runs after either branch, and also for states other than 0 and 1.
            fragment2.setEcg6LeadMeasureState(bean)
        }
        mViewModel.ecg6LeadMeasureDataResult.observe(this@Ecg6LeadMeasureActivity) { bean ->
            bean?.let {
                fragment2.setEcg6LeadMeasureData(bean)
            }
        }
    }

    private fun initFragment() {
        fragmentList.add(fragment1)
        fragmentList.add(fragment2)
        adapter = BaseFragmentStateAdapter(
            this,
            fragmentList
        )
        findViewById<ViewPager2>(R.id.mViewPager).adapter = adapter
        // A limit equal to the page count keeps both fragments created, so neither is rebuilt when
        // the page changes.
        findViewById<ViewPager2>(R.id.mViewPager).offscreenPageLimit = fragmentList.size
        //用户禁止滑动
        findViewById<ViewPager2>(R.id.mViewPager).isUserInputEnabled = false
    }

    override fun layoutId(): Int {
        return R.layout.activity_ecg_6lead_measure
    }

    override fun onBackClick() {
        super.onBackClick()
        // Ends the six-lead measurement on the view model after the base back handling has run.
        mViewModel.endSixLeadEcgMeasure()
    }
}
