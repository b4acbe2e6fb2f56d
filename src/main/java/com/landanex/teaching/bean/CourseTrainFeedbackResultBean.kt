package com.landanex.teaching.bean

//课程训练反馈结果
data class CourseTrainFeedbackResultBean(var isSucces: Boolean, var msg: String)
