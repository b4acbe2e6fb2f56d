/*
 * Shows a today-task screen whose title text comes from the "title" value read through extraAct,
 * with an empty-string default. The back view closes the screen. The base class's loading hooks
 * are left empty, and both toast overloads show a short Toast directly.
 */
package com.landanex.service.activity

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.BaseVmActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.service.R

/**
 * 今日任务（快捷菜单“今日任务”进入，标题由菜单项传入）
 */
@Route(path = "/service/HealthTodayTask")
class HealthTodayTaskActivity : BaseVmActivity<BaseViewModel>() {

    private val taskTitle: String by extraAct("title", "")

    override fun layoutId(): Int = R.layout.activity_health_today_task

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = taskTitle
    }

    override fun initListener() {
        findViewById<android.view.View>(R.id.ivBack).setOnClickListener { finish() }
    }

    override fun createObserver() {
    }

    override fun showLoading(message: String, showLoading: Boolean, canOutsideBeClose: Boolean) {
    }

    override fun dismissLoading() {
    }

    override fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(message: String?) {
        // A null or empty message shows no toast, so callers can pass a missing message as it is.
        if (message.isNullOrEmpty()) return
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
