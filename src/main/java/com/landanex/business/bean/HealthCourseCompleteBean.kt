package com.landanex.business.bean

/**
 * 健康课程完成结果（接口返回，界面不读取其字段）
 */
class HealthCourseCompleteBean
