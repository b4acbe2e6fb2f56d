/*
 * Lets the user edit their nickname in a text field and submit it from the toolbar's right-hand
 * action. The field is filled from the stored user info, and its clear and text-change listeners
 * switch the toolbar between a grey action with no click handler and a green action that submits.
 * Every switch edits the one shared customToolBarBean in place and hands it to setToolbar again. A
 * submit passes the field text to the view model, and createObserver closes the screen on success
 * or logs the error and shows a toast on failure.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.text.Editable
import android.view.View

import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.utils.KeyBoardUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.XEditText
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.user.R
import com.landanex.user.databinding.ActivitySettingBinding
import com.landanex.user.viewmodel.request.ModifyUserInfoViewModel
import kotlinx.android.synthetic.main.activity_modifyuser_info.*

class ModifyUserInfoActivity :
    TopBarBaseActivity<ModifyUserInfoViewModel, ActivitySettingBinding>() {
    override fun layoutId(): Int = R.layout.activity_modifyuser_info

    private val customToolBarBean = CustomToolBarBean()

    override fun initView(savedInstanceState: Bundle?) {
        // A null or blank stored nickname starts the toolbar in the grey state, so nothing can be
        // submitted until text is typed.
        setTitleView(UserInfoUtils.get().nickName.isNullOrBlank())
        initUserInfo()

    }

    private fun initUserInfo() {
        val nickName = UserInfoUtils.get().nickName
        et_content.setTextEx(nickName)
        // Focus, cursor placement and the keyboard are deferred by 300 ms; the cursor goes to the
        // end of the text, so "Tom" gives selection 3.
        et_content.postDelayed({
            et_content.requestFocus()
            if (StringUtils.isNotEmpty(nickName)) {
                et_content.setSelection(nickName.length)
            }
            KeyBoardUtils.openKeybord(et_content, this)
        }, 300)
    }

    /**
     * 设置toolbar的右边内容
     */
    private fun setTitleView(isGray:Boolean=false){
        if(isGray){
            customToolBarBean.isNeedBackImg = true
            customToolBarBean.titleResource = getString(R.string.m_cn_main_15)
            customToolBarBean.rightResource =getString(R.string.c_operating_26)
            customToolBarBean.rightTextColor = R.color.grey_D2D5D9
            // Clearing rightClick is what makes the grey action do nothing when tapped.
            customToolBarBean.rightClick = null
            customToolBarBean.isNeedLine = false
        }else{
            customToolBarBean.isNeedBackImg = true
            customToolBarBean.titleResource = getString(R.string.m_cn_main_15)
            customToolBarBean.rightResource = getString(R.string.c_operating_26)
            customToolBarBean.rightTextColor = R.color.green_42D7C8
            customToolBarBean.rightClick =    object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    //更新昵称
                    updateNickname()
                }
            }
            customToolBarBean.isNeedLine = false
        }

        setToolbar(customToolBarBean)

    }
    /**
     * 更新昵称
     */
    private fun updateNickname(){
        // The text is sent as typed, without trimming.
        val nickName = et_content.getTextEx()
        mViewModel.changeUserInfo(nickName)

    }
    override fun initListener() {
        et_content.setOnClearListener(object : XEditText.OnClearListener {
            override fun onClear() {
                // A cleared field greys the action right away.
                setTitleView(true)
            }
        })
        et_content.setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val nickName = s.toString()
                // The text is trimmed only for this check, so "  " keeps the action grey, but "
                // Tom " is still submitted with its spaces.
                if (StringUtils.isNotEmpty(nickName.trim())) {
                    setTitleView(false)
                } else {
                    setTitleView(true)

                }
            }
        })
    }

    override fun createObserver() {
        mViewModel.changeUserInfoResult.observe(this) {
            parseState(it, {
                finish()
            }, {
                // A failed update uploads the error code, the nickname currently in the field and
                // the error message before the toast.
                BuriedErrorMsgUtils.uploadUpdateUserInfoErrorMsg(
                    it.errCode.toString(),
                    BuriedErrorMsgType.TYPE_ERROR_10013.desc+"，nickName："+et_content.getTextEx(),
                    BuriedErrorMsgUtils.printMethodPath()+"：" +it.errorMsg)
                showToast(it.errorMsg)
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The keyboard opened in initUserInfo is closed here, after the base class has finished
        // its own teardown.
        KeyBoardUtils.closeKeybord(et_content, this)
    }
}
