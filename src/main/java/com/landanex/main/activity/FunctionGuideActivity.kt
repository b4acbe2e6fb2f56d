/*
 * Shows one of three guide fragments in a single container. It starts with the first and switches
 * when an index is posted on the "HealthyUseGuide" event bus channel. switchView hides any
 * fragments that already exist, shows or lazily adds the requested one, and records its index. A
 * posted value of zero or less closes the screen with no transition animation.
 */
package com.landanex.main.activity

import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.main.R
import com.landanex.main.databinding.ActivityFunctionGuideBinding
import com.landanex.main.fragment.FunctionGuide1Fragment
import com.landanex.main.fragment.FunctionGuide2Fragment
import com.landanex.main.fragment.FunctionGuide3Fragment

import kotlin.jvm.JvmField

@Route(path = "/main/NewFunctionUseGuide")
class FunctionGuideActivity : BaseActivity<BaseViewModel, ActivityFunctionGuideBinding>(){
    @Autowired
    @JvmField
    var pageIndex:Int=-1
    private var fragment1: FunctionGuide1Fragment?=null
    private var fragment2: FunctionGuide2Fragment?=null
    private var fragment3: FunctionGuide3Fragment?=null

    override fun createObserver() {
        LiveEventBus.get("HealthyUseGuide", Int::class.java).observe(this, {
            // Values above 2 match no branch in switchView, so all fragments end up hidden.
            if(it>0){
                switchView(it)
            }else{
                finish()
                overridePendingTransition(0,0)
            }
        })
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .fullScreen(true)
            .transparentNavigationBar()
            .init()
    }

    override fun initListener() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        switchView(0)
    }

    override fun layoutId(): Int {
        return R.layout.activity_function_guide
    }

    /**
     * Returns false without calling the superclass, so no key, including back, reaches the default
     * Activity handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    private fun switchView(tabIndex: Int){
        val ft=supportFragmentManager.beginTransaction()
        hintFragment(ft)
        when(tabIndex){
            0->{
                // show returns the transaction, so this comparison is null only when the fragment
                // was never created, and only then is a new one added.
                if(fragment1?.let { ft.show(it) }==null){
                    fragment1=FunctionGuide1Fragment.getInstance()
                    ft.add(R.id.fl_container,fragment1!!)
                }
            }

            1->{
                if(fragment2?.let { ft.show(it) }==null){
                    fragment2=FunctionGuide2Fragment.getInstance()
                    ft.add(R.id.fl_container,fragment2!!)
                }
            }

            2->{
                if(fragment3?.let { ft.show(it) }==null){
                    fragment3= FunctionGuide3Fragment.getInstance()
                    ft.add(R.id.fl_container,fragment3!!)
                }
            }
        }
        // Allows the commit even after state has been saved, which covers events that arrive while
        // the activity is stopped; the change may be lost on restore.
        ft.commitAllowingStateLoss()
        pageIndex=tabIndex

    }

    private fun hintFragment(ft: FragmentTransaction?){
        ft?.let {
            fragment1?.let { ft.hide(it) }
            fragment2?.let { ft.hide(it) }
            fragment3?.let { ft.hide(it) }
        }
    }
}
