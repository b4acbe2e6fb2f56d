/*
 * ARouter service contract exposing the course training tab's Fragment as a nullable property.
 */
package com.landanex.common.aroute.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 提供课程训练 Tab 的 Fragment
 */
interface ICourseTrainProvide : IProvider {

    val mainCourseTrainFragment: Fragment?
}
