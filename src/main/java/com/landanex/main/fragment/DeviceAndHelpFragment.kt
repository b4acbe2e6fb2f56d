/*
 * Hosts two child fragments: a device list obtained from an ARouter-injected provider and a help
 * and feedback page, placed in two containers. A LoadSir wrapper sits over the content area.
 * initView injects the provider, then initFragment either reuses restored children or creates and
 * adds new ones, and only then wraps the content. Events on "loadDeviceError" switch the wrapper
 * between an error view and the normal content. A retry tap posts refresh events to both pages.
 * onSaveInstanceState stores the added children under TAG-prefixed keys so that initFragment can
 * find them again after recreation.
 */
package com.landanex.main.fragment

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.aroute.provider.IDevicesProvide
import com.landanex.common.base.fragment.TopBarBaseFragment
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.loadServiceInit
import com.landanex.common.ext.showError
import com.landanex.common.ext.showLoading
import com.landanex.common.utils.ResourceUtils
import com.landanex.main.R
import com.landanex.main.databinding.FragmentDeviceHelpBinding

/**
 *Describe:设备&帮助 page
 */
class DeviceAndHelpFragment : TopBarBaseFragment<BaseViewModel, FragmentDeviceHelpBinding>() {
    companion object {
        fun newInstance(): DeviceAndHelpFragment {
            return DeviceAndHelpFragment()
        }
    }

    /**
     * TAG is joined to each of the next two names to form the Bundle keys, and both save and
     * restore use the same joined keys.
     */
    private val TAG = DeviceAndHelpFragment::class.java.simpleName
    private val TAG_DEVICES_FRAGMENT = "ChinaDevicesListFragment"
    private val TAG_HELP_FEEDBACK_FRAGMENT = "HelpFeedbackFragment"
    /**
     * Holds the last value received on "loadDeviceError"; loadError reads it to pick the view.
     */
    private var isDeviceError: Boolean = false
    /**
     * Stays null until initFragment restores or creates the child; onSaveInstanceState skips it
     * while it is null.
     */
    private var mChinaDevicesListFragment: Fragment? = null
    private var mHelpFeedbackFragment: Fragment? = null

    /**
     * Filled by ARouter.inject in initView, which must run before initFragment asks this provider
     * for the device list fragment.
     */
    @Autowired(name = "/wear/Main")
    @JvmField
    var mDevicesProvide: IDevicesProvide? = null

    /**
     * Assigned in initView after the children are set up; calling loadError before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadsir: LoadService<Any>

    /**
     * Only queues hide operations on the given transaction; the caller commits it.
     */
    private fun hintFragment(transaction: FragmentTransaction) {
        mChinaDevicesListFragment?.let {
            transaction.hide(it)
        }
        mHelpFeedbackFragment?.let {
            transaction.hide(it)
        }
    }


    private fun initFragment(savedInstanceState: Bundle?) {
        // After recreation the manager has already re-attached the old children, so looking them
        // up by the saved keys avoids adding a second copy of each.
        savedInstanceState?.apply {
            mChinaDevicesListFragment =
                childFragmentManager.getFragment(savedInstanceState, TAG + TAG_DEVICES_FRAGMENT)
            mHelpFeedbackFragment =
                childFragmentManager.getFragment(
                    savedInstanceState,
                    TAG + TAG_HELP_FEEDBACK_FRAGMENT
                )
        }
        val mTransaction = childFragmentManager.beginTransaction()
        hintFragment(mTransaction)
        mChinaDevicesListFragment?.let {
            mTransaction.show(it)
        } ?: mDevicesProvide?.getChinaDevicesListFragment().let {
            mChinaDevicesListFragment = it
            mTransaction.add(
                R.id.flDeviceContainer,
                it!!
            )
        }

        mHelpFeedbackFragment?.let {
            mTransaction.show(it)
        } ?: HelpFeedbackFragment.newInstance().let {
            mHelpFeedbackFragment = it
            mTransaction.add(
                R.id.flHelpContainer,
                it
            )
        }

        // commitAllowingStateLoss does not throw if the host state was already saved.
        mTransaction.commitAllowingStateLoss()

    }

    override fun initListener() {

    }

    override fun createObserver() {
        super.createObserver()
        // The observer is bound to this fragment's lifecycle; each event replaces isDeviceError
        // and redraws the state.
        LiveEventBus.get("loadDeviceError", Boolean::class.java).observe(this) {
            isDeviceError = it
            loadError()
        }
    }

    /**
     * true shows the error view with the c_network_4 text; false restores the wrapped content.
     */
    private fun loadError() {
        this.let {
            if (isDeviceError) {
                loadsir.showError(
                    getString(R.string.c_network_4)
                )
            } else {
                loadsir.showSuccess()
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)

        initFragment(savedInstanceState)
        // Wraps llContent; the lambda runs when the user taps retry on the error view.
        loadsir = loadServiceInit(view!!.findViewById<LinearLayout>(R.id.llContent)) {
            // 点击重试
            if (NetworkUtils.isConnected()) {
                // Shows loading and asks both child pages to refresh; with no connection, the
                // lambda only shows a toast and the error view stays.
                loadsir.showLoading()
                LiveEventBus.get<Boolean>("refreshDevicePage").post(true)
                LiveEventBus.get<Boolean>("refreshHelpPage").post(true)
            } else {
                showToast(ResourceUtils.getString(R.string.c_network_14))
            }

        }

    }

    override fun layoutId(): Int {
        return R.layout.fragment_device_help
    }

    override fun onResume() {
        // Both item events are reported on every resume, before the base class handles onResume.
        DataAcquisitionUtil.instance.showScheduleItemEvent()
        DataAcquisitionUtil.instance.showAddItemEvent()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 将非空的fragment保存起来
        mChinaDevicesListFragment?.let {
            // putFragment needs the fragment to be attached to this manager, so children not yet
            // added are skipped.
            if (it.isAdded) {
                childFragmentManager.putFragment(outState, TAG + TAG_DEVICES_FRAGMENT, it)
            }
        }
        mHelpFeedbackFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(outState, TAG + TAG_HELP_FEEDBACK_FRAGMENT, it)
            }
        }
        super.onSaveInstanceState(outState)
    }

}
