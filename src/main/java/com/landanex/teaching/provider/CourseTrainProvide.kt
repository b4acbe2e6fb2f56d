/*
 * Registered with ARouter at /teaching/CourseTrain. mainCourseTrainFragment is a getter, so every
 * read builds a new CourseTrainFragment, and init ignores its context.
 */
package com.landanex.teaching.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.aroute.provider.ICourseTrainProvide
import com.landanex.teaching.fragment.CourseTrainFragment

/**
 * 课程训练 Tab（/teaching/CourseTrain）
 */
@Route(path = "/teaching/CourseTrain")
class CourseTrainProvide : ICourseTrainProvide {

    override val mainCourseTrainFragment: Fragment?
        get() = CourseTrainFragment.newInstance()

    override fun init(context: Context?) {}
}
