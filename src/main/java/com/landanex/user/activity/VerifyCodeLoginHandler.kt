/*
 * Applies a successful verify-code login. It takes the same steps as VerifyCodeLoginEventHandler
 * but logs no login-success event. For a non-null result it sets the push alias to the user's
 * phone number and stores the auth and user info. It then passes the user id to analytics and
 * calls the activity's privacy-clause step.
 */
package com.landanex.user.activity

import com.landanex.business.jpush.TagAliasOperatorHelper
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.base.getAppContext
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.network.request.LoginRequest

class VerifyCodeLoginHandler(private val activity: VerifyCodeActivity): (LoginRequest?) -> Unit {
    override fun invoke(it: LoginRequest?) {
        // A null login result is ignored and nothing is stored.
        if (it == null) return
        TagAliasOperatorHelper.getInstance().setJpushAlias(getAppContext(), it.user.phoneNumber, false)
        AuthInfoUtils.get().authInfo = it.auth
        UserInfoUtils.get().setUserInfo(it.user)
        DataAcquisitionUtil.instance.setUserIdEvent(it.user.pkId)

        // Runs only after the auth, user info and analytics id are set.
        activity.isDoPrivacyClause()
    }
}
