/*
 * Moves cached settings, operation config, params, auth and user info out of the old storage.
 * initData runs only when the old "pkId" entry is non-empty: it reads each value into this
 * object's fields, calls MmkvUtil.clearOldAll, then writes each value back through the same
 * accessor and nulls the bean fields. Any exception is caught and dropped, so later steps in that
 * pass do not run.
 */
package com.landanex.business.utils

import com.landanex.business.jpush.TagAliasOperatorHelper
import com.landanex.common.base.appContext
import com.landanex.common.bean.AuthInfoBean
import com.landanex.common.bean.OperationConfig
import com.landanex.common.bean.ParamsBean
import com.landanex.common.bean.UserInfoBean
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.OperationConfigInfo
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils

/**
 *  desc   : 本地旧数据迁移
 */
object LocalDataTransferUtil {

    /**
     * Holds CacheUtil.firstUsersOperateState between the read and the write-back around
     * clearOldAll.
     */
    private var isFirstUsersOperateState: Boolean = false

    private var isNewFunctionUseGuide: Boolean = false

    /**
     * Temporary copies of the four beans, kept only for one migration pass and set to null at its
     * end.
     */
    private var mOperationConfig: OperationConfig? = null
    private var mParamsBean: ParamsBean? = null
    private var mAuthInfoBean: AuthInfoBean? = null
    private var mUserInfoBean: UserInfoBean? = null

    fun initData() {
        try {
            // The cast throws if the stored value is not a String; the empty catch below swallows
            // that, so no migration happens.
            val pkId = MmkvUtil.getOldParam(
                "pkId", ""
            ) as String
            // 仅当旧数据中存在pkId时才进行迁移
            if (StringUtils.isNotEmpty(pkId)) {
                isFirstUsersOperateState = CacheUtil.firstUsersOperateState
                isNewFunctionUseGuide = CacheUtil.isNewFunctionUseGuide

                mOperationConfig = OperationConfigInfo.get().configInfo
                mParamsBean = ParamsUtils.get().params
                mAuthInfoBean = AuthInfoUtils.get().authInfo
                mUserInfoBean = UserInfoUtils.get().userInfo
                // All reads happen before this call and all writes after it, so the saved copies
                // carry each value across the clear.
                MmkvUtil.clearOldAll()
                CacheUtil.firstUsersOperateState = isFirstUsersOperateState
                CacheUtil.isNewFunctionUseGuide = isNewFunctionUseGuide
                OperationConfigInfo.get().configInfo = mOperationConfig
                ParamsUtils.get().params = mParamsBean
                // The alias is set only when user info exists; auth and user info are written back
                // either way.
                mUserInfoBean?.let {
                    TagAliasOperatorHelper.getInstance().setJpushAlias(
                        appContext,
                        it.phoneNumber,
                        false
                    )
                }
                AuthInfoUtils.get().authInfo = mAuthInfoBean
                // User info is restored through setUserInfo, while the other values are restored
                // by property assignment.
                UserInfoUtils.get().setUserInfo(mUserInfoBean)

                //清空临时对象
                mOperationConfig = null
                mParamsBean = null
                mAuthInfoBean = null
                mUserInfoBean = null
            }
        } catch (e: Exception) {
        }
    }
}
