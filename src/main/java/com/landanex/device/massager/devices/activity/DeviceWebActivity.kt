/*
 * Shows a device H5 page in a WebView and turns page messages and key presses into results for the
 * activity that opened it. initIntentData reads the "param" map and the foot button settings.
 * getComParam merges that map with the base parameters. addFootContainer builds the optional
 * bottom button, whose click only acts for the connection-pairing type. jsImp dispatches page
 * message types to methods that set a result and finish, or that open a purchase list. onKeyDown
 * picks the back behaviour from backOperationType.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.landanex.business.activity.WebActivity
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.LinkBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.enums.WebBackOperationType
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.viewhoder.ListDialogViewHolder
import com.landanex.device.R
import com.landanex.device.massager.enums.DeviceCustomIntentPutCode
import com.landanex.device.module.conversiondata.business.device.enums.FootBtnOperateType

/**
 * 通用设备Web界面
 */
class DeviceWebActivity : WebCommonBusinessActivity<BaseViewModel>() {

    /**
     * 得到的获取参数
     */
    private var paramDevice: HashMap<String, String>? = null
    /**
     * h5地址
     */
    private var h5Url by extraAct<String>("h5Url")
    /**
     * 底部操作按钮类型
     */
    private var footBtnOperateType: Int = -1
    /**
     * 底部操作按钮文字
     */
    private var footBtnStr: String? = null
    /**
     * Assigned in addFootContainer. It stays null until that runs.
     */
    private var footBtn: ButtonView? = null

    /**
     * Holds a WebBackOperationType type value from the extras. It defaults to TYPE_DEFAULT_BACK
     * when the extra is absent.
     */
    private var backOperationType: Int by extraAct("key_back_operation_type", WebBackOperationType.TYPE_DEFAULT_BACK.type)

    override fun initListener() {
        setOnclickNoRepeat(footBtn) {
            when (it.id) {
                R.id.footBtn -> {
                    //底部功能按钮点击
                    clickFootBtn()
                }
            }
        }
    }

    /**
     * Comes from the "h5Url" extra. It is null when the extra is missing.
     */
    override fun getUrl(): String? {
        return h5Url
    }

    /**
     * When "param" was supplied, the base parameters are written into paramDevice itself, so on a
     * shared key the base value wins: device {a=1} plus base {a=2} gives a=2. Without "param", the
     * base map is returned as it is.
     */
    override fun getComParam(): HashMap<String, String> {
        return paramDevice?.apply {
            putAll(super.getComParam())
        } ?: super.getComParam()
    }

    override fun initIntentData() {
        // The extra is cast unchecked to HashMap<String, String>. paramDevice stays null when the
        // extra is absent.
        if (intent.getSerializableExtra("param") != null) {
            val keyHashMap = intent.getSerializableExtra("param")
            paramDevice = keyHashMap as HashMap<String, String>
        }
        footBtnStr = intent.getStringExtra("footBtnStr")
        // -1 matches no operate type, so the foot button click does nothing.
        footBtnOperateType = intent.getIntExtra("footBtnOperateType", -1)
    }

    /**
     * The base handling runs first. Here only ComWebViewBean messages are routed, and any other
     * type string is ignored.
     */
    override fun jsImp(content: Any) {
        super.jsImp(content)
        if (content is ComWebViewBean) {
            val bean = content
            when (bean.type) {
                "gotoControlPage" -> {
                    goToControlPage()
                }
                "gotoAgainTestPage" -> {
                    // The self-test and other-test paths both return RESULT_OK with a detection
                    // role: 0 for self, 1 for others.
                    goToSelfTestPage(bean)
                }
                "gotoOthersTestPage" -> {
                    goToOtherTestPage(bean)
                }
                "hydrogelBuy" -> {
                    clickPurchaseHydrogel()
                }
            }
        }
    }

    /**
     * 返回按钮点击处理
     * */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The return value tells the system whether the key was consumed. The two custom modes
        // report true for the back key.
        val handle = when (backOperationType) {
            // In default mode, back steps through web history first. With no history, or with no
            // WebView, the key goes to the base handling.
            WebBackOperationType.TYPE_DEFAULT_BACK.type -> {
                //默认返回：网页可后退时先后退
                getWebView()?.run {
                    return@run if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                        goBack()
                        true
                    } else {
                        super.onKeyDown(keyCode, event)
                    }
                } ?: super.onKeyDown(keyCode, event)
            }
            // In this mode, back closes the page at once, even when the web history could go back.
            WebBackOperationType.TYPE_DEFAULT_FINISH.type -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            // Back here returns the same cancelled result as the page's gotoControlPage message.
            WebBackOperationType.TYPE_SCORING_RESULTS.type -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    goToControlPage()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }

        return handle
    }

    /**
     * 添加底部
     */
    override fun addFootContainer(): View? {
        // The layout is inflated with no parent, and the base class receives it as the foot view.
        val root = LayoutInflater.from(this).inflate(R.layout.view_comm_foot_btn, null)
        footBtn = root.findViewById(R.id.footBtn)
        footBtn!!.text = footBtnStr.orEmpty()
        // A null or empty label hides the button with GONE, so it takes no space.
        footBtn!!.visibility = if (StringUtils.isNotEmpty(footBtnStr.orEmpty())) View.VISIBLE else View.GONE
        return root
    }

    /**
     * 点击底部按钮
     */
    private fun clickFootBtn() {
        // Only the connection-pairing type has an action. Any other type leaves the click without
        // effect.
        if (footBtnOperateType == FootBtnOperateType.FOOT_OPERATE_CONNECTION_PAIRING.key) {
            //连接配对
            EventBusUtil.sendStickyEvent(
                MessageEvent(
                    MessageEventCode.EVENT_CODE_RETRY_CONNECTION_PAIRING.code,
                    true
                )
            )
            // The event is sticky, so a subscriber that registers after this page has closed still
            // receives it. The exit animation is turned off.
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /***
     * 跳转到控制页面
     * */
    private fun goToControlPage() {
        // The caller gets RESULT_CANCELED with no data Intent.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * 跳转到他测结果界面
     * */
    private fun goToOtherTestPage(bean: ComWebViewBean) {
        val returnIntent = Intent()
        //他测
        returnIntent.putExtra("key_detection_role", 1)
        // The page's state is passed back unchanged under "state".
        returnIntent.putExtra("state", bean.state)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * 跳转到自测结果界面
     * state 为 "2" 时标记需要更新个人信息
     * */
    private fun goToSelfTestPage(bean: ComWebViewBean) {
        val returnIntent = Intent()
        //自测
        returnIntent.putExtra("key_detection_role", 0)
        returnIntent.putExtra("state", bean.state)
        // The update flag is true only when state equals "2". Any other value, null included,
        // gives false.
        returnIntent.putExtra(
            DeviceCustomIntentPutCode.IS_UPDATE_PERSONAL_INFO_INTENT_PUT_CODE.nameStr,
            bean.state == "2"
        )
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun clickPurchaseHydrogel() {
        val items = mutableListOf<String>()
        // If the configured string is empty, nothing is shown. The string is parsed as a JSON list
        // of LinkBean.
        val hydrogelBuyAddressUrl = ParamsUtils.get().t5HydrogelBuyAddressUrl
        if (StringUtils.isNotEmpty(hydrogelBuyAddressUrl)) {
            val hydrogelBuyDataList: List<LinkBean> =
                GsonUtils.fromJson(hydrogelBuyAddressUrl, GsonUtils.getListType(LinkBean::class.java))

            hydrogelBuyDataList.forEach { items.add(it.name) }

            BaseCustomDialogUtils.get().showListDialogView(
                this, items, false,
                object : ListDialogViewHolder.IDialogItemClickListener {
                    // position indexes the same parsed list that supplied the item names, so the
                    // chosen name and its url belong together.
                    override fun onItemClick(position: Int) {
                        startActivity(
                            Intent(this@DeviceWebActivity, WebActivity::class.java).putExtras(
                                "h5Url" to hydrogelBuyDataList[position].url,
                                "title" to hydrogelBuyDataList[position].name
                            )
                        )
                    }
                })
        }
    }
}
