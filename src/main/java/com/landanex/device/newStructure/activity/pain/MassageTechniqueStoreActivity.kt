/*
 * Shows a store of massage techniques as a horizontal tab strip above a ViewPager2 that holds one
 * MassageTechniqueChildFragment per technique category. initView sets up the LoadService status
 * page, the toolbar and the tab list, and then initData asks the view model for the categories of
 * the current device model. createObserver receives that result and calls initTab, which fills the
 * tab adapter and builds the pages from the adapter's data. Tab clicks and page swipes keep the
 * selected tab and the current page in step. A button opens the personal technique screen for a
 * result, and a close flag that comes back from it is passed on to this screen's caller.
 */
package com.landanex.device.newStructure.activity.pain

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadService
import com.landanex.common.base.adapter.BaseFragmentStateAdapter
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.ext.init
import com.landanex.common.ext.loadServiceInit
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.ext.showLoading
import com.landanex.common.widget.stickyLayout.HeaderScrollView
import com.landanex.common.widget.stickyLayout.StickyLinearLayout
import com.landanex.device.R
import com.landanex.device.databinding.ActivityTrickMallBinding
import com.landanex.device.massager.adapter.MassageTechniqueMallTabAdapter
import com.landanex.device.massager.bean.TechniqueCategoryInfoBean
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.newStructure.fragment.pain.MassageTechniqueChildFragment
import kotlinx.android.synthetic.main.activity_trick_mall.*

/**
 * @description 按摩技巧商城
 */
class MassageTechniqueStoreActivity :
    BasePainDeviceControlActivity<IBasePainDeviceControl, ActivityTrickMallBinding>() {
    private val mTabAdapter by lazy { MassageTechniqueMallTabAdapter() }
    // Filled in setViewPagerAdapter with one fragment per tab item, in tab order, so page index N
    // always matches tab index N.
    private val fragmentList = ArrayList<Fragment>()
    private var fragmentAdapter: BaseFragmentStateAdapter? = null
    // Created in initView; the observer calls requireNotNull on it, so a result that arrives while
    // this is still null throws.
    private var loadsir: LoadService<Any>? = null

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true)
            .navigationBarColor(R.color.white).init()
    }

    override fun layoutId(): Int {
        return R.layout.activity_trick_mall
    }

    override fun createObserver() {
        super.createObserver()
        // Success and error both call showSuccess to leave the status page; a null list is turned
        // into an empty tab list.
        mViewModel.liveDataTechniqueCategoryInfo.observe(this) { resultState ->
            parseState(resultState, { list ->
                requireNotNull(loadsir).showSuccess()
                initTab(list ?: emptyList())
            },{ errorMsg ->
                requireNotNull(loadsir).showSuccess()
            }

            )
        }
    }


    override fun initView(savedInstanceState: Bundle?) {

        //状态页配置
        val headerLayout: StickyLinearLayout = findViewById(R.id.llTechnique)
        // The retry callback shows the loading page again and repeats the same category request.
        loadsir = headerLayout.loadServiceInit {
            // 点击重试的时候，再次调用业务
            loadsir?.showLoading()
            initData()
        }

        //标题栏赋值
        setTitle()
        rvTab.init(
            LinearLayoutManager(
                            this,
                            RecyclerView.HORIZONTAL,
                            false), mTabAdapter)
        initData()
    }

    /**
     * 请求按摩技巧分类列表
     */
    private fun initData() {
        // Nothing is requested while userDeviceBean is null; a null deviceModel is sent as an
        // empty string.
        mViewModel.userDeviceBean?.let { mViewModel.requestTechniqueCategoryListInfo(it.deviceModel ?: "") }
    }

    override fun initListener() {
        setOnclickNoRepeat(myMassageTechnique) {
            when (it.id) {
                R.id.myMassageTechnique -> {
                    //我的按摩技巧
                    skipToMyMassageTechnique()
                }
            }
        }
        // A tab click selects the item, scrolls the strip to it and jumps the pager to the same
        // index without a page animation.
        mTabAdapter.setOnItemClickListener { adapter, view, position ->
            mTabAdapter.selectItem(position)
            rvTab.smoothScrollToPosition(position)
            vpMethod.setCurrentItem(position, false)
        }
        svHead.setScrollViewListener(object : HeaderScrollView.OnMyScrollListener {
            override fun onScrollChanged(
                mScrollView: HeaderScrollView?,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int,
                maxTop: Int
            ) {
                // The title text is shown while the new vertical offset is not greater than the
                // old one; otherwise the title is cleared.
                if (oldy >= y) {
                    setTitle(getString(R.string.d_tm_1))
                } else {
                    setTitle()
                }
            }
        })
    }


    fun initTab(lists: List<TechniqueCategoryInfoBean>) {
        mTabAdapter.setList(lists)
        mViewModel.userDeviceBean?.let { setViewPagerAdapter(it.deviceModel ?: "") }
    }

    // The default empty title clears the title text; the back image is always shown and the
    // divider line is always hidden.
    private fun setTitle(title: String = "") {
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.titleResource = title
        customToolBarBean.isNeedLine = false
        setToolbar(customToolBarBean)
    }

    private fun setViewPagerAdapter(deviceModel: String) {
        mTabAdapter.data.forEach {
            fragmentList.add(
                MassageTechniqueChildFragment.getInstance(
                    it,
                    deviceModel,
                    deviceId!!, protocolList as ArrayList<FactoryProtocolBean>
                )
            )
        }
        fragmentAdapter = BaseFragmentStateAdapter(this, fragmentList)
        vpMethod.adapter = fragmentAdapter
        // The limit is set to the page count, so with 4 categories all 4 pages stay alive.
        // ViewPager2 rejects a limit of 0, so an empty list uses the default value instead.
        vpMethod.offscreenPageLimit =
            if (fragmentList.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else fragmentList.size
        // Swiping a page mirrors tab clicks: it selects the tab with the same index and scrolls
        // the strip to it.
        vpMethod.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mTabAdapter.selectItem(position)
                rvTab.smoothScrollToPosition(position)
                super.onPageSelected(position)
            }
        })
    }

    /**
     * 打开我的按摩技巧
     */
    private fun skipToMyMassageTechnique() {
        val bean: UserPolymorphicDeviceBean? = mViewModel.userDeviceBean
        // The screen is opened only when a device bean exists; it receives that bean's protocol
        // list and device id.
        if(bean!=null){
            val intent = Intent(this, PersonalMassageTechniqueActivity::class.java)
            intent.putExtra(
                "protocolList",
                bean.factoryProtocolManagerList as ArrayList<FactoryProtocolBean>?
            )
            intent.putExtra("deviceId", bean.deviceId)
            startActivityForResult(intent, ActivityRequestCode.OPEN_MY_MASSAGE_TECHNIQUE_REQUEST_CODE.code)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ActivityRequestCode.OPEN_MY_MASSAGE_TECHNIQUE_REQUEST_CODE.code) {
            if (null != data) {
                // When the personal screen reports key_is_close_window, this screen returns
                // RESULT_OK with the same flag and finishes, so the close request is passed on to
                // whichever screen opened this one.
                if (data.getBooleanExtra("key_is_close_window", false)) {
                    setResult(
                        RESULT_OK,
                        Intent().putExtra("key_is_close_window", true)
                    )
                    finish()
                }
            }
        }
    }


}
