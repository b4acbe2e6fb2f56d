/*
 * Handles a verify-code login result. A null result is ignored. Otherwise it logs a login-success
 * analytics event and sets the push alias to the user's phone number. It then stores the auth and
 * user info, tags analytics with the user's id and finally hands control back to the activity's
 * privacy-clause step.
 */
package com.landanex.user.activity

import com.landanex.business.jpush.TagAliasOperatorHelper
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.base.getAppContext
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.network.request.LoginRequest

/**
 * A function object, so an instance can be passed wherever a (LoginRequest?) -> Unit callback is
 * expected.
 */
class  VerifyCodeLoginEventHandler(private val activity: VerifyCodeActivity) : (LoginRequest?) -> Unit{
    override fun invoke(it: LoginRequest?) {
        if (it == null) return
        // Only this handler records the login-success event; VerifyCodeLoginHandler otherwise
        // takes the same steps.
        DataAcquisitionUtil.instance.clickUserLoginSuccessEvent()
        TagAliasOperatorHelper.getInstance().setJpushAlias(getAppContext(),it.user.phoneNumber,false)
        AuthInfoUtils.get().authInfo = it.auth
        UserInfoUtils.get().setUserInfo(it.user)
        DataAcquisitionUtil.instance.setUserIdEvent(it.user.pkId)
        // Called last, once auth and user info have been stored.
        activity.isDoPrivacyClause()
    }

}
