/*
 * Hosts a web page in a routed activity and turns the page's messages into native navigation.
 * ARouter fills `h5Url` from the launching intent, and `getUrl` hands that value to the web base
 * class. `jsImp` receives each message from the page. When the message is a `ComWebViewBean`, its
 * `type` selects one of two route calls, each built from the bean's `data`. Sharing a
 * fatigue-relief plan opens `HealthFatigueReliefPlanShareActivity` with the share bean as the
 * "entity" extra.
 */
package com.landanex.teaching.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.business.enums.HealthManagerPlanType
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.ThirdPlatformShareBean
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.teaching.R
import com.landanex.teaching.bean.HealthManagePlanStartCourseBean

@Route(path = "/teaching/CourseTrainWeb")
class CourseTrainWebActivity : WebCommonBusinessActivity<BaseViewModel>() {

    /**
     * Filled by `CourseTrainWebActivity$$ARouter$$Autowired` from the "h5Url" string extra; it
     * stays empty when the intent carries no such extra.
     */
    @Autowired(name = "h5Url")
    @JvmField
    var h5Url = ""

    override fun getUrl(): String? {
        return h5Url
    }

    /**
     * 沉浸式状态栏
     */
    override fun initImmersionBar() {
        // The toolbar is registered as the title bar, and `fitsSystemWindows(false)` lets content
        // draw under the status bar. White navigation bar with dark icons so they stay visible.
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .fitsSystemWindows(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }


    override fun createObserver() {}

    override fun initView(savedInstanceState: Bundle?) {
        // Injection runs before `super.initView`, so any use of `getUrl` during base setup sees
        // the injected URL rather than the empty default.
        ARouter.getInstance().inject(this)
        super.initView(savedInstanceState)
    }

    override fun jsImp(content: Any) {
        // The base handling runs first for every message; the branches below only add course
        // navigation.
        super.jsImp(content)
        if (content is ComWebViewBean) {
            val comWebViewBean = content
            // Types other than the two listed are ignored here.
            when (comWebViewBean.type) {
                "gotoCourseActionPage" -> { //进入课程介绍页面
                    gotoCourseLoadPage(comWebViewBean)
                }

                "startCourseActionPage" -> { //开始训练
                    startCourseActionPage(comWebViewBean)
                }
            }
        }
    }

    /**
     * 进入 课程介绍页面
     * */
    private fun gotoCourseLoadPage(comWebViewBean: ComWebViewBean) {
        // `data` must be non-null; the `!!` throws if the page sends this type without a payload.
        RouteUtil.toCourseLoadPage(comWebViewBean.data!!)
    }


    /**
     * 开始训练
     * */
    private fun startCourseActionPage(comWebViewBean: ComWebViewBean) {
        // `data` is a JSON string whose `courseId`, `planId` and `scheduleId` fields are forwarded
        // in that order.
        val bean = GsonUtils.fromJson(
            comWebViewBean.data,
            HealthManagePlanStartCourseBean::class.java
        )
        RouteUtil.healthManagePlanEnterCourseLoadPage(
            bean.courseId, bean.planId, bean.scheduleId,
        )
    }


    override fun shareHealthManagePlan(planType: Int, bean: ThirdPlatformShareBean?) {
        // Only the fatigue-relief plan type opens the share screen; every other plan type does
        // nothing. `bean` may be null and is passed on as-is under the "entity" key the share
        // activity reads.
        if (planType == HealthManagerPlanType.TYPE_FATIGUE_RELIEF_PLAN.key) {
            //疲劳舒缓计划分享
            startActivity(
                Intent(this, HealthFatigueReliefPlanShareActivity::class.java).putExtras(
                    "entity" to bean
                )
            )
        }
    }
}
