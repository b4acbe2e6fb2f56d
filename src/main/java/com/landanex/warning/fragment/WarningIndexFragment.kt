/*
 * Drives the warning home screen: it asks the view model for index data for the selected friend,
 * stores the result, and redraws the page once the layout has been posted. The response's bind and
 * trend flags choose one of three display states: no watch bound (example mode), watch bound
 * without trend warning, and watch bound with trend warning. Every render helper reads the shared
 * mWarningIndexData and those flags. Push messages arrive as EventBus events and are re-posted to
 * a lifecycle-bound handler with a delay, so a newer message of the same inform type replaces a
 * pending one before it opens a warning or wear dialog. Clicks lead to purchase pages, H5 dialogs,
 * settings and the notice list.
 */
package com.landanex.warning.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.BarUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.landanex.business.activity.WebActivity
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.utils.H5TransformUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.fragment.TopBarBaseFragment
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.WarningIndexData
import com.landanex.common.constants.Constants
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.lifecycle.KtxHandler
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.ext.showEmpty
import com.landanex.common.ext.showError
import com.landanex.common.ext.showLoading
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.NetworkUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.device.massager.util.TimeUtils
import com.landanex.warning.R
import com.landanex.warning.adapter.WarningFriendAdapter
import com.landanex.warning.adapter.WarningHealthSuggestAdapter
import com.landanex.warning.bean.FriendInfo
import com.landanex.warning.bean.MessageBoxWarning
import com.landanex.warning.databinding.FragmentWarningIndexBinding
import com.landanex.warning.playLottieAnimation
import com.landanex.warning.textStyleOnClick
import com.landanex.warning.util.CustomDialogUtils
import com.landanex.warning.viewmodel.WarningIndexViewModel
import kotlinx.android.synthetic.main.fragment_warning_index.*
import kotlinx.android.synthetic.main.layout_warning_blood_watch.*
import kotlinx.android.synthetic.main.layout_warning_everyday_health.*
import kotlinx.android.synthetic.main.layout_warning_health_suggest.*
import kotlinx.android.synthetic.main.layout_warning_no_use_bind_wear.*
import kotlinx.android.synthetic.main.layout_warning_no_use_bind_wear_float.*
import java.util.ArrayList

/**
 * lazyLoadData is empty, so loading starts from onResume and from pull-to-refresh, retry, friend
 * switching and the H5 refresh event.
 */
class WarningIndexFragment : TopBarBaseFragment<WarningIndexViewModel, FragmentWarningIndexBinding>() {

    private val TAG = "WarningIndexFragment"
    /**
     * Stays null until a friend is chosen in the user list; every refetch passes it unchanged, so
     * a refresh keeps the chosen friend.
     */
    private var currentFriendId: String? = null
    /**
     * Set only through changeUIByState; state 1 also makes isExample true, which blocks friend
     * switching and selects the red button style.
     */
    private var currentUIState = 1 // 1、未绑定表 2、已绑定表 3、已绑定表、已开启趋势预警
    /**
     * Shared by reference with mUserAdapter; showBindUserInfo clears it on each render, and the
     * item click listener checks positions against its size.
     */
    private var mUserList = ArrayList<FriendInfo>()
    private val mUserAdapter by lazy { WarningFriendAdapter(mUserList) }
    /**
     * Makes the LoadSir loading layout appear only on the first resume; later resumes refetch
     * without it.
     */
    private var firstLoading = true
    /**
     * Read once in initView, before any render has replaced the button text; it stays null if
     * tvBloodExample was not available then.
     */
    private var exampleButtonText: CharSequence? = null
    var loadsir: LoadService<Any>? = null
    /**
     * Sum of unreadCount over noticeInfoVo, recomputed from zero on each success; for example,
     * counts 2 and 3 give 5 and show the badge, and an empty or null list gives 0 and hides it.
     */
    var unReadNoticeCount = 0
    var mKtxHandler: KtxHandler? = null
    /**
     * Delay in milliseconds for the first push-check message and for every re-posted push message.
     */
    val SEND_MESSAGE_DELAY_TIME = 3000L
    var mWarningIndexData: WarningIndexData? = null
    var isOpenTrendWaring = false // =true:开启了血压趋势预警、=false:没有开启血压趋势预警
    var isBindWatch = false // 是否绑定手表
    /**
     * Becomes true when a successful result arrives while tvEveryDayHealthTips is null; in that
     * case the posted loadAllData never runs.
     */
    var haveDataNoShowView = false
    /**
     * Registered with observeForever in createObserver and removed in onDestroyView. A null list
     * is ignored. A list of more than one record shows no dialog while the fragment is visible.
     * For example, a single record always opens the push dialog, but three records open it only
     * when isVisibleToUser is false.
     */
    private var observerCallback: Observer<MutableList<MessageBoxWarning.UserWaringInfoVoPages.Records>?> = Observer {
        it?.let {
            CommonLogUtil.i("PushDialog isVisibleToUser：${isVisibleToUser()}---size:${it.size}")
            if (it.size > 1 && isVisibleToUser()) {
                return@let
            }
            CustomDialogUtils.showWarningDialogPush(it) { flag, item ->
                clickPushDialog(flag, item)
            }
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return WarningIndexFragment()
        }
    }

    override fun lazyLoadData() {}

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        CommonLogUtil.i("预警-----onStart")
    }

    /**
     * Each resume refetches data for currentFriendId.
     */
    override fun onResume() {
        CommonLogUtil.i("预警-----onResume")
        super.onResume()
        if (firstLoading) {
            loadsir?.showLoading()
            firstLoading = false
        }
        switchUserRequestData(currentFriendId)
    }

    override fun onPause() {
        super.onPause()
        // Clears the visibility flag that observerCallback checks, so multi-record warning lists
        // can raise the dialog while the page is paused.
        setVisibleToUser(false)
    }

    override fun isInvisibleUnEventBus(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // observeForever is not tied to a lifecycle, so without this removal the callback would
        // keep raising dialogs after the view is gone.
        mViewModel.liveDataWarningListResult.removeObserver(observerCallback)
    }

    /**
     * Registers LoadSir on flContainer. Its retry callback shows loading and refetches only when
     * the network is connected; otherwise it shows a toast and leaves the current layout in place.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTopMarginHeight()
        // Captured before any render so that the red button style can restore the layout's own
        // text.
        exampleButtonText = tvBloodExample?.text

        // 初始化 loadService
        // 这里你需要传入一个注册目标，一般为 Activity 或 View，当你的页面数据为空时，则会显示注册的布局
        // 该方法会返回一个 LoadService 对象，后面我们将使用它。
        loadsir = LoadSir.getDefault().register(
            flContainer
        ) {
            // 点击重试时触发的操作
            if (com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                loadsir?.showLoading()
                switchUserRequestData(currentFriendId)
            } else {
                showToast(ResourceUtils.getString(R.string.c_network_14))
            }
        }
        // If mKtxHandler has not been created yet, the safe call sends nothing and no delayed
        // check is scheduled.
        mKtxHandler?.sendEmptyMessageDelayed(
            MessageEventCode.EVENT_CODE_PUSH_MESSAGE_ARRIVED.code,
            SEND_MESSAGE_DELAY_TIME
        )
    }

    override fun initListener() {
        // Load-more is disabled; pull-to-refresh only refetches data for the current friend.
        swipe_layout?.setEnableLoadMore(false)
        swipe_layout?.setOnRefreshListener {
            switchUserRequestData(currentFriendId)
        }
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var isShow = false
            // The floating buy bar appears only when no watch is bound and the scroll passes 370dp
            // converted to px. At density 3 the threshold is 1110px, so scrollY 1200 shows the bar
            // and 1000 hides it. A bound watch always hides it.
            if (!isBindWatch && scrollY > DensityUtils.dp2px(activity, 370F)) {
                isShow = true
            }
            llFloatWarning?.visibility = if (isShow) View.VISIBLE else View.GONE
        })
        // One no-repeat dispatcher serves every view listed; the when below picks the first branch
        // whose id matches.
        setOnclickNoRepeat(
            llFloatWarning, tvWearGoBuyFloat,// 浮动需绑定表区域
            tvUnBindGoBuy, llUnBindWear, // 需要绑定手表区域
            flWarningNotice, ivWarningImg, tvWarningIndexUnreadMsg,// 顶部通知栏模块
            tvUnBindAddDevice,
            tvBloodTrend, tvBloodExample, tvUnBindWearDesc, // 需要买手表区域
            ibWarningSettings, tvUnBindWearDesc, tvBloodTitle // 需要绑定手表区域
        ) {
            when (it.id) {
                R.id.llFloatWarning, R.id.tvWearGoBuyFloat, R.id.tvUnBindGoBuy, R.id.llUnBindWear -> {
                    // 需要买手表去购买
                    clickGoBuy()
                }

                R.id.tvBloodTitle -> {
                    // 血压配置标题右边?提示xx时开启血压守护
                    if (mActivity == null) return@setOnclickNoRepeat
                    // Falls back to "10" when watchTimeConfig is missing, then formats it into the
                    // tip string.
                    var guardTime = mWarningIndexData?.watchInfoVo?.watchTimeConfig?.toString() ?: "10"
                    val desc = getString(R.string.warning_tips_open_blood_watch, guardTime)
                    CustomDialogUtils.showWarningTipsDialog(mActivity, desc, getString(R.string.c_dialog_26))
                }

                // This is the first branch that matches tvUnBindWearDesc, so its click opens the
                // purchase page.
                R.id.tvUnBindWearDesc -> {
                    // 需要买手表-广告位-查看详情
                    clickGoBuy()
                }

                R.id.flWarningNotice, R.id.ivWarningImg, R.id.tvWarningIndexUnreadMsg -> {
                    // 跳转到通知列表
                    clickWarningNotice()
                }

                R.id.tvUnBindAddDevice -> {
                    //跳转到匹配设备页
                    clickAddDevice()
                }

                R.id.tvBloodTrend -> {
                    // 血压趋势查看
                    clickBloodTrend()
                }

                R.id.tvBloodExample -> {
                    // 血压状态-查看范例/开启趋势预警
                    if (isBindWatch && !isOpenTrendWaring) {
                        clickOpenTrendWarning()
                    } else {
                        clickBloodExample()
                    }
                }

                R.id.tvUnBindWearDesc -> {
                    // 查看详情
                    clickSeeDetail()
                }

                R.id.ibWarningSettings -> {
                    // 预警配置
                    clickWarningSettings()
                }
            }
        }


        //设置联系人监听
        mUserAdapter.setOnItemClickListener { adapter, view, position ->
            if (position >= mUserList.size) {
                return@setOnItemClickListener
            }
            if (!mUserList[position].userId.isNullOrEmpty()) {
                if(!isExample()) {
                    showLoading()
                    // The request key is friendId, while the emptiness check above is on userId.
                    currentFriendId = mUserList[position].friendId
                    switchUserRequestData(currentFriendId)
                }
            }
            mUserAdapter.currentPosition = position
            mUserAdapter.notifyDataSetChanged()
        }
    }

    /**
     * True only in state 1, the unbound example layout.
     */
    private fun isExample() = currentUIState == 1

    private fun changeUIByState(state: Int) {
        // The state is stored before the views are changed, so isExample inside
        // showWatchInfoByState and changeBloodRightButtonUI already sees the new value.
        currentUIState = state
        // All three states keep llBloodStatus visible and hide rvWatchWearUser. They differ in the
        // unbound card, tvWarningDesc and the trend flag passed on.
        when (currentUIState) {
            1 -> { // 未绑定表
                llUnBindWatchWear?.visibility = View.VISIBLE
                rvWatchWearUser?.visibility = View.GONE
                llBloodStatus?.visibility = View.VISIBLE
                tvWarningDesc?.visibility = View.VISIBLE
                showWatchInfoByState(false)
            }

            2 -> { // 已绑定表、未开启趋势预警
                llUnBindWatchWear?.visibility = View.GONE
                rvWatchWearUser?.visibility = View.GONE
                llBloodStatus?.visibility = View.VISIBLE
                tvWarningDesc?.visibility = View.GONE
                showWatchInfoByState(false)
            }

            3 -> { // 已绑定表、已开启趋势预警
                llUnBindWatchWear?.visibility = View.GONE
                rvWatchWearUser?.visibility = View.GONE
                llBloodStatus?.visibility = View.VISIBLE
                tvWarningDesc?.visibility = View.GONE
                showWatchInfoByState(true)
            }
        }
    }


    /**
     * Runs from the runnable posted in the success observer, after isBindWatch, isOpenTrendWaring
     * and mWarningIndexData were updated. The state is set first, then the margin, which depends
     * on isBindWatch, then each section. A null productGeneraVersionName becomes an empty string.
     */
    internal fun loadAllData(
        brandCategoryName: String?,
        desc: String?,
        productGeneraVersionName: String?,
        pic: String?
    ) {
        // 是否显示未读数
        unReadNoticeCount = 0
        // Recomputed from zero, as in the success observer, so repeated renders do not double the
        // count.
        mWarningIndexData?.noticeInfoVo?.forEach {
            unReadNoticeCount += it.unreadCount
        }
        showWarningNoticeUnRead(unReadNoticeCount > 0)
        if (isBindWatch) {
            if (isOpenTrendWaring) {
                changeUIByState(3)
            } else {
                changeUIByState(2)
            }
        } else {
            changeUIByState(1)
        }
        // 设置页面上下边距
        setTopMarginHeight()
        // 已绑定&未绑定部分 顶部标题/规格图片等信息展示
        showNoBindUIInfo(brandCategoryName, productGeneraVersionName ?: "", pic)
        showWatchWearAdInfo(brandCategoryName, desc, pic)
        showTopTitleInfo(getString(R.string.warning_tab_title))
        showTopTitleInfoUnBind(getString(R.string.warning_pre_title), productGeneraVersionName ?: "")
        showEveryDayHealthData()
        showHealthSuggest()
        showBindUserInfo()
    }

    /**
     * Top offset is 60dp when bound and 50dp when unbound, plus the status bar height. For example, at
     * density 3, 60dp gives 180px before that value is added.
     */
    private fun setTopMarginHeight() {
        // 顶部预警消息模块和距离顶部的距离 高度
        var swipe_layout_marginTop: Float = 60F
        // Only MarginLayoutParams are changed; any other params type, or a missing swipe_layout,
        // leaves the margin unchanged.
        val scrollViewlp = swipe_layout?.layoutParams
        if (scrollViewlp != null && scrollViewlp is ViewGroup.MarginLayoutParams) {
            if (isBindWatch) {
                swipe_layout_marginTop = 60F
                scrollViewlp.topMargin = DensityUtils.dp2px(
                    requireContext(),
                    swipe_layout_marginTop
                ) + BarUtils.getStatusBarHeight()
            } else {
                swipe_layout_marginTop = 50F
                scrollViewlp.topMargin = DensityUtils.dp2px(
                    requireContext(),
                    swipe_layout_marginTop
                ) + BarUtils.getStatusBarHeight()
            }
        }
    }

    // 获取绑定手表后，播放动画
    private fun showWatchInfoByState(trendOpenWaring: Boolean) {
        // Both guard-time branches below set tvBloodDesc to VISIBLE again, so it ends up visible
        // whenever the view exists.
        tvBloodDesc?.visibility = if (trendOpenWaring) View.VISIBLE else View.GONE
        ibWarningSettings?.visibility = if (isBindWatch) View.VISIBLE else View.GONE
        // The animated open style is used when trend warning is on and a watch is bound, and also
        // in example mode, so unbound users see the active look. The server's explain text
        // overrides the default tips in both branches.
        if ((trendOpenWaring && isBindWatch) || isExample()) {
            // 更新血压守护标题与说明
            tvBloodTitle?.text = getString(R.string.warning_blood_watch_open)
            tvBloodTips?.text = mWarningIndexData?.watchInfoVo?.explain ?: getString(R.string.warning_blood_watch_open_tips)
            // 图片动画
            ivBloodImg?.let {
                it.playLottieAnimation("bld_protect.json", true)
            }
        } else {
            // 更新血压守护标题与说明
            tvBloodTitle?.text = getString(R.string.warning_blood_watch_no_open)
            tvBloodTips?.text = mWarningIndexData?.watchInfoVo?.explain ?: getString(R.string.warning_blood_watch_no_open_tips)
            // 图片动画
            ivBloodImg?.clearAnimation()
            ivBloodImg?.setImageResource(R.drawable.icon_warning_watch_open)
        }

        // 有守护时长时显示守护时间，否则显示0
        if (mWarningIndexData?.watchInfoVo?.guardTime != null && mWarningIndexData?.watchInfoVo!!.guardTime != 0L) {
            tvBloodDesc?.visibility = View.VISIBLE
            // If tvBloodDesc is null, only the right button is updated and the function returns
            // before the text is built.
            tvBloodDesc ?: changeBloodRightButtonUI(trendOpenWaring)
                .also { return }
            tvBloodDesc?.text = String.format(
                getString(R.string.warning_blood_watch_datetime),
                TimeUtils.formatTimeStringReturnDHM(
                    mWarningIndexData?.watchInfoVo?.guardTime!!, getString(
                        R.string.warning_time_day
                    ), getString(R.string.warning_time_hour), getString(R.string.warning_time_minute)
                )
            )
            changeBloodRightButtonUI(trendOpenWaring)
        } else {
            tvBloodDesc?.visibility = View.VISIBLE
            setNoneBloodTimeDesc()
            changeBloodRightButtonUI(trendOpenWaring)
        }
    }

    private fun setNoneBloodTimeDesc() {
        // Builds "0" followed by each unit string and fills the same template used for real
        // durations, so zero guard time reads like a real value.
        val datetime = "0" + getString(R.string.warning_time_day) +
                "0" + getString(R.string.warning_time_hour) +
                "0" + getString(R.string.warning_time_minute)
        tvBloodDesc?.text = String.format(getString(R.string.warning_blood_watch_datetime), datetime)
    }

    private fun changeBloodRightButtonUI(trendOpenWaring: Boolean) {
        // The button is hidden while trend warning is on. The red style therefore only shows in
        // example mode, since a bound watch with trend on never displays the button.
        tvBloodExample?.visibility = if (!trendOpenWaring) View.VISIBLE else View.GONE
        v_line_center_blood?.visibility = if (trendOpenWaring) View.GONE else View.VISIBLE
        if ((trendOpenWaring && isBindWatch) || isExample()) {
            tvBloodExample?.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_FF4D4D))
            tvBloodExample?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_warning_bg_red_corner_22)
            exampleButtonText?.let { tvBloodExample?.text = it }
        } else {
            tvBloodExample?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            tvBloodExample?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_warning_bg_theme_corner_20)
            // This branch sets the open text. The red branch restores the text the layout had when
            // the view was created.
            tvBloodExample?.text = getString(R.string.warning_open_blood)
        }
    }

    /**
     * Clears the shared friend list on every render; every changeUIByState branch also hides
     * rvWatchWearUser.
     */
    private fun showBindUserInfo() {
        mUserList.clear()
        if (!isBindWatch) {
            rvWatchWearUser?.visibility = View.GONE
        }
    }

    /**
     * Nothing is opened when url is null. With a handler, the detail opens after time ms (100 by
     * default). Only when mKtxHandler is null does the elvis run it at once, because postDelayed's
     * Boolean result is never null. comSchemeBean is cleared in every case.
     */
    fun showDetailFromPushMessage(informType: Int, url: String?, messageId: Int, time: Long = 100L) {
        CommonLogUtil.i("handlePushMessageFromNotification showDetailFromPushMessage url=$url")
        if (url != null) {
            CommonLogUtil.i("handlePushMessageFromNotification mKtxHandler ${mKtxHandler}")
            mKtxHandler?.postDelayed({
                goToDetailAndRead(informType, url, messageId)
            }, time) ?: goToDetailAndRead(informType, url, messageId)
        }
        // 处理完成后进行置空
        BusinessConstants.comSchemeBean = null
    }

    /**
     * Opens the detail first. It marks the message read only for a positive messageId, and it logs
     * any exception from the read call instead of letting it escape.
     */
    private fun goToDetailAndRead(informType: Int, url: String, messageId: Int) {
        startDetailByType(informType, url)
        try {
            if (messageId > 0)
                mViewModel.doReadWarningMessageBox(messageId)
            else {
                CommonLogUtil.i("goToDetailAndRead messageId:$messageId}")
            }
        } catch (e: Exception) {
            CommonLogUtil.i("goToDetailAndRead error:${e.message}")
        }
    }

    // 未绑定浮动区域信息
    private fun showNoBindUIInfo(name: String?, desc: String?, url: String?) {
        // Texts are set before the image. If ivWearImgFloat is null, the elvis returns from the
        // whole function and skips the image load.
        tvWearNameFloat?.text = name ?: ""
        tvWearDescFloat?.text = desc ?: ""
        // 手表浮点图片
        requireContext().let { context ->
            ImageLoadUtils.loadImage(context, ivWearImgFloat ?: return, url ?: "")
        }
    }


    // 每日健康数据
    private fun showEveryDayHealthData() {
        llEveryDay?.visibility = View.VISIBLE
        // The reference section starts hidden and is shown again only when the recommendation list
        // has entries. If healthInfoVo is null, the rest of the block is skipped and the other
        // views keep their previous content.
        showReferenceDataUI(false)
        mWarningIndexData?.healthInfoVo?.let { healthInfoVo ->
            val everyDayHealthTips = getString(R.string.warning_everyday_tips, getString(R.string.warning_everyday_tips_detail_desc))
            // The whole tip text is shown, with its detail phrase coloured and clickable to open
            // the tips H5 page.
            tvEveryDayHealthTips?.textStyleOnClick(everyDayHealthTips, getString(R.string.warning_everyday_tips_detail_desc), R.color.green_42D7C8) {
                // 跳转H5
                clickEveryDayTips(healthInfoVo)
            }
            // 是否没有健康建议列表数据
            val isNotHaveListData = healthInfoVo.healthRecommendoList.isNullOrEmpty()
            // 有列表数据时显示参考资料
            showReferenceDataUI(!isNotHaveListData)
            tvEveryDayHealthTitle?.text = healthInfoVo.title ?: ""
            val healthRecommendoList = healthInfoVo.healthRecommendoList
            // A null list and an empty list both fall back to the default description; only a
            // non-empty list is turned into spans by the view model.
            if (healthRecommendoList == null) {
                // 没有列表数据时:保持是初始化的值
                tvEveryDayHealthDesc?.text = getString(R.string.warning_everyday_desc)
            } else {
                if (healthRecommendoList.isEmpty()) {
                    // 列表数据为空时:保持是初始化的值
                    tvEveryDayHealthDesc?.text = getString(R.string.warning_everyday_desc)
                } else {
                    // 列表数据不为空时:更新默认的值
                    tvEveryDayHealthDesc?.let {
                        it.text = mViewModel.getEveryDayHealthDesc(
                            SpanUtils.with(tvEveryDayHealthDesc), healthRecommendoList
                        )
                    }
                }

            }
            // 无列表数据时显示图片
            ivEveryDayHealthImg?.visibility = if (isNotHaveListData) View.VISIBLE else View.GONE
        }
    }

    private fun showReferenceDataUI(isShow: Boolean) {
        // The reference label and the bottom line are mutually exclusive: one is always visible
        // and the other gone.
        tvWarningRef?.visibility = if (isShow) View.VISIBLE else View.GONE
        vBottomLine?.visibility = if (isShow) View.GONE else View.VISIBLE
    }


    // 显示每日健康建议列表
    private fun showHealthSuggest() {
        llHealthSuggest?.visibility = View.VISIBLE
        // If healthProposalVo is null, the section is shown with whatever content it already had.
        mWarningIndexData?.healthProposalVo?.let { healthProposalVo ->
            // 健康建议标题
            tvSuggestTitle?.text = healthProposalVo.title ?: ""
            val noData = healthProposalVo.healthRecommendVoList.isNullOrEmpty()
            tvSuggestDesc?.visibility = if (noData) View.VISIBLE else View.GONE
            ivSuggestImg?.visibility = if (noData) View.VISIBLE else View.GONE
            rvSuggest?.visibility = if (noData) View.GONE else View.VISIBLE
            // A new adapter over a copy of the list is built on each render. An empty, non-null
            // list still gets an adapter, but rvSuggest is hidden by noData.
            healthProposalVo.healthRecommendVoList?.let { list ->
                rvSuggest?.layoutManager = LinearLayoutManager(mActivity)
                var mUserAdapter = WarningHealthSuggestAdapter(ArrayList(list))
                rvSuggest?.adapter = mUserAdapter
            }
        }
    }

    /**
     * When bound, uses the given title and hides tvWarningDesc; when unbound, uses the pre-title
     * string.
     */
    private fun showTopTitleInfo(desc: String?) {
        if (isBindWatch) {
            tvWarningTitle?.text = desc ?: ""
            tvWarningDesc?.visibility = View.GONE
        } else {
            tvWarningTitle?.text = getString(R.string.warning_pre_title)
        }
    }

    //未绑定状态标题
    private fun showTopTitleInfoUnBind(title: String?, desc: String?) {
        // Only the float title is set from this call.
        tvWarningTitleFloat?.text = title ?: ""
    }


    //广告位信息展示
    private fun showWatchWearAdInfo(name: String?, desc: String?, url: String?) {
        val context = requireContext()
        // If the ad image view is missing, the function returns before any text is set.
        ivUnBindWearImg ?: return
        // 电子广告位图片
        ImageLoadUtils.loadImage(context, ivUnBindWearImg, url ?: "")
        tvUnBindWearName?.text = name ?: ""
        tvUnBindWearDesc?.text = desc ?: getString(R.string.warning_watch_wear_ad_desc)
        // This overwrites the needAddDesc text that the success observer put into tvWarningDesc,
        // because loadAllData runs later in a posted runnable.
        tvWarningDesc?.text = getString(R.string.warning_function_need_add_s7, name ?: "")
        tvWarningContentFloat?.text = getString(R.string.warning_function_need_add_s7, name ?: "")
    }

    private fun clickBloodExample() {
        // Does nothing when watchInfoVo is null; a null waringUrl is converted from an empty
        // string.
        mWarningIndexData?.watchInfoVo?.let {
            CustomDialogUtils.showH5WebDialog(mActivity, H5TransformUtil.getConvertNewUrl(it.waringUrl ?: ""))
        }
    }

    private fun clickEveryDayTips(info: WarningIndexData.HealthInfo) {
        // Uses the tipsUrl of the health info that was captured when the span was built, converted
        // with the Wear variant.
        CustomDialogUtils.showH5WebDialog(
            mActivity, H5TransformUtil.getConvertNewUrlWear(info.tipsUrl ?: "")
        )
    }

    private fun clickOpenTrendWarning() {
        // The URL comes from global params rather than from the index data.
        CustomDialogUtils.showH5WebDialog(
            mActivity, H5TransformUtil.getConvertNewUrlWear(ParamsUtils.get().warningOpenTipsH5Url)
        )
    }

    private fun clickWarningSettings() {
        RouteUtil.gotoWarningSettingsPage(
            getString(R.string.warning_settings), H5TransformUtil.getConvertNewUrlWear(
                ParamsUtils.get().getWarningConfigH5Url()
            )
        )
    }


    private fun clickBloodTrend() {
        // Like the example click, but opens trendUrl.
        mWarningIndexData?.watchInfoVo?.let {
            CustomDialogUtils.showH5WebDialog(mActivity, H5TransformUtil.getConvertNewUrl(it.trendUrl ?: ""))
        }
    }

    private fun clickWarningNotice() {
        RouteUtil.gotoWarningTabListPage()
    }

    private fun clickAddDevice() {
        // 加手表
        RouteUtil.toDeviceSearchPlus()
    }

    // 跳转到购买手表页面
    private fun clickGoBuy() {
        // Opens the web page only when buyUrl is present and the fragment is attached to an
        // activity; the URL is passed under the "h5Url" extra.
        mWarningIndexData?.watchInfoVo?.let { phoneInfo ->
            phoneInfo.buyUrl?.let {
                val wurl = it
                activity?.let { act ->
                    act.startActivity(Intent(act, WebActivity::class.java).putExtras("h5Url" to wurl))
                }
            }
        }
    }

    private fun showWarningNoticeUnRead(isShow: Boolean) {
        tvWarningIndexUnreadMsg?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun clickSeeDetail() {
    }

    // 穿戴弹框点击：跳转到关心TA页面
    internal fun clickPushDialog(records: MessageBoxWarning.UserWaringInfoVoPages.Records?) {
        records?.h5Url?.let {
            RouteUtil.gotoWearCarePage(it)
        }
    }

    /**
     * Flag 1 opens the detail only when waringType is non-null, yet still marks the message read.
     * Any other flag opens the warning list page.
     */
    internal fun clickPushDialog(flag: Int, records: MessageBoxWarning.UserWaringInfoVoPages.Records?) {
        if (flag == 1) { // 跳转到H5详情页面、并标记已读
            records?.let { record ->
                record.waringType?.let {
                    startDetailByType(it, record.url)
                }
                // 标记消息已读
                mViewModel.doReadWarningMessageBox(record.messageId)
            }
        } else { // 跳转到预警消息
            RouteUtil.gotoWarningTabListPage()
        }
    }

    private fun getWarningListApplyDialogShow() {
        // Called from the handler for the WARING inform type.
        mViewModel.getWarningListApplyDialogShow(false)
    }

    /**
     * The blood pressure and blood pressure trend types open an H5 dialog on the current activity.
     * Heart rate, blood oxygen, sleep and fatigue go to the health plan web page. Any other type
     * does nothing.
     */
    private fun startDetailByType(type: Int, url: String?) {
        if (type == MessageBoxWarning.WarningTypeEnum.HEART_RATE.type) { // 心率
            startH5Detail(url ?: "")
        } else if (type == MessageBoxWarning.WarningTypeEnum.BLOOD_OXYGEN.type) { // 血氧
            startH5Detail(url ?: "")
        } else if (type == MessageBoxWarning.WarningTypeEnum.BLOOD_PRESSURE.type) { // 血压
            CustomDialogUtils.showH5WebDialog(
                ActivityUtils.getInstance().currentActivity(), H5TransformUtil.getConvertNewUrlWear(url ?: "")
            )
        } else if (type == MessageBoxWarning.WarningTypeEnum.BLOOD_PRESSURE_TREND.type) { // 血压趋势
            CustomDialogUtils.showH5WebDialog(
                ActivityUtils.getInstance().currentActivity(), H5TransformUtil.getConvertNewUrlWear(url ?: "")
            )
        } else if (type == MessageBoxWarning.WarningTypeEnum.SLEEP_QUALITY.type) { // 睡眠
            startH5Detail(url ?: "")
        } else if (type == MessageBoxWarning.WarningTypeEnum.FATIGUE.type) { // 疲劳
            startH5Detail(url ?: "")
        }
    }

    private fun startH5Detail(url: String) {
        RouteUtil.toHealthPlanWebPage(
            H5TransformUtil.getConvertNewUrl(url)
        )
    }

    // 切换数据请求
    private fun switchUserRequestData(friendId: String? = null) {
        CommonLogUtil.i("预警模块：switchUserRequestData")
        // The result arrives through liveDatWarningIndexDataResult, handled in createObserver.
        mViewModel.getWarningIndexData(friendId)
    }

    override fun initData() {
        super.initData()
        // The handler is bound to this fragment's lifecycle, and message.what carries the inform
        // type. WARING requests the warning list. WEAR parses obj as JSON and shows the wear
        // dialog. Other types are ignored.
        mKtxHandler = KtxHandler(
            ktxLifecycleOwner = this, callback = { ktxMessage ->
                ktxMessage?.let { message ->
                    val informType = message.what
                    if (informType == Constants.ActivityExtra.InformTypeEnum.WARING.type) {
                        getWarningListApplyDialogShow()
                    } else if (informType == Constants.ActivityExtra.InformTypeEnum.WEAR.type) {
                        // obj must be a String, which receiveEvent puts there from event.data; any
                        // other type makes this cast throw.
                        val records = GsonUtils.fromJson(
                            message.obj as String, MessageBoxWarning.UserWaringInfoVoPages.Records::class.java
                        )
                        // 穿戴弹框
                        CustomDialogUtils.showWearDialogPush(
                            records
                        ) { flag, item ->
                            when (flag) {
                                1 -> { // 跳转到关心TA页面
                                    clickPushDialog(item)
                                }
                                2 -> { // 延时后重新发送该消息
                                    // The message being handled is recycled by the Looper after
                                    // dispatch, so a fresh Message copies what and obj before it
                                    // is sent again after the delay.
                                    val newMessage = mKtxHandler?.obtainMessage()?.also {
                                        it.what = message.what
                                        it.obj = message.obj
                                    }
                                    newMessage?.let {
                                        mKtxHandler?.sendMessageDelayed(it, SEND_MESSAGE_DELAY_TIME)
                                    }
                                }
                            }
                        }
                    }
                }
                true
            })
    }

    override fun createObserver() {
        super.createObserver()
        // Success stops refresh and loading, stores the data, updates the flags and defers
        // rendering. Failure stops refresh and loading, then picks the empty or error layout.
        mViewModel.liveDatWarningIndexDataResult.observe(this) { resultState ->
            parseState(resultState, {
                CommonLogUtil.i("预警模块：Success")
                swipe_layout?.finishRefresh()
                dismissLoading()
                loadsir?.showSuccess()
                mWarningIndexData = it
                // 是否显示未读数
                unReadNoticeCount = 0
                mWarningIndexData?.noticeInfoVo?.forEach {
                    unReadNoticeCount += it.unreadCount
                }
                // 是否绑定了手表
                it?.watchInfoVo?.let { phoneInfo ->
                    isOpenTrendWaring = phoneInfo.openTrendWaring
                    isBindWatch = phoneInfo.bind
                }
                // 需绑定手表提示
                it?.watchInfoVo?.needAddDesc?.let { desc ->
                    if (!TextUtils.isEmpty(desc)) {
                        tvWarningDesc?.text = desc
                    }
                }

                haveDataNoShowView = tvEveryDayHealthTips == null
                // 界面就绪后加载全部数据
                tvEveryDayHealthTips?.post {
                    it?.watchInfoVo?.let { info ->
                        loadAllData(info.brandCategoryName, info.desc, info.productGeneraVersionName, info.pic)
                    }
                }

                // Sent even when the data is null, so EventBus subscribers receive every
                // successful result.
                EventBusUtil.sendEvent(
                    MessageEvent(
                        MessageEventCode.EVENT_CODE_WARNING_INDEX_DATA.code, it
                    )
                )

            }, {
                CommonLogUtil.i("预警模块：首页无数据：" + it.errorMsg + "\n" + it.errorLog)
                swipe_layout?.finishRefresh()
                dismissLoading()
                context?.let { ctx ->
                    // 界面就绪后按网络状态显示空数据或错误页
                    tvEveryDayHealthTips?.post {
                        // Connected and available shows the empty layout; any other network state
                        // shows the error layout.
                        if (NetworkUtils.isConnected(ctx) && NetworkUtils.isAvailable(ctx)) {
                            loadsir?.showEmpty(ctx.getString(R.string.c_data_4))
                        } else {
                            loadsir?.showError(ctx.getString(R.string.c_network_4))
                        }
                    }
                }
            })
        }
        // Paired with the removal in onDestroyView.
        mViewModel.liveDataWarningListResult.observeForever(observerCallback)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_warning_index;
    }

    /**
     * The EventBus delivery is moved onto the handler with a delay. removeMessages with the same
     * what cancels a pending message of that inform type. For example, two WEAR pushes one second
     * apart produce one dialog about 3000ms after the second.
     */
    override fun receiveEvent(event: MessageEvent) {
        super.receiveEvent(event)
        when (event.code) {
            MessageEventCode.EVENT_CODE_PUSH_MESSAGE_ARRIVED.code -> {
                CommonLogUtil.d(TAG, "event.data:${event.data}")
                // 解析推送消息
                val records = GsonUtils.fromJson(
                    event.data.toString(), MessageBoxWarning.UserWaringInfoVoPages.Records::class.java
                )
                // When parsing gives null or no informType, the message is treated as WARING.
                val informType = records?.informType ?: Constants.ActivityExtra.InformTypeEnum.WARING.type
                mKtxHandler?.removeMessages(informType)
                val message = mKtxHandler?.obtainMessage()?.also {
                    it.what = informType
                    it.obj = event.data
                }
                message?.let {
                    mKtxHandler?.sendMessageDelayed(it, SEND_MESSAGE_DELAY_TIME)
                }
            }
            MessageEventCode.EVENT_CODE_H5_CALL_APP_REFRESH_WARNING_INDEX_DATA.code -> {
                // An H5 page can ask for a reload; it refetches data for the current friend.
                switchUserRequestData(
                    currentFriendId
                )
            }
        }
    }
}
