/*
 * Shows the teaching home page. After the view is created, it fetches the tab data in a coroutine,
 * sets the banner adapter from the preheating list and fills the RecyclerView with the category
 * list. Taps on a course reach openCourse, which first logs a click event and then routes by
 * course type. Video courses go to the course loading page by pkId; anything else opens
 * WebActivity with the course's url and name. A failed request only shows the handled error
 * message as a toast.
 */
package com.landanex.teaching.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.business.activity.WebActivity
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.ext.init
import com.landanex.common.network.ExceptionHandle
import com.landanex.common.utils.ToastHelper
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.teaching.R
import com.landanex.teaching.adapter.TeachingBannerAdapter
import com.landanex.teaching.adapter.TeachingChildAdapter
import com.landanex.teaching.network.data.CourseBean
import com.landanex.teaching.network.data.PreheatingBean
import com.landanex.teaching.network.enum_.CourseType
import com.landanex.teaching.viewmodel.HttpRequestCoroutine
import com.youth.banner.Banner
import kotlinx.coroutines.launch

/**
 * 教学首页：预热图轮播与各分类的课程（/teaching/Main）
 */
class TeachingFragment : Fragment(R.layout.fragment_teaching) {

    companion object {
        fun newInstance(): TeachingFragment {
            return TeachingFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val banner = view.findViewById<Banner<PreheatingBean, TeachingBannerAdapter>>(R.id.banner)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // lifecycleScope cancels this coroutine when the fragment is destroyed, which stops a
        // request still in flight.
        lifecycleScope.launch {
            val tab = try {
                HttpRequestCoroutine.getTeachingTabList().data
            } catch (e: Exception) {
                ToastHelper.showToast(ExceptionHandle.handleException(e).errorMsg)
                // On failure, the banner and the list are left without an adapter.
                return@launch
            }
            // A null preheating or category list becomes empty rather than failing.
            banner.setAdapter(TeachingBannerAdapter(tab.preheatingList.orEmpty()))
            // The category list is copied into a new mutable list for the adapter.
            val adapter = TeachingChildAdapter(getString(R.string.t_teaching_home), tab.list.orEmpty().toMutableList())
            adapter.setOnItemClickEvent(object : TeachingChildAdapter.OnItemClickEvent {
                override fun onCourseClick(item: CourseBean, position: Int) {
                    openCourse(item)
                }
            })
            recyclerView.init(LinearLayoutManager(requireContext()), adapter)
        }
    }

    /**
     * 视频课程进入课程加载页，图文课程打开 H5
     */
    private fun openCourse(item: CourseBean) {
        DataAcquisitionUtil.instance.clickCourseEvent(
            lessonType = item.secondLevelName,
            lessonID = item.pkId,
            lessonName = item.name,
            belongingModule = item.oneLevelName,
            lessonForm = CourseType.getValue(item.type)
        )
        // type is a string, so VIDEO's key 1 is compared as "1"; "2" or any other value opens the
        // web page.
        if (item.type == CourseType.VIDEO.key.toString()) {
            RouteUtil.toCourseLoadPage(item.pkId)
        } else {
            startActivity<WebActivity>("h5Url" to item.url, "title" to item.name)
        }
    }
}
