/*
 * Hosts three pages in a ViewPager2 linked to a TabLayout, with a two-way category toggle shown
 * only on the first two pages and a question-posting dialog opened from the first page. initView
 * builds the pager and the custom tab views, initListener wires page changes, toggle clicks and
 * tab restyling, and createObserver handles the view model's result for a posted question by
 * refreshing the first page. Each of the first two pages keeps its own category in tab1ProductType
 * or tab2ProductType, which is put back into the toggle whenever that page is selected. Storage
 * permission is requested through XXPermissions; a refusal sends the user to the app's settings,
 * and on return the check runs again.
 */
package com.landanex.teaching.fragment

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.landanex.common.base.fragment.BaseFragment
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.teaching.R
import com.landanex.teaching.bean.AddAnswerBean
import com.landanex.teaching.bean.AddQuestionBean
import com.landanex.teaching.databinding.FragmentCommunityBinding
import com.landanex.teaching.utils.PictureSelectorDialogUtils
import com.landanex.teaching.utils.viewholder.CommunityDialogViewHolder
import com.landanex.teaching.viewmodel.request.CommunityViewModel

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_community.*

class CommunityFragment : BaseFragment<CommunityViewModel, FragmentCommunityBinding>() {

    // Category ids that are passed to the list pages' loadData and stamped onto new questions;
    // setProductTypeBtn ignores any other value.
    companion object {
        val CATEGORY_ID_HEALTH = 1
        val CATEGORY_ID_PRODUCT = 2

        fun newInstance(): CommunityFragment {
            return CommunityFragment()
        }
    }

    // Position of the page now shown, set in onPageSelected; the toggle clicks use it to pick
    // which page's category to change, and position 2 changes none.
    private var curTabIndex: Int = 0

    //读写权限
    private val OPEN_READ_EXTERNAL_STORAGE = 3
    // Both storage permissions are requested and checked together, so isGranted is true only when
    // each of them is granted.
    internal val storagePermiss = arrayOf(
        Permission.WRITE_EXTERNAL_STORAGE,
        Permission.READ_EXTERNAL_STORAGE
    )

    // One category per toggled page, so switching pages restores that page's own choice; both
    // start at health (1).
    private var tab1ProductType = CATEGORY_ID_HEALTH
    private var tab2ProductType = CATEGORY_ID_HEALTH

    // Kept as fields so that the toggle and the post-result observer call loadData and refreshData
    // on the same instances that the pager returns for positions 0 and 1.
    val everyoneIsAskingFragment = EveryoneIsAskingFragment.newInstance()
    val mWillAnswerFragment = WillAnswerFragment.newInstance()

    override fun initView(savedInstanceState: Bundle?) {
        val tabs = arrayOf(
            getString(R.string.c_title_5),
            getString(R.string.c_title_6),
            getString(R.string.c_title_7)
        )
        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> everyoneIsAskingFragment
                    1 -> mWillAnswerFragment
                    // Position 2 gets a fresh instance each time the adapter asks, unlike
                    // positions 0 and 1.
                    2 -> MyQandAFragment.newInstance()
                    else -> {
                        EveryoneIsAskingFragment.newInstance()
                    }
                }
            }

            override fun getItemCount(): Int {
                return tabs.size
            }
        }
        // Swiping is off, so pages change only through tab taps.
        viewPager2.isUserInputEnabled = false

        // autoRefresh is true, so the tab titles are re-applied if the adapter's data changes, and
        // smoothScroll is false, so a tab tap jumps straight to its page.
        TabLayoutMediator(
            tabLayout,
            viewPager2,
            true,
            false
        ) { tab, position ->
            tab.text = tabs[position]
        }.attach()

        // Runs after attach, when the mediator has created one tab per page, so getTabAt finds
        // each tab; the custom view's styling must match what the tab listener applies.
        for (i in tabs.indices) {
            val tab = tabLayout.getTabAt(i)
            tab?.text = tabs[i]
            tab?.customView = getTabView(i, tabs)
        }
    }

    // Position 0 is styled as selected (bold, dark, 16sp) because the pager opens on page 0; the
    // other positions get the unselected style (normal, grey, 14sp).
    private fun getTabView(pos: Int, tabTitle: Array<String>): View {
        val view = LayoutInflater.from(context).inflate(R.layout.tab_item, null)
        val textView = view.findViewById<TextView>(R.id.tab_item_textview)
        if (pos == 0) {
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textView.setTextColor(resources.getColor(R.color.gray_1B2126))
            textView.textSize = 16.0f
        } else {
            textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textView.setTextColor(resources.getColor(R.color.gray_575E66))
            textView.textSize = 14.0f
        }
        textView.text = tabTitle[pos]
        return view
    }

    override fun layoutId(): Int = R.layout.fragment_community

    // Asks for both storage permissions; a partial grant or any denial shows a dialog whose button
    // leads to this app's settings screen.
    private fun setPermissions() {
        XXPermissions.with(this)
            .permission(storagePermiss)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (!allGranted) {
                        showPermissionsDialog(getString(R.string.c_permiss_14))
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    } else {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    }
                }
            })
    }

    private fun showPermissionsDialog(content: String) {

        // The dialog's click always opens the system app-details screen for this package with
        // request code 3, so the outcome comes back through onActivityResult.
        DialogUtils.showDialogTip(
            requireContext(),
            title = null,
            content = content,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(clickTag: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.parse("package:" + AppUtils.getInstance(context).packageName)
                    startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
                }

            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing is checked once the fragment has no activity.
        val context = activity ?: return
        // Back from settings with code 3: if the permissions are still not all granted, the
        // request runs again and may show the dialog again.
        if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
            if (XXPermissions.isGranted(
                    context,
                    storagePermiss
                )
            ) {
            } else {
                setPermissions()
            }
        }
    }


    val selectorStyle = PictureSelectorStyle()
    // The same list is handed to the question dialog each time it opens; 9 is only its starting
    // capacity.
    private val mData = ArrayList<LocalMedia>(9)

    override fun initListener() {
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Pages 0 and 1 show the toggle and restore their saved category; page 2 hides it.
            override fun onPageSelected(position: Int) {
                curTabIndex = position
                when (position) {
                    0 -> {
                        llProductType.visibility = View.VISIBLE
                        setProductTypeBtn(tab1ProductType)
                    }
                    1 -> {
                        llProductType.visibility = View.VISIBLE
                        setProductTypeBtn(tab2ProductType)
                    }
                    else -> {
                        llProductType.visibility = View.GONE
                    }
                }
                super.onPageSelected(position)
            }
        })
        // One click handler for the question button and both toggle buttons, branching on the view
        // id.
        setOnclickNoRepeat(
            ivQuestion,
            tvHealth,
            tvProduct
        ) { v ->
            when (v.id) {
                R.id.ivQuestion -> {
                    // Opens the dialog only while attached; the activity (it) is also the context
                    // for the permission check below.
                    activity?.let {
                        PictureSelectorDialogUtils.showQuestionDialogView(requireContext(), mData, object :
                            CommunityDialogViewHolder.IDialogListener {
                            override fun onCommit(
                                question: AddQuestionBean?,
                                answer: AddAnswerBean?
                            ) {
                                // The ask button shows on the first tab only: its category (the lists ask by 1 or 2)
                                question?.categoryId = tab1ProductType
                                question?.let {
                                    mViewModel.addCommunityQuestion(question)
                                }
                            }

                            override fun onFail(index: Int) {
                                // The dialog reports the index of the upload that failed; loading
                                // is hidden and the index is shown in a toast.
                                dismissLoading()
                                showToast("第 $index 个资源上传失败")
                            }

                            override fun onLoading(loadingStr: String) {
                                showLoading(loadingStr)
                            }

                            override fun onRequestPermission(): Boolean {
                                // Called by the dialog before it picks media: returns true if both
                                // permissions are granted, otherwise starts the request flow and
                                // returns false.
                                if (XXPermissions.isGranted(
                                        it,
                                        storagePermiss
                                    )
                                ) {
                                    return true
                                } else {
                                    setPermissions()
                                    return false
                                }
                            }

                        })
                    }
                }
                // Only the page now shown is changed: on page 1, for example, tapping health sets
                // tab2ProductType to 1 and reloads that list, while page 0 keeps its own category.
                R.id.tvHealth -> {
                    tvHealth.isSelected = true
                    tvProduct.isSelected = false
                    when (curTabIndex) {
                        0 -> {
                            tab1ProductType = CATEGORY_ID_HEALTH
                            everyoneIsAskingFragment?.loadData(tab1ProductType)
                        }
                        1 -> {
                            tab2ProductType = CATEGORY_ID_HEALTH
                            mWillAnswerFragment?.loadData(tab2ProductType)
                        }
                    }
                }
                // Same as health but with category 2; on page 2 the toggle is hidden, so neither
                // stored category changes.
                R.id.tvProduct -> {
                    tvHealth.isSelected = false
                    tvProduct.isSelected = true
                    when (curTabIndex) {
                        0 -> {
                            tab1ProductType = CATEGORY_ID_PRODUCT
                            everyoneIsAskingFragment?.loadData(tab1ProductType)
                        }
                        1 -> {
                            tab2ProductType = CATEGORY_ID_PRODUCT
                            mWillAnswerFragment?.loadData(tab2ProductType)
                        }
                    }
                }
            }
        }

        // Restyles the custom tab views on selection in the same way getTabView does, so exactly
        // one tab looks selected at a time.
        tabLayout.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                val view = tab.customView
                val textView = view?.findViewById<TextView>(R.id.tab_item_textview)
                textView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView?.setTextColor(resources.getColor(R.color.gray_575E66))
                textView?.textSize = 14.0f
                textView?.text = tab.text
            }

            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                // The ask button is visible only while the first page's tab is selected.
                ivQuestion.visibility =
                    if (tab.position == 0) View.VISIBLE else View.GONE
                val view = tab.customView
                val textView = view?.findViewById<TextView>(R.id.tab_item_textview)
                textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView?.setTextColor(resources.getColor(R.color.gray_1B2126))
                textView?.textSize = 16.0f
                textView?.text = tab.text
            }

        })
    }

    // A value other than 1 or 2 leaves both selection states as they were.
    private fun setProductTypeBtn(productType: Int) {
        if (productType == CATEGORY_ID_HEALTH) {
            tvHealth.isSelected = true
            tvProduct.isSelected = false
        } else if (productType == CATEGORY_ID_PRODUCT) {
            tvHealth.isSelected = false
            tvProduct.isSelected = true
        }
    }

    override fun createObserver() {
        // Observed with the fragment as lifecycle owner; loading is dismissed first, whether the
        // post succeeded or failed.
        mViewModel.addCommunityQuestionResult.observe(this) { resultState ->
            dismissLoading()
            // On success the question dialog is closed, page 0's list is refreshed to include the
            // new question, and a toast confirms; on failure the error message is shown.
            parseState(resultState, {
                PictureSelectorDialogUtils.dimiss()
                everyoneIsAskingFragment?.refreshData()
                showToast(getString(R.string.c_title_26))
            }, {
                showToast(it.errorMsg)
            })
        }
    }
}
