/*
 * Edits the user's sex, birth date, height and weight. The fields are filled from the cached user,
 * and on save a UserProfileBean is built from the form and sent through
 * ModifyUserInfoViewModel.saveUserProfile. The reply arrives in saveUserProfileResult. On success
 * the page closes, first sending a sticky cloud-bind event when the intent's type is the S7 watch
 * entry; on failure the error message is shown.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.business.enums.EnterEditPersonalType
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.UserProfileBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.R
import com.landanex.user.databinding.ActivityCompletePersonalHealthInfoBinding
import com.landanex.user.viewmodel.request.ModifyUserInfoViewModel

/**
 * 完善个人健康信息（性别、出生日期、身高、体重），手表的心电等功能需要；
 * "type" 为进入的设备（EnterEditPersonalType），保存后返回
 */
@Route(path = "/user/completePersonalHealthInfo")
class CompletePersonalHealthInfoActivity :
    TopBarBaseActivity<ModifyUserInfoViewModel, ActivityCompletePersonalHealthInfoBinding>() {

    override fun layoutId() = R.layout.activity_complete_personal_health_info

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_health_info_1)))
        val user = UserInfoUtils.get()
        // Sex 1 checks male and 2 checks female; any other value leaves the group with nothing
        // checked.
        when (user.sex) {
            1 -> findViewById<RadioGroup>(R.id.rgSex).check(R.id.rbMale)
            2 -> findViewById<RadioGroup>(R.id.rgSex).check(R.id.rbFemale)
        }
        findViewById<EditText>(R.id.etBirth).setText(user.birthday)
        // A height or weight of zero or less is left blank rather than shown as 0.
        if (user.height > 0) findViewById<EditText>(R.id.etHeight).setText(user.height.toString())
        if (user.weight > 0) findViewById<EditText>(R.id.etWeight).setText(user.weight.toString())
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<Button>(R.id.btnSave)) {
            // A group with nothing checked gives -1, which is sent on like any other value.
            val sex = when (findViewById<RadioGroup>(R.id.rgSex).checkedRadioButtonId) {
                R.id.rbMale -> 1
                R.id.rbFemale -> 2
                else -> -1
            }
            // Height or weight text that is not a number becomes 0f. job is copied from the cached
            // user, so the form resends it as it was.
            val profile = UserProfileBean(
                birth = findViewById<EditText>(R.id.etBirth).text.toString().trim(),
                sex = sex,
                height = findViewById<EditText>(R.id.etHeight).text.toString().toFloatOrNull() ?: 0f,
                weight = findViewById<EditText>(R.id.etWeight).text.toString().toFloatOrNull() ?: 0f,
                job = UserInfoUtils.get().job
            )
            // When checkNotEmpty returns true, the m_health_info_8 message is shown and nothing is
            // sent; only a false result saves the profile.
            if (profile.checkNotEmpty()) {
                showToast(getString(R.string.m_health_info_8))
            } else {
                mViewModel.saveUserProfile(profile)
            }
        }
    }

    override fun createObserver() {
        mViewModel.saveUserProfileResult.observe(this) {
            parseState(it, {
                // Back to the S7 pairing page, which waits for this to send the watch its settings
                if (intent.getIntExtra("type", -1) == EnterEditPersonalType.ENTER_TYPE_S7_WATCH.code) {
                    EventBusUtil.sendStickyEvent(MessageEvent(MessageEventCode.EVENT_CODE_SET_REQUEST_CLOUD_BIND.code, true))
                }
                // Every other entry type just closes the page with no event.
                finish()
            }, { error ->
                showToast(error.errorMsg)
            })
        }
    }
}
